package com.baidu.tuan.core.configservice;

import com.google.gson.JsonElement;

/** Told when a key of the online config changes ("*" listens to every key). */
public interface ConfigChangeListener {
    void onConfigChange(String key, JsonElement oldValue, JsonElement newValue);
}
