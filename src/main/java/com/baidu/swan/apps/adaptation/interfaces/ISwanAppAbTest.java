/*
 * A/B test contract exposing timing and version numbers, an ID, raw and parsed JSON configs, keyed
 * switch lookups with defaults, and a set of boolean feature flags. refreshAbTest returns nothing.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import org.json.JSONObject;

public interface ISwanAppAbTest {
    long getAbTestDuration();

    long getAbTestExpireTime();

    int getAbTestLevel();

    long getAbTestTimeout();

    int getAbTestVersion();

    String getAbTestId();

    JSONObject getAbTestConfig();

    JSONObject getRawSwitch();

    /**
     * getSwitch is overloaded on the type of its default. An int default returns an int and a
     * boolean default returns a boolean, so the literal passed picks the overload.
     */
    int getSwitch(String key, int defaultValue);

    boolean getSwitch(String key, boolean defaultValue);

    boolean isAbTestOpen();

    boolean isCacheEnabled();

    boolean isDebugRoute();

    boolean isDowngradeEnabled();

    boolean isFastLaunchEnabled();

    boolean isHostSwitchOn();

    boolean isMonitorEnabled();

    boolean isNewEngine();

    boolean isOfflineEnabled();

    boolean isPrefetchEnabled();

    boolean isPreloadEnabled();

    boolean isSafeMode();

    boolean isWebViewReuse();

    void refreshAbTest();
}
