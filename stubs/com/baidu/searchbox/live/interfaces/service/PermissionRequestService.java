// Stand-in for the live plugin runtime's interface PermissionRequestService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface PermissionRequestService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "permission");

    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, int requestCode);
}
