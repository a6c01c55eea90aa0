/*
 * Adapts the platform file chooser parameters to IFileChooserParams, handing each getter and
 * createIntent straight to the wrapped object. The wrapper adds no state of its own.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;

import com.baidu.hybrid.context.webcore.IFileChooserParams;

/**
 * FileChooserParams exists only from API 21 (Lollipop), so the annotation limits lint's API checks
 * to that level, and the class should only be built on such devices.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SysFileChooserParams implements IFileChooserParams {
	private WebChromeClient.FileChooserParams fileChooserParams;

	public SysFileChooserParams(
	        WebChromeClient.FileChooserParams fileChooserParams) {
		super();
		this.fileChooserParams = fileChooserParams;
	}

	@Override
	public Intent createIntent() {
		return fileChooserParams.createIntent();
	}

	@Override
	public String[] getAcceptTypes() {
		return fileChooserParams.getAcceptTypes();
	}

	@Override
	public String getFilenameHint() {
		return fileChooserParams.getFilenameHint();
	}

	@Override
	public int getMode() {
		return fileChooserParams.getMode();
	}

	@Override
	public CharSequence getTitle() {
		return fileChooserParams.getTitle();
	}

	@Override
	public boolean isCaptureEnabled() {
		return fileChooserParams.isCaptureEnabled();
	}

	/**
	 * parseResult is static on the platform class, so it ignores the wrapped params and turns an
	 * activity result code and intent into the chosen URIs, or null for a cancelled result.
	 */
	@Override
	public Uri[] parseResult(int resultCode, Intent data) {
		return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
	}

}
