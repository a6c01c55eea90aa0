// Stand-in for com.baidu.swan.apps.launch.model.SwanAppLaunchInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.launch.model;

public class SwanAppLaunchInfo {
    public String iconUrl;
    public String appName;
    public String description;
    public String category;
    public String subject;
    public String appId;
    public String version;
    public com.baidu.swan.pms.model.PMSAppInfo pmsAppInfo;

    public com.baidu.swan.pms.model.PMSAppInfo getPmsAppInfo() {
        return pmsAppInfo;
    }


    public String getIconUrl() { return iconUrl;
    }

    public String getAppName() { return appName;
    }

    public String getDescription() { return description;
    }

    public String getCategory() { return category;
    }

    public String getSubject() { return subject;
    }

    public String getAppId() { return appId;
    }

    public String getVersion() { return version;
    }

    public android.os.Bundle extras = new android.os.Bundle();
    public String displayMode;

    /** The display (runtime) mode the app was launched in. */
    public String H0() {
        return displayMode;
    }

    /** A string of the launch extras. */
    public String J(String key) {
        return extras.getString(key);
    }

    public String lockScreenLaunchPath;

    public String getLockScreenLaunchPath() {
        return lockScreenLaunchPath;
    }
}
