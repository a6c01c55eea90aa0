/*
 * Reads only the picture's size first, then picks the largest power-of-two sample that keeps it at
 * least the target size. It decodes at that sample, scales exactly to the target, and lowers the
 * JPEG quality in steps of 10 while the size limit is exceeded and quality is above 10. Set the
 * limits before calling compress; 0 means no limit. Each compress call runs on its own new thread.
 */
package com.baidu.newbridge.communication.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shrinks a picture file to a JPEG that fits the set width and height (and, when set, file size),
 * off the main thread; the callback gets the written path on the main thread, or "" on failure.
 */
public class Compress {
    private final Context context;
    /**
     * 0, the default, means this limit is not applied; the same holds for maxHeight and
     * maxFileSize.
     */
    private int maxWidth;
    private int maxHeight;
    private long maxFileSize;

    public interface OnCompressCallBack {
        void callback(String path);
    }

    public Compress(Context context) {
        this.context = context;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void compress(final String srcPath, final String outPath, final OnCompressCallBack callBack) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread calls
        // compress.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = compressNow(srcPath, outPath);
            if (callBack != null) {
                main.post(() -> callBack.callback(result));
            }
        }).start();
    }

    private String compressNow(String srcPath, String outPath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the size is read here; no pixels are decoded.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(srcPath)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // An unreadable or non-image file gives "".
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return "";
            }
            // The scale never exceeds 1, so pictures are never enlarged. For 4000x3000 with a
            // 1000x1000 limit, scale = min(1, 0.25, 0.333) = 0.25.
            float scale = 1f;
            if (maxWidth > 0) {
                scale = Math.min(scale, (float) maxWidth / bounds.outWidth);
            }
            if (maxHeight > 0) {
                scale = Math.min(scale, (float) maxHeight / bounds.outHeight);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles while halving once more still reaches the target. For 4000x3000 at 0.25:
            // 2000≥1000 gives 2; 1000≥1000 and 750≥750 gives 4; 500 fails, so it stops at 4.
            while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                    && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(srcPath)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return "";
            }
            // The exact target is rounded and never below 1 pixel; here that is 1000x750.
            int width = Math.max(1, Math.round(bounds.outWidth * scale));
            int height = Math.max(1, Math.round(bounds.outHeight * scale));
            // The sampled size can differ from the target, so a rescale happens only when it does.
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            int quality = 90;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality stops at 10 even if the file is still over the limit; the result is written
            // anyway.
            while (maxFileSize > 0 && out.size() > maxFileSize && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File file = new File(outPath);
            // Creates missing parent folders so a new output path can be written.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                out.writeTo(fos);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
