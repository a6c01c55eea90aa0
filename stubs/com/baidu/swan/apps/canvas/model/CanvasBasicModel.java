// Stand-in for com.baidu.swan.apps.canvas.model.CanvasBasicModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** A canvas component's ids and place on its page, read from the API's JSON parameters. */
public class CanvasBasicModel {
    public String slaveId;
    public String canvasId;
    public Position position;
    public boolean hidden;
    public boolean gesture;
    public JSONObject params;

    /** The component's frame in dp. */
    public static class Position {
        public int left;
        public int top;
        public int width;
        public int height;

        public boolean isValid() {
            return width > 0 && height > 0;
        }
    }

    public CanvasBasicModel(String json) {
        try {
            params = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        slaveId = params.optString("slaveId");
        canvasId = params.optString("canvasId");
        hidden = params.optBoolean("hide");
        gesture = params.optBoolean("gesture");
        JSONObject frame = params.optJSONObject("position");
        if (frame != null) {
            position = new Position();
            position.left = frame.optInt("left");
            position.top = frame.optInt("top");
            position.width = frame.optInt("width");
            position.height = frame.optInt("height");
        }
    }

    public String key() {
        return slaveId + "/" + canvasId;
    }
}
