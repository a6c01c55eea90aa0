/*
 * Stores a request URL and the Uri parsed from it, and returns both through the Request interface.
 */
package com.baidu.tuan.core.dataservice.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.Request;

public class BasicRequest implements Request {

	public Uri uri;
	public String url;

	public BasicRequest(final String url) {
		super();
		this.url = url;
		this.updateUri();
	}

	@Override
	public String toString() {
		return this.url;
	}

	/**
	 * An empty or null url leaves uri as it was, which is null right after construction; after
	 * assigning url, call this again to re-parse it.
	 */
	public void updateUri() {
		if (!TextUtils.isEmpty(this.url)) {
			this.uri = Uri.parse(this.url);
		}
	}

	@Override
	public Uri uri() {
		return this.uri;
	}

	@Override
	public String url() {
		return this.url;
	}

}
