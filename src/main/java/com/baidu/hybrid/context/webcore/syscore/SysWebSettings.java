/*
 * Adapts the platform WebSettings to IWebSettingsProxy, forwarding each setting and the user-agent
 * getter to the wrapped object. Settings the platform added in later API levels are guarded by an
 * SDK check, so on older devices those calls are ignored rather than failing with a missing
 * method. Nothing is cached, and each call reaches the wrapped settings at once.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.os.Build;
import android.webkit.WebSettings;

import com.baidu.hybrid.context.webcore.IWebSettingsProxy;

public class SysWebSettings implements IWebSettingsProxy {
	private WebSettings webSettings;

	public SysWebSettings(WebSettings webSettings) {
		super();
		this.webSettings = webSettings;
	}

	@Override
	public String getUserAgentString() {
		return webSettings.getUserAgentString();
	}

	@Override
	public void setAllowFileAccess(boolean allow) {
		webSettings.setAllowFileAccess(allow);
	}

	@Override
	public void setAllowFileAccessFromFileURLs(boolean flag) {
		// setAllowFileAccessFromFileURLs exists only from API 16 (Jelly Bean); on earlier devices
		// the flag is dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			webSettings.setAllowFileAccessFromFileURLs(flag);
	}

	@Override
	public void setAllowUniversalAccessFromFileURLs(boolean flag) {
		// Same API 16 guard as above; below it, universal access from file URLs is left as the
		// platform sets it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			webSettings.setAllowUniversalAccessFromFileURLs(flag);
	}

	@Override
	public void setBlockNetworkImage(boolean flag) {
		webSettings.setBlockNetworkImage(flag);
	}

	@Override
	public void setBuiltInZoomControls(boolean enabled) {
		webSettings.setBuiltInZoomControls(enabled);
	}

	@Override
	public void setCacheMode(int mode) {
		// mode is expected to be one of the platform's WebSettings cache constants and is passed
		// on unchecked.
		webSettings.setCacheMode(mode);
	}

	@Override
	public void setDatabaseEnabled(boolean flag) {
		webSettings.setDatabaseEnabled(flag);
	}

	@Override
	public void setDefaultTextEncodingName(String encoding) {
		webSettings.setDefaultTextEncodingName(encoding);
	}

	@Override
	public void setDomStorageEnabled(boolean flag) {
		webSettings.setDomStorageEnabled(flag);
	}

	@Override
	public void setGeolocationEnabled(boolean flag) {
		webSettings.setGeolocationEnabled(flag);
	}

	@Override
	public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
		webSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
	}

	@Override
	public void setJavaScriptEnabled(boolean flag) {
		webSettings.setJavaScriptEnabled(flag);
	}

	@Override
	public void setLoadWithOverviewMode(boolean overview) {
		webSettings.setLoadWithOverviewMode(overview);
	}

	@Override
	public void setMixedContentMode(int mode) {
		// setMixedContentMode arrived in API 21 (Lollipop); on earlier devices the mode is
		// ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			webSettings.setMixedContentMode(mode);
	}

	/**
	 * The platform deprecates this setter but it is still called, so the deprecation warning is
	 * suppressed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setSaveFormData(boolean save) {
		webSettings.setSaveFormData(save);
	}

	/**
	 * Also deprecated on the platform; the suppression keeps the build free of the warning while
	 * the call is still forwarded.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setSavePassword(boolean save) {
		webSettings.setSavePassword(save);
	}

	@Override
	public void setSupportMultipleWindows(boolean support) {
		// Only sets whether multiple windows are supported; opening new windows is left to the
		// chrome client.
		webSettings.setSupportMultipleWindows(support);
	}

	@Override
	public void setSupportZoom(boolean support) {
		webSettings.setSupportZoom(support);
	}

	@Override
	public void setUseWideViewPort(boolean use) {
		webSettings.setUseWideViewPort(use);
	}

	/**
	 * The string replaces the whole user agent; getUserAgentString reads back the value now in
	 * effect.
	 */
	@Override
	public void setUserAgentString(String ua) {
		webSettings.setUserAgentString(ua);
	}

}
