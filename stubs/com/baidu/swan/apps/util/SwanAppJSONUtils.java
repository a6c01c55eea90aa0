// Stand-in for com.baidu.swan.apps.util.SwanAppJSONUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwanAppJSONUtils {

    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (org.json.JSONException e) {
            // keys are plain strings
        }
    }

    public static JSONArray parseJsonArray(String json) { return null;
    }

    public static void i(JSONObject json, String key, String value) {
    }
}
