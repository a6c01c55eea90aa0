/*
 * Bundles an array of StatData entries with device, app, screen and channel descriptors, plus
 * shared BasicParams and NoteBasicParams. time is stamped with the current clock when the object
 * is constructed. toString prints the descriptor fields that are set, in quoted key-value form,
 * followed by the entries.
 */
package com.baidu.tuan.core.statisticsservice.bean;

import com.baidu.tuan.core.util.NoProguard;

/**
 * 
 * 后台上传的日志套件
 * 
 */
public class StatDataSuite implements NoProguard {
	/**
	 * 日志版本号
	 */
	public String log_version;
	/**
	 * app版本号
	 */
	public String app_version;
	/**
	 * 终端
	 */
	public String terminal;
	/**
	 * 硬件设备
	 */
	public String device;
	/**
	 * 系统
	 */
	public String os;
	/**
	 * 屏宽
	 */
	public String sw;
	/**
	 * 屏高
	 */
	public String sh;
	/**
	 * 屏幕dpi
	 */
	public String sdpi;
	/**
	 * uuid
	 */
	public String uuid;
	/**
	 * app名称 地址
	 */
	public String appname;
	/**
	 * 渠道号
	 */
	public String channel;
	/**
	 * 日志数据
	 */
	public StatData[] logdata;

	/**
	 * 打包时间
	 */
	public transient long time = System.currentTimeMillis();

	/**
	 * 基础参数
	 */
	public BasicParams basicParams;
	/**
	 * note基础数据
	 */
	public NoteBasicParams noteBasicParams;

	@Override
	public String toString() {
		// Each descriptor is written only when non-null, so a suite with just channel "x" and no
		// logdata prints {'channel':'x', }.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (log_version != null) {
			sb.append("'log_version':'");
			sb.append(log_version);
			sb.append("', ");
		}
		if (app_version != null) {
			sb.append("'app_version':'");
			sb.append(app_version);
			sb.append("', ");
		}
		if (terminal != null) {
			sb.append("'terminal':'");
			sb.append(terminal);
			sb.append("', ");
		}
		if (device != null) {
			sb.append("'device':'");
			sb.append(device);
			sb.append("', ");
		}
		if (os != null) {
			sb.append("'os':'");
			sb.append(os);
			sb.append("', ");
		}
		if (sw != null) {
			sb.append("'sw':'");
			sb.append(sw);
			sb.append("', ");
		}
		if (sh != null) {
			sb.append("'sh':'");
			sb.append(sh);
			sb.append("', ");
		}
		if (sdpi != null) {
			sb.append("'sdpi':'");
			sb.append(sdpi);
			sb.append("', ");
		}
		if (uuid != null) {
			sb.append("'uuid':'");
			sb.append(uuid);
			sb.append("', ");
		}
		if (sdpi != null) {
			sb.append("'sdpi':'");
			sb.append(sdpi);
			sb.append("', ");
		}
		if (appname != null) {
			sb.append("'appname':'");
			sb.append(appname);
			sb.append("', ");
		}
		if (channel != null) {
			sb.append("'channel':'");
			sb.append(channel);
			sb.append("', ");
		}
		if (logdata != null) {
			sb.append("'logdata':");
			sb.append("[");
			// Entries are appended back to back using each StatData's toString, with no separator
			// between them; a null entry prints as null.
			for (StatData data : logdata) {
				sb.append(data);
			}
			sb.append("]");
		}
		sb.append("}");
		return sb.toString();
	}

}
