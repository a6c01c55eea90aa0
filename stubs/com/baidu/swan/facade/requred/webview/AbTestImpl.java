// Stand-in for com.baidu.swan.facade.requred.webview.AbTestImpl (the engine's A/B-test switches, not in the tree):
// the host runs no experiments, so every feature is off and every switch answers its default value.
package com.baidu.swan.facade.requred.webview;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;

import org.json.JSONObject;

public class AbTestImpl implements ISwanAppAbTest {
    @Override
    public long getAbTestDuration() {
        return 0;
    }

    @Override
    public long getAbTestExpireTime() {
        return 0;
    }

    @Override
    public int getAbTestLevel() {
        return 0;
    }

    @Override
    public long getAbTestTimeout() {
        return 0;
    }

    @Override
    public int getAbTestVersion() {
        return 0;
    }

    @Override
    public String getAbTestId() {
        return "";
    }

    @Override
    public JSONObject getAbTestConfig() {
        return new JSONObject();
    }

    @Override
    public JSONObject getRawSwitch() {
        return new JSONObject();
    }

    @Override
    public int getSwitch(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean getSwitch(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean isAbTestOpen() {
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public boolean isDebugRoute() {
        return false;
    }

    @Override
    public boolean isDowngradeEnabled() {
        return false;
    }

    @Override
    public boolean isFastLaunchEnabled() {
        return false;
    }

    @Override
    public boolean isHostSwitchOn() {
        return false;
    }

    @Override
    public boolean isMonitorEnabled() {
        return false;
    }

    @Override
    public boolean isNewEngine() {
        return false;
    }

    @Override
    public boolean isOfflineEnabled() {
        return false;
    }

    @Override
    public boolean isPrefetchEnabled() {
        return false;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public boolean isSafeMode() {
        return false;
    }

    @Override
    public boolean isWebViewReuse() {
        return false;
    }

    @Override
    public void refreshAbTest() {
    }
}
