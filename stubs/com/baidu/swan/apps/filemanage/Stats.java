// Stand-in for com.baidu.swan.apps.filemanage.Stats (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.filemanage;

import org.json.JSONException;
import org.json.JSONObject;

/** File status of the engine's file system: mode, size and times. */
public class Stats {
    public int mode;
    public long size;
    public long lastAccessedTime;
    public long lastModifiedTime;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("size", size);
            json.put("lastAccessedTime", lastAccessedTime);
            json.put("lastModifiedTime", lastModifiedTime);
        } catch (JSONException e) {
            // keys are plain strings
        }
        return json;
    }
}
