/*
 * Answers display queries for the running app. Orientation comes from SwanAppUIUtils, and the
 * device type is always "phone". Display type and display mode come from the current SwanApp's
 * launch info and the frame container's screen status. getDisplayMode checks the frame container
 * first, then the launch info, and reports "unknown" when neither settles it. Both launch-info
 * readers treat a non-empty embed_id as overriding the H0() value.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.SwanAppUIUtils;

public class DefaultSwanDisplayImpl implements ISwanDisplay {
    /**
     * Mirrors SwanAppLibConfig.DEBUG. In this class it only adds Log.d output, and every method
     * returns the same result either way.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    /**
     * Reports landscape only when SwanAppUIUtils.isLandscape() is true; any other state reports portrait.
     */
    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay
    public String getOrientation() {
        return SwanAppUIUtils.isLandscape() ? "landscape" : "portrait";
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay
    public String getDeviceType() {
        return "phone";
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay
    public String getDisplayType() {
        // Starts at "0", so a missing app, or an H0() value that is null or empty, falls back to
        // "0" at the end.
        String displayType = "0";
        SwanApp app = Swan.get().getApp();
        if (app != null) {
            displayType = app.getLaunchInfo().H0();
            // A non-empty embed_id replaces the H0() value with "3"; for example, H0() giving "1"
            // plus any embed_id yields "3".
            String embedId = app.getLaunchInfo().J("embed_id");
            if (!TextUtils.isEmpty(embedId)) {
                displayType = "3";
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to "0".
        if (!TextUtils.isEmpty(displayType)) {
            return displayType;
        }
        return "0";
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay
    public String getDisplayMode() {
        if (DEBUG) {
            Log.d("DefaultSwanDisplayImpl", "getDisplayMode");
        }
        // The screen status decides only when it is exactly "fullScreen" or "halfScreen"; any
        // other status, including null, falls through to the launch-info checks.
        if (Swan.get().getFrameContainer() != null) {
            String screenStatus = Swan.get().getFrameContainer().getScreenStatus();
            if (DEBUG) {
                Log.d("DefaultSwanDisplayImpl", "screenStatus:" + screenStatus);
            }
            if (TextUtils.equals(screenStatus, "fullScreen")) {
                return "full";
            }
            if (TextUtils.equals(screenStatus, "halfScreen")) {
                return "half";
            }
        }
        // The launch-info path runs only when Swan.get().F() is true; otherwise the mode is
        // "unknown".
        if (Swan.get().F()) {
            String runtimeMode = Swan.get().getApp().getLaunchInfo().H0();
            String embedId = Swan.get().getApp().getLaunchInfo().J("embed_id");
            // A non-empty embed_id gives "unknown" even when the app is present.
            if (!TextUtils.isEmpty(embedId)) {
                if (DEBUG) {
                    Log.d("DefaultSwanDisplayImpl", "getDisplayMode embedView: UNKNOWN");
                }
                return "unknown";
            } else if (DEBUG) {
                Log.d("DefaultSwanDisplayImpl", "runtimeMode:" + runtimeMode);
                if (TextUtils.equals(runtimeMode, "1") || TextUtils.equals(runtimeMode, "2")) {
                    return "half";
                }
                return "full";
            } else if (TextUtils.equals(runtimeMode, "1")) {
                return "half";
            } else {
                if (TextUtils.equals(runtimeMode, "2")) {
                    return "half";
                }
                return "full";
            }
        } else {
            if (DEBUG) {
                Log.d("DefaultSwanDisplayImpl", "getDisplayMode: UNKNOWN");
            }
            return "unknown";
        }
    }
}
