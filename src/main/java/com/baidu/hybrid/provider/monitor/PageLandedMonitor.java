/*
 * Records whether one component page finished loading and reports the result once as a statistics
 * event. setComponent binds the component id, page and version, and creates a StatisticsData only
 * for page names that are not http or https URLs. reset and start stamp the load start, and the
 * collector methods pass console errors, requests and action calls into that StatisticsData when
 * one exists. pageLanded, pageError, frameworkError and pageStop each record an outcome through
 * addState and then call statistics. statistics builds the note, posts the send to the Daemon
 * looper and sets statPageLandedDone, so later outcomes are ignored until reset.
 */
package com.baidu.hybrid.provider.monitor;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.monitor.models.JSInterfaceData;
import com.baidu.hybrid.provider.monitor.models.StatisticsData;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.TraceToolkit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计页面是否load 成功<br>
 * 
 */
public class PageLandedMonitor implements NoProguard {
	/**
	 * Null when the page name is empty or a URL; every forwarding method then does nothing, and no
	 * failure detail comes from it.
	 */
	private StatisticsData statisticsData;
	// 页面开始加载的时间
	private long pageStart;

	// 页面加载成功/失败
	private boolean pageLanded;

	// 是否框架错误
	private boolean errorFromFramework;

	// 框架错误编码
	private int frameworkErrorCode = -1;
	// 框架错误msg
	private String frameworkErrorMsg;

	// 组件id、版本
	private String compId, compV;
	/**
	 * Page name or URL; it decides whether statisticsData exists and which action label the report
	 * carries.
	 */
	private String compPage;
	/**
	 * Set only by the CompPage overload of setComponent; a page type of 2 makes the report use
	 * "rnhybrid".
	 */
	private CompPage compPageObject;

	// 是否已经统计，防止二次统计
	private boolean statPageLandedDone = false;

	// 页面加载失败详细信息
	private StringBuilder pageLandFailedDetail;

	/**
	 * Sent as errortype on failure; only pageStop moves it off the business-error default, and
	 * reset restores that default.
	 */
	private PageLandesStatus status = PageLandesStatus.PAGE_ERROR_BUSINESS;

	/**
	 * 清除状态
	 */
	private void clearState() {
		// The detail builder is emptied, not dropped; statPageLandedDone stays true, so further
		// outcomes are ignored until reset.
		if (pageLandFailedDetail != null) {
			pageLandFailedDetail.delete(0, pageLandFailedDetail.length());
		}
		pageLanded = false;
		// A pageStop without a new start then reports an unknown status.
		pageStart = -1;
		statisticsData = null;
	}

	private static StatisticsData initStatisticsData(String exPage) {
		if (!TextUtils.isEmpty(exPage) && !exPage.startsWith("http://")
				&& !exPage.startsWith("https://")) {
			return new StatisticsData();
		}
		return null;
	}

	/**
	 * 是否加载完成 根据网络情况
	 * 
	 * @param start
	 * @return
	 */
	public static PageLandesStatus isLanded(final long start) {
		// A missing start time cannot be judged, so the status is unknown.
		if (start <= 0) {
			return PageLandesStatus.PAGE_ERROR_UNKNOWN;
		}
		String network = DcpsEnv.getNetworkType();

		long elapsed = SystemClock.elapsedRealtime() - start;
		// Limits are 60 s on 2G, 30 s on 3G and 10 s on 4G or wifi; any other network type never
		// counts as landed. On 3G, a start 25,000 ms ago gives success and one 31,000 ms ago gives
		// a timeout.
		if (("2G".equals(network) && elapsed <= 60 * 1000)
				|| ("3G".equals(network) && elapsed <= 30 * 1000)
				|| (("4G".equals(network) || "wifi".equals(network)) && elapsed <= 10 * 1000)) {
			return PageLandesStatus.PAGE_LANDED_SUC;
		}
		return PageLandesStatus.PAGE_ERROR_TIMEOUT_NO_HTTP;
	}

	/**
	 * console error回调
	 * 
	 * @param error
	 */
	public void addConsoleError(String error) {
		if (null != statisticsData) {
			statisticsData.addConsoleError(error);
		}
	}

	/**
	 * 打点http请求
	 * 
	 * @param request
	 * @param response
	 */
	public void addHttp(MApiRequest request, MApiResponse response) {
		if (null != statisticsData) {
			statisticsData.addHttp(request, response);
		}
	}

	/**
	 * 添加http请求输入参数
	 */
	public void addHttpInputParams(JSONObject params) {
		if (null != statisticsData) {
			statisticsData.addHttpInputParams(params);
		}
	}

	/**
	 * 添加当前页面js的action调用
	 * 
	 * @param actionName
	 * @param address
	 * @param params
	 */
	public JSInterfaceData addInvokedAction(String actionName,String address,JSONObject params) {
		// Returns null when there is no StatisticsData to record into.
		if (null != statisticsData) {
			return statisticsData.addInvokedAction(actionName,address,params);
		}
		return null;
	}

