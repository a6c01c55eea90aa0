// Stand-in for com.baidu.swan.apps.runtime.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.storage.filesystem.ISwanFilePaths;

/** The running mini-program: its id (appId), key, launch data and file paths. */
public class SwanApp {
    public static final boolean DEBUG = com.baidu.swan.apps.SwanAppLibConfig.DEBUG;

    public final String appId;
    public String appKey;
    public SwanAppProperties properties = new SwanAppProperties();
    public ISwanFilePaths filePaths;
    public String name;
    public boolean launching;
    public boolean useLightFrame;
    public final com.baidu.swan.apps.setting.SwanAppSetting setting = new com.baidu.swan.apps.setting.SwanAppSetting();

    public SwanApp(String appId) {
        this.appId = appId;
        this.appKey = appId;
        properties.appId = appId;
        properties.appKey = appId;
    }

    /** The running app, or null. */
    public static SwanApp get() {
        return Swan.get().getApp();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public SwanAppLaunchInfo getLaunchInfo() {
        return properties;
    }

    public SwanAppProperties getProperties() {
        return properties;
    }

    public ISwanFilePaths getFilePaths() {
        return filePaths;
    }

    public com.baidu.swan.apps.setting.SwanAppSetting getSetting() {
        return setting;
    }

    public String getName() {
        return name;
    }

    public boolean isLaunching() {
        return launching;
    }

    public void setUseLightFrame(boolean useLightFrame) {
        this.useLightFrame = useLightFrame;
    }

    public boolean isLightFrameLaunched() {
        return useLightFrame;
    }
}
