// Stand-in for com.baidu.swan.apps.canvas.action.draw.DaColor (the engine's canvas colour (package in the tree), not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Color;
import android.graphics.Shader;

import org.json.JSONArray;

/**
 * A canvas colour from its JSON form [r, g, b, a] (a 0-255), given either directly or as the first
 * entry of the action's arguments. Only solid colours are read, so no shader is set.
 */
public class DaColor {
    private int color;
    private boolean valid;
    private Shader shader;

    public DaColor(JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        JSONArray rgba = jsonArray.optJSONArray(0) != null ? jsonArray.optJSONArray(0) : jsonArray;
        if (rgba.length() >= 3) {
            int alpha = rgba.length() > 3 ? rgba.optInt(3, 255) : 255;
            color = Color.argb(alpha, rgba.optInt(0), rgba.optInt(1), rgba.optInt(2));
            valid = true;
        }
    }

    public int getColor() {
        return color;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasShader() {
        return shader != null;
    }

    public Shader getShader() {
        return shader;
    }
}
