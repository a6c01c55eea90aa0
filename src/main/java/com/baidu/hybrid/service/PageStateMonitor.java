/*
 * Contract notified with a context and page name and url when a page starts and stops.
 */
package com.baidu.hybrid.service;

import android.content.Context;

/**
 * 页面 Start/Stop 监听器
 */
public interface PageStateMonitor {
	void onPageStart(Context context, String curPageName, String curPageUrl);

	void onPageStop(Context context, String lastPageName, String lastPageUrl);
}
