/*
 * Small helpers for reading an app asset into bytes and converting dp to pixels.
 */
package com.baidu.crm.te.share.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

public class BAShareUtils {

    public static byte[] readAsset(Context context, String fileName) {

        byte[] buffer = null;
        AssetManager assetManager = context.getAssets();
        InputStream is;
        try {
            is = assetManager.open(fileName);
            // Buffer size comes from available() and is filled by one read; a failure returns null
            // or a partly filled buffer.
            int length = is.available();
            buffer = new byte[length];
            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * scale + 0.5f);
    }
}
