/*
 * Holds one page's orientation state: the configured orientation, the orientation captured by a
 * lock, the lock flag, the last recorded device orientation and a flag that suspends reapplying.
 * The API and manager classes read and change these fields after create.
 */
package com.baidu.swan.apps.api.module.orientation;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.swan.apps.performance.data.SwanApiCostOpt;

public class PageOrientationConfig {

    public String orientation;
    public String currentOrientation;
    public boolean orientationLocked;
    public String deviceOrientation; // 最近一次记录的设备方向
    public boolean skipRotation;

    public static PageOrientationConfig create(@Nullable String orientationParam) {
        PageOrientationConfig config = new PageOrientationConfig();
        // Null, or anything other than auto, portrait or landscape, becomes portrait;
        // reverseLandscape is not accepted here.
        config.orientation = !isValidOrientation(orientationParam) ?
                "portrait" : orientationParam;
        // 开启时强制竖屏
        if (SwanApiCostOpt.isEnabled()) {
            config.orientation = "portrait";
        }
        config.currentOrientation = config.orientation;
        return config;
    }

    public static boolean isValidOrientation(String orientation) {
        return TextUtils.equals("auto", orientation)
                || TextUtils.equals("portrait", orientation)
                || TextUtils.equals("landscape", orientation);
    }
}
