// Stand-in for the live plugin runtime's interface FloatingService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.app.Activity;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface FloatingService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "floating");

    /** Asks for the permission to show a floating (small) window over other apps. */
    void requestPermission(Activity activity, OnPermissionResultListener resultListener,
                           OnPermissionCancelListener cancelListener);

    interface OnPermissionResultListener {
        void onResult(boolean granted);
    }

    interface OnPermissionCancelListener {
        void onCancel();
    }
}
