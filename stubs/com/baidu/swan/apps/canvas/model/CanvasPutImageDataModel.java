// Stand-in for com.baidu.swan.apps.canvas.model.CanvasPutImageDataModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;

/** A putImageData call: RGBA pixels ("data") of width x height, drawn at (x, y) in dp. */
public class CanvasPutImageDataModel extends CanvasBasicModel {
    public CanvasPutImageDataModel(String json) {
        super(json);
    }

    /** 0 when the pixels fit the given size, else 202. */
    public int validate() {
        JSONArray data = params.optJSONArray("data");
        int width = params.optInt("width");
        int height = params.optInt("height");
        return data != null && width > 0 && height > 0 && data.length() == width * height * 4 ? 0 : 202;
    }

    public Bitmap getBitmap() {
        JSONArray data = params.optJSONArray("data");
        int width = params.optInt("width");
        int height = params.optInt("height");
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.argb(data.optInt(i * 4 + 3), data.optInt(i * 4), data.optInt(i * 4 + 1), data.optInt(i * 4 + 2));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public Rect getRect() {
        int x = SwanAppUIUtils.dp2px((float) params.optDouble("x"));
        int y = SwanAppUIUtils.dp2px((float) params.optDouble("y"));
        return new Rect(x, y, x + SwanAppUIUtils.dp2px(params.optInt("width")), y + SwanAppUIUtils.dp2px(params.optInt("height")));
    }
}
