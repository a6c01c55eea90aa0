// Stand-in for com.baidu.swan.apps.storage.sp.SwanAppSpHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

/** The engine's own preferences file; each put is applied at once and returns the helper for chaining. */
public class SwanAppSpHelper {
    private static final SwanAppSpHelper INSTANCE = new SwanAppSpHelper();

    public static SwanAppSpHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppRuntime.getAppContext().getSharedPreferences("swan_app_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public SwanAppSpHelper putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return this;
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public SwanAppSpHelper putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return this;
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public SwanAppSpHelper putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
        return this;
    }

    /** The puts are already applied; kept for the callers' chains. */
    public void apply() {
    }
}
