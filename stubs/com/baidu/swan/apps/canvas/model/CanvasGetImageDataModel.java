// Stand-in for com.baidu.swan.apps.canvas.model.CanvasGetImageDataModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import android.graphics.Bitmap;

import com.baidu.swan.apps.canvas.view.CanvasView;
import com.baidu.swan.apps.util.SwanAppUIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A getImageData call: the area (x, y, width, height in dp) whose RGBA pixels are read. */
public class CanvasGetImageDataModel extends CanvasBasicModel {
    public CanvasGetImageDataModel(String json) {
        super(json);
    }

    public JSONObject getImageData(CanvasView view) {
        int x = SwanAppUIUtils.dp2px((float) params.optDouble("x"));
        int y = SwanAppUIUtils.dp2px((float) params.optDouble("y"));
        int width = SwanAppUIUtils.dp2px((float) params.optDouble("width"));
        int height = SwanAppUIUtils.dp2px((float) params.optDouble("height"));
        JSONObject result = new JSONObject();
        Bitmap bitmap = view.toBitmap();
        if (bitmap == null || width <= 0 || height <= 0 || x + width > bitmap.getWidth() || y + height > bitmap.getHeight()) {
            return result;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        JSONArray data = new JSONArray();
        for (int pixel : pixels) {
            data.put((pixel >> 16) & 0xff).put((pixel >> 8) & 0xff).put(pixel & 0xff).put((pixel >>> 24) & 0xff);
        }
        try {
            result.put("width", width).put("height", height).put("data", data);
        } catch (JSONException e) {
            // keys are plain strings
        }
        return result;
    }
}
