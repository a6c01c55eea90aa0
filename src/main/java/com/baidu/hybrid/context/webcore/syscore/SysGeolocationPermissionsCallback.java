/*
 * Adapts the platform geolocation permission callback to IGeolocationPermissionsCallback. invoke
 * passes the origin, whether access is granted, and whether to keep that decision straight to the
 * wrapped callback.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.GeolocationPermissions;

import com.baidu.hybrid.context.webcore.IGeolocationPermissionsCallback;

public class SysGeolocationPermissionsCallback
        implements IGeolocationPermissionsCallback {

	private GeolocationPermissions.Callback callback;

	public SysGeolocationPermissionsCallback(
	        GeolocationPermissions.Callback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void invoke(String origin, boolean allow, boolean retain) {
		callback.invoke(origin, allow, retain);
	}

}
