/*
 * Passes the live plugin's permission checks and requests straight to the AndroidX compat helpers;
 * it keeps no state.
 */
package com.baidu.newbridge.live.imp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.searchbox.live.interfaces.service.PermissionRequestService;

/**
 * Checks and asks for the runtime permissions the live plugin needs (camera, microphone, ...).
 */
public class LivePermissionRequestServiceImpl implements PermissionRequestService {

    @Override
    public boolean hasPermission(Context context, String permission) {
        // True only for PERMISSION_GRANTED; a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer reaches the activity's onRequestPermissionsResult with the same
        // requestCode, not this method.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
