package com.baidu.tuan.core.statisticsservice;

import android.content.Context;

import java.util.Map;

/**
 * Contract for page timing, event logging and ctag/entry cookie handling. The docs below describe
 * flush, localFlushSync and onEventSync as blocking or time-consuming.
 */
public interface StatisticsService {
	
	public void onPageStart(Context context, String pageName);
	
	public void onPageStop(Context context, String pageName);
	
	/**
	 * The caller supplies duration rather than having it measured between onPageStart and
	 * onPageStop.
	 */
	public void onPageDrop(Context context, String pageName, long duration);
	
	/**
	 * 记录打点日志。
	 * 
	 * @param category 日志类别，如"DAU"， "错误日志"，"普通日志"等
	 * @param actionID 用户操作标识，地址加操作名，例如: app.地址.点击
	 * @param actionExt 用户操作扩展字段
	 * @param note 用户操作项，例如: 点赞，发布等
	 */
	public void onEvent(String category, String actionID, String actionExt, Map<String, Object> note);
	
	/**
	 * 打点日志在调用时直接发送，以免丢失。<br>
	 * 注意，这将直接阻塞当前线程，直到网络请求完成或超时。<br>
	 * 仅异常和崩溃日志才建议使用。<br>
	 * 
	 * @param category 日志类别，如"DAU"， "错误日志"，"普通日志"等
	 * @param actionID 用户操作标识，地址加操作名，例如: app.地址.点击
	 * @param actionExt 用户操作扩展字段
	 * @param note 用户操作项，例如: 点赞，发布等
	 */
	public void onEventSync(String category, String actionID, String actionExt, Map<String, Object> note);
	
	/**
	 * 记录打点时长日志。
	 * 
	 * @param category 日志类别
	 * @param actionID 用户操作标识
	 * @param duration 用户操作时长
	 * @param note 日志内容，key-value键值对方式
	 */
	public void onEventElapse(String category, String actionID, long duration, Map<String, Object> note);
	
	/**
	 * 网络消息入口拦截，其中需要treeId字段填写
	 */
	public void onEventNALog(String category, String actionID, String actionExt, Map<String, Object> note);
	
	/**
	 * Takes the same arguments as onEventNALog.
	 */
	public void onEventNALogSync(String category, String actionID, String actionExt, Map<String, Object> note);
	
	public void onEventElapseNALog(String category, String actionID, long duration, Map<String, Object> note);
	
	
	/**
	 * 记录js cookie用于发送给服务器（对应Header：Cookie1,Cookie2）
	 */
	public void onCtagCookie(Context context, String cookieName, String key, String cookietValue, String path,
			String domain, int maxAge);
	
	/**
	 * Has no domain and no maxAge.
	 */
	public void onCtagCookie(Context context, String cookieName, String key, String cookietValue, String path);
	
	/**
	 * Unlike the seven-argument overload, maxAge comes before path here and there is no domain.
	 */
	public void onCtagCookie(Context context, String cookieName, String key, String cookietValue, int maxAge,
			String path);
	
	/**
	 * 获取ctag cookie值（Cookie1,Cookie2）
	 */
	public String getCtagCookie(Context context);
	/**
	 * 移除ctag的cookie值
	 */
	public void removeCtagCookie(Context context);
	
	/**
	 * 设置copid的base64 cookie值
	 * (Cookie1=k1:v1;k2:v2;)
	 */
	public void onCtagBase64Cookie(Context context, String copid, String value);
	
	
	/**
	 * 设置copid的base64 cookie值
	 * (Cookie1=v1)
	 */
	public void onCtagBase64Cookie(Context context, String value);
	
	/**
	 * 移除copid的base64 cookie值
	 */
	public void removeCopidCookie(Context context);
	
	/**
	 * 强制上传日志,耗时操作
	 */
	public void flush();
	
	/**
	 * 将上报的日志保存在本地
	 * 耗时操作
	 */
	public void localFlushSync();
	
	/**
	 * 异常日志
	 */
	public void onMalformedLog(MalformedType contentType, String category, String actionId, Throwable throwable, Map<String, Object> element);
	
	/**
	 * Reads one named entry cookie; removeEntryCookie takes the same name.
	 */
	public String getEntryCookie(Context context, String cookieName);
	
	/**
	 * 移除entry的cookie
	 * @param context
	 * @param cookieName
	 */
	public void removeEntryCookie(Context context, String cookieName);
}
