package com.baidu.hybrid.config;

/** Told when a local config value (account, location, ...) changes. */
public interface LocalConfigChangedListener {
    void onDataChanged(String key, Object oldValue, Object newValue);
}