	/**
	 * 添加状态
	 * 
	 * @param success
	 * @param msg
	 */
	public void addState(boolean success, String msg) {
		// After the report is sent, outcomes are dropped; before that, each call overwrites the
		// success flag and appends its message to the detail.
		if (statPageLandedDone) {
			return;
		} else {
			pageLanded = success;
		}
		if (!TextUtils.isEmpty(msg)) {
			if (pageLandFailedDetail == null) {
				pageLandFailedDetail = new StringBuilder();
			}
			pageLandFailedDetail.append(msg);
		}
	}

	/**
	 * 框架错误，包括组件安装失败，下载失败等。错误码和业务无关 405-配置刷新失败 406-安装失败 407-磁盘空间不足
	 * 408-下载失败 409-组件配置未下发 410-配置数据异常 404-组件页面缺失
	 * 
	 * @param errorCode
	 * @param errorMsg
	 */
	public void frameworkError(int errorCode, String errorMsg) {
		// The message reported as errormsg comes from the code, and unlisted codes keep the
		// default; the caller's errorMsg goes only into the detail, through pageError.
		errorFromFramework = true;
		frameworkErrorCode = errorCode;
		frameworkErrorMsg = "未知错误";
		switch (errorCode) {
		case 404:
			frameworkErrorMsg = "组件页面缺失";
			break;
		case 405:
			frameworkErrorMsg = "配置刷新失败";
			break;
		case 406:
			frameworkErrorMsg = "安装失败";
			break;
		case 407:
			frameworkErrorMsg = "磁盘空间不足";
			break;
		case 408:
			frameworkErrorMsg = "下载失败";
			break;
		case 409:
			frameworkErrorMsg = "组件配置未下发";
			break;
		case 410:
			frameworkErrorMsg = "配置数据异常";
			break;
		default:
			break;
		}
		pageError(errorMsg);
	}

	/**
	 * 页面丢失，记录当前未完成的http请求信息
	 * 
	 */
	public HashMap<String, Object> getPageDropNote() {
		// The map is returned only when a StatisticsData exists and reports a non-empty
		// unfinished-request string; otherwise the result is null.
		if (statisticsData != null) {
		    String unfinished=statisticsData.getUnFinishedRequest();
		    if (!TextUtils.isEmpty(unfinished)) {
		        HashMap<String, Object> map=new HashMap<String, Object>();
		        map.put("unfinished", unfinished);
		        return map;
            }
		}

		return null;
	}

	/**
	 * 是否页面的打点统计已完成
	 * 
	 * @return
	 */
	public boolean isStatPageLandedDone() {
		return statPageLandedDone;
	}

	/**
	 * 页面错误，一般业务错误、web错误
	 * 
	 * @param errorMsg
	 */
	public void pageError(String errorMsg) {
		// Wraps the message, so "timeout" becomes "[timeout]" in the detail.
		String msg = "[" + errorMsg + "]";
		addState(false, msg);
		statistics();
	}

	/**
	 * 页面加载成功，一般是web主动通知
	 * 
	 */
	public void pageLanded() {
		addState(true, null);
		statistics();
	}

	/**
	 * 页面暂停，或未获得状态回调时，判断是否载入完成；<br>
	 * 
	 */
	public void pageStop() {
		// Used when no explicit callback arrived, so it only acts before the report has been sent.
		if (!statPageLandedDone) {
			if (pageStart <= 0) {
				status = PageLandesStatus.PAGE_ERROR_UNKNOWN;
				pageLanded = false;
			} else {
			    // The StatisticsData judges from its own records when it exists; otherwise only
			    // network-based timing decides.
			    if(statisticsData!=null){
			        status=statisticsData.checkPageLanded(pageStart);
				}else {
				    status = isLanded(pageStart);
				}
				pageLanded = status == PageLandesStatus.PAGE_LANDED_SUC;
			}
			long now = SystemClock.elapsedRealtime();
			long elapsed = now - pageStart;
			// The elapsed time is appended to the failure detail as " runloop:<ms>".
			addState(pageLanded, " runloop:" + elapsed);
			statistics();
		}
	}

	/**
	 * 重置变量
	 */
	public void reset() {
		// Keeps compId, compPage, compV and compPageObject, rebuilds StatisticsData for the
		// current page and restarts the clock, so it should follow setComponent.
		statPageLandedDone = false;
		pageLanded = false;
		errorFromFramework = false;
		frameworkErrorCode = -1;
		frameworkErrorMsg = null;
		pageLandFailedDetail = null;
		statisticsData = initStatisticsData(compPage);
		status = PageLandesStatus.PAGE_ERROR_BUSINESS;
		start();
	}

	/**
	 * 发起http请求
	 * 
	 * @param request
	 */
	public void sendRequest(MApiRequest request) {
		if (null != statisticsData) {
			statisticsData.sendRequest(request);
		}
	}

