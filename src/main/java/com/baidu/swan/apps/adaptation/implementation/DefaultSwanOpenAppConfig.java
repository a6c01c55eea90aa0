/*
 * Open-app policy with direct opening and scheme checks both switched on. openApp hands the launch
 * to SwanAppActivityUtils.g with the given context and intent, and returns that call's boolean
 * result.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig;
import com.baidu.swan.apps.util.SwanAppActivityUtils;

public class DefaultSwanOpenAppConfig implements ISwanOpenAppConfig {
    /**
     * Mirrors SwanAppLibConfig.DEBUG and only gates the log line in openApp.
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig
    public boolean isDirectOpenEnabled() {
        return true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig
    public boolean isSchemeCheckEnabled() {
        return true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig
    public boolean openApp(Context context, Intent intent, String appKey, String scheme, String packageName) {
        // appKey, scheme and packageName are only written to the log, under the tag
        // DefaultAdOpenAppConfig. Only context and intent reach the launch call.
        if (DEBUG) {
            Log.d("DefaultAdOpenAppConfig", "\u6253\u5f00app, appkey=" + appKey + ", scheme=" + scheme + ", packageName=" + packageName);
        }
        return SwanAppActivityUtils.g(context, intent);
    }
}
