package com.baidu.newbridge.live.imp.floating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.baidu.searchbox.live.interfaces.service.FloatingService;

/**
 * Gives the live plugin the permission to show its small window over other apps: granted at once when the
 * system already allows it, else the system's overlay settings page is opened and the caller is told "not yet".
 */
public class FloatingServiceImpl implements FloatingService {

    @Override
    public void requestPermission(Activity activity, OnPermissionResultListener resultListener,
                                  OnPermissionCancelListener cancelListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            if (resultListener != null) {
                resultListener.onResult(true);
            }
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        } catch (Exception e) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }
}
