/*
 * Translates orientation names into requested activity orientations and, for a temporary pin,
 * watches the orientation sensor to hand rotation back to the system. lockOrientation pins the
 * activity, stores the target and enables a listener whose callbacks go to
 * handleOrientationChanged. Once the device has reached the target and then turns to another side,
 * the activity is set to auto, which through reset clears the target and disables the listener.
 * Every setOrientation call also resets, so a direct request cancels a pending pin.
 */
package com.baidu.swan.apps.api.module.orientation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.Swan;

public class SwanPageRotator implements PageOrientationConstants {

    public static final boolean debug = SwanAppLibConfig.DEBUG;

    public volatile String targetOrientation;
    public volatile boolean pendingAuto;
    public volatile OrientationEventListener orientationListener;

    /**
     * Example after lockOrientation with landscape: 265 degrees maps to landscape and sets
     * pendingAuto; a later 5 degrees maps to portrait and, with system auto-rotate on, requests
     * auto. Readings that map to unknown or reversPortrait are ignored.
     */
    public final void handleOrientationChanged(int degree) {
        String realOrientation = getOrientationFromDegrees(degree);
        if (TextUtils.equals(realOrientation, "unknown")
                || TextUtils.equals(realOrientation, "reversPortrait")) {
            return;
        }
        if (TextUtils.equals(targetOrientation, realOrientation)) {
            pendingAuto = true;
            return;
        }
        if (pendingAuto) {
            if (!isAutoRotateEnabled()) {
                return;
            }
            if (debug) {
                Log.e("SwanPageRotator", "dealOrientationChangedEvent-AUTO.");
            }
            Activity activity = Swan.get().getActivity();
            // The activity is fetched at callback time and skipped if it is finishing or
            // destroyed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                setOrientation(activity, "auto");
            }
        }
    }

    public final boolean isAutoRotateEnabled() {
        try {
            int autoEnable = Settings.System.getInt(SwanAppRuntime.getAppContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            return autoEnable != 0;
        } catch (Exception e) {
            if (debug) {
                Log.e("SwanPageRotator", "isDeviceAutoRotateEnabled-failed:" + e);
            }
            return false;
        }
    }

    /**
     * Most bounds are exclusive. Exactly 20, 70 or 340 return unknown, as does -1, which
     * OrientationEventListener reports when the device lies flat; 0 through 19 and 341 upward are
     * portrait.
     */
    public final String getOrientationFromDegrees(int degrees) {
        String nearestOrientation = "unknown";
        if (degrees > 340 || (degrees >= 0 && degrees < 20)) {
            nearestOrientation = "portrait";
        } else if (degrees > 70 && degrees < 110) {
            nearestOrientation = "reverseLandscape";
        } else if (degrees > 160 && degrees < 200) {
            nearestOrientation = "reversPortrait";
        } else if (degrees > 250 && degrees < 290) {
            nearestOrientation = "landscape";
        }
        return nearestOrientation;
    }

    /**
     * Unlike reset, this also drops the listener, so the next lockOrientation creates a new one.
     */
    public synchronized void release() {
        reset();
        orientationListener = null;
    }

    public void reset() {
        targetOrientation = null;
        pendingAuto = false;
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void setOrientation(@NonNull Activity activity, String newOrientation) {
        reset();
        switch (newOrientation) {
            case "auto":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
            case "landscape":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "reverseLandscape":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case "portrait":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
        }
    }

    public synchronized void lockOrientation(@NonNull Activity activity, String newOrientation) {
        if (orientationListener == null) {
            // Created once and then reused across pins; it is built on the application context
            // rather than the activity.
            orientationListener = new OrientationEventListener(SwanAppRuntime.getAppContext(),
                    SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int degree) {
                    SwanPageRotator.this.handleOrientationChanged(degree);
                }
            };
        }
        setOrientation(activity, newOrientation);
        // The target is stored after setOrientation because that call's reset would otherwise
        // clear it. pendingAuto starts false, so the device must reach the target before auto can
        // be restored.
        targetOrientation = newOrientation;
        pendingAuto = false;
        orientationListener.enable();
    }
}