	/**
	 * 设置组件信息
	 * 
	 * @param compId
	 * @param compPage
	 * @param compV
	 */
	public void setComponent(String compId, String compPage, String compV) {
		// If either the page or the id is empty, the whole call is ignored.
		if (!TextUtils.isEmpty(compPage) && !TextUtils.isEmpty(compId)) {
			// Data is recreated only when none exists or the page or id changed, so repeated calls
			// for the same page keep what was collected.
			if (statisticsData == null || !compPage.equals(this.compPage)
					|| !compId.equals(this.compId)) {
				statisticsData = initStatisticsData(compPage);
			}
			this.compId = compId;
			this.compPage = compPage;
			this.compV = compV;
		}
	}

	/**
	 * 设置页面参数
	 * 
	 * @param param
	 */
	public void setPageParams(String param) {
		if (null != statisticsData) {
			statisticsData.setPageParams(param);
		}
	}

	/**
	 * 开始统计
	 */
	public void start() {
		pageStart = SystemClock.elapsedRealtime();
	}

	/**
	 * 打点统计
	 */
	public void statistics() {
		// Without an id and a page nothing is sent, and the done flag stays false so a later call
		// can still report.
		if (!TextUtils.isEmpty(compId) && !TextUtils.isEmpty(compPage)
				&& !statPageLandedDone) {
			// done
			statPageLandedDone = true;
			final Map<String, Object> note = new HashMap<String, Object>();
			if (!TextUtils.isEmpty(compV)) {
				note.put("compv", compV);
			}
			note.put("comppage", compPage);
			if (null != pageLandFailedDetail) {
				note.put("detail", pageLandFailedDetail.toString());
			}
			note.put("success", pageLanded);
			// errortype is present only for failed loads.
			if (!pageLanded)
				note.put("errortype", status.getStatus());
			note.put("compid", compId);

			// Request and console detail is added only on failure; the BNJS note is added only on
			// success with trace logging enabled.
			if (!pageLanded && statisticsData != null) {
				note.putAll(statisticsData.getNote());
			}
			if(TraceToolkit.isLogTraceEnabled() && pageLanded) {
				if (statisticsData!=null) {
					note.putAll(statisticsData.getBNJSNote());
				}
			}
			// Fields are copied into finals because clearState runs before the posted task and
			// later calls may change them.
			final boolean isPageLanded = pageLanded;
			final boolean frameworkError = errorFromFramework;
			final int errCode = frameworkErrorCode;
			final String errMsg = frameworkErrorMsg;
			final String curCompId = compId;
			final String curCompPage = compPage;
			final CompPage curCompPageObject = compPageObject;
			// Sending happens on the Daemon looper's thread, after this method has returned.
			Handler mHandler = new Handler(Daemon.looper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String action;
					// Page type 2 gives "rnhybrid", a page not starting with "http" gives
					// "webhybrid", and anything else gives "wap".
					if (curCompPageObject != null
							&& curCompPageObject.getPageType() == 2) {
						//如果pageType=React类型，就使用rnhybrid
						action = "rnhybrid";
					} else if (TextUtils.isEmpty(curCompPage)
						|| !curCompPage.startsWith("http")) {
						action = "webhybrid";
					} else {
						action = "wap";
					}
					// Framework errors go out as "CompFrameworkError" with code, message and level
					// 4; other outcomes go out as "CompPageLanded", at level 4 only on failure.
					if (frameworkError) {
						// 框架错误
						note.put("errorcode", errCode);
						note.put("errormsg", errMsg);
						note.put("nmlog_level", "4");
						note.put("action", action);
						ServiceManager.instance().statisticsService().onEventNALog(
								"CompFrameworkError",
								curCompId, null, note);
					} else {
						if (!isPageLanded) {
							// 页面加载错误
							note.put("nmlog_level", "4");
						}
						note.put("action", action);
						ServiceManager.instance().statisticsService().onEventNALog(
								"CompPageLanded", curCompId,
								null, note);
					}

				}
			});
			// 最后
			clearState();
		}
	}

	public void setComponent(Component component, String exPage) {
		if (component != null && !TextUtils.isEmpty(component.getID())
				&& !TextUtils.isEmpty(exPage)) {
			// Like the string overload, except the version comes from the component;
			// compPageObject is left as it was.
			if (statisticsData == null || !exPage.equals(compPage)
					|| !component.getID().equals(compId)) {
				statisticsData = initStatisticsData(exPage);
			}
			this.compId = component.getID();
			this.compPage = exPage;
			this.compV = component.getVersion();
		}

	}

	public void setComponent(Component component, CompPage compPage) {
		if (component != null && compPage != null
				&& !TextUtils.isEmpty(component.getID())
				&& !TextUtils.isEmpty(compPage.getName())) {
			// Also stores the CompPage, whose page type decides the "rnhybrid" label.
			if (statisticsData == null
					|| !compPage.getName().equals(this.compPage)
					|| !component.getID().equals(this.compId)) {
				statisticsData = initStatisticsData(compPage.getName());
			}
			this.compId = component.getID();
			this.compPage = compPage.getName();
			this.compV = component.getVersion();
			this.compPageObject = compPage;
		}
	}
}
