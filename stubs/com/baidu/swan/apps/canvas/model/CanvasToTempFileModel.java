// Stand-in for com.baidu.swan.apps.canvas.model.CanvasToTempFileModel (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.model;

import android.graphics.Bitmap;

import com.baidu.swan.apps.canvas.view.CanvasView;

import java.io.FileOutputStream;
import java.io.IOException;

/** A canvasToTempFilePath call: the image type ("fileType" jpg or png) and quality (0-1). */
public class CanvasToTempFileModel extends CanvasBasicModel {
    public CanvasToTempFileModel(String json) {
        super(json);
    }

    public boolean isJpeg() {
        return "jpg".equalsIgnoreCase(params.optString("fileType"));
    }

    public boolean saveToFile(CanvasView view, String filePath) {
        Bitmap bitmap = view.toBitmap();
        if (bitmap == null) {
            return false;
        }
        int quality = (int) (params.optDouble("quality", 1) * 100);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(isJpeg() ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
