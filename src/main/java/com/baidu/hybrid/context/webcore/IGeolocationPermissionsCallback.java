package com.baidu.hybrid.context.webcore;

import android.webkit.GeolocationPermissions;
import com.baidu.hybrid.context.webcore.IGeolocationPermissionsCallback;

/** Answer to a page's location request. */
public interface IGeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}

