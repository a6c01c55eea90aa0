/*
 * Shared helpers for the multi-process preferences code: the bridge service name and tag prefix,
 * the Context to use, and the name and mode of the default preferences file.
 */
package com.baidu.hybrid.servicebridge.shared;

import android.content.Context;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.servicebridge.ServiceBridge;

class Constance {
    public static final int ACTION_CODE_WAKEUP = 1;
    public static final String SERVICE_NAME = "CustomSharedPreferenceManager";
    public static final String TAG_PREFIX = "CustomMultiProcessBNSharedPreferences";

    /**
     * Prefers the DcpsEnv context and falls back on the ServiceBridge base context only when that
     * is null.
     */
    public static Context getContent() {
        if (DcpsEnv.getContext() != null) {
            return DcpsEnv.getContext();
        }
        return ServiceBridge.getInstance().getBaseContext();
    }

    /**
     * Builds the package name plus "_preferences"; for package "a.b" the result is
     * "a.b_preferences".
     */
    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static int getDefaultSharedPreferencesMode() {
        return Context.MODE_PRIVATE;
    }
}
