/*
 * Declares the online config. It offers typed reads by key: getBoolean, getDouble, getInt and
 * getString fall back to a given default. It also offers a whole-object dump, a validity flag, and
 * per-key change listeners. Refreshes come in several forms: plain, forced, with a completion
 * listener, or blocking with a success result.
 */
package com.baidu.tuan.core.configservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The online config: a JSON object fetched from the server, read by key. */
public interface ConfigService {

    /** Told when a refresh ends. */
    interface RefreshListener {
        void onRefreshComplete(boolean success);
    }

    JsonObject dump();

    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    JsonArray getJsonArray(String key);

    JsonObject getJsonObject(String key);

    Object getObject(String key, Class<?> clazz);

    boolean isValided();

    void refresh();

    void refresh(boolean force);

    void refresh(RefreshListener listener);

    boolean refreshSync();

    void addListener(String key, ConfigChangeListener listener);

    void removeListener(String key, ConfigChangeListener listener);
}
