/*
 * Landscape-device contract exposing an on/off flag, a float ratio and one of four adaptation
 * types. SHOW_ALL is the declared default.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ILandscapeDeviceConfig {
    public static final AdaptationType DEFAULT_ADAPTATION_TYPE = AdaptationType.SHOW_ALL;

    public enum AdaptationType {
        SHOW_ALL,
        SHOW_CONTENT_ONLY,
        SHOW_HISTORY_AND_CONTENT,
        SHOW_CONTENT_AND_INFO
    }

    AdaptationType getAdaptationType();

    float getLandscapeRatio();

    boolean isEnabled();
}
