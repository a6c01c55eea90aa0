/*
 * Wraps one SharedPreferences file, whose name comes from the overridable getPreferencesName, and
 * forwards its change notifications to a list of listeners. The constructor registers this object
 * with that file, so ResourcesManager.init must have run first.
 */
package com.baidu.commonkit.app;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.Vector;

/**
 * 记录应用配置信息
 */
public class PrefsFile implements OnSharedPreferenceChangeListener {

    private final Vector<OnSharedPreferenceChangeListener> listeners =
            new Vector<OnSharedPreferenceChangeListener>();

    /**
     * Calling the overridable getPreferencesName here means a subclass override runs before that
     * subclass's own fields are initialised.
     */
    public PrefsFile() {
        // 注册监听器
        getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Listeners are called in the order they were added, each with the same preferences object
        // and changed key.
        for (OnSharedPreferenceChangeListener listener : listeners) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }

    public SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return getPreferences(getPreferencesName(), 0);
    }

    /**
     * 获取指定名称的配置模型
     */
    protected SharedPreferences getPreferences(String name, int mode) {
        // Throws NullPointerException when ResourcesManager.init has not been called, because
        // getAppContext then returns null.
        return ResourcesManager.getAppContext().getSharedPreferences(name, mode);
    }

    /**
     * 获取配置文件名称
     */
    protected String getPreferencesName() {
        return "prefs";
    }

}
