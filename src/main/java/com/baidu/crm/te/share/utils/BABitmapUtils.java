/*
 * Encodes bitmaps into byte arrays under size caps for large, medium and thumbnail images; when an
 * exception occurs during scaling or encoding, the share icon from BAShareManager is encoded
 * instead.
 */
package com.baidu.crm.te.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.crm.te.share.BAShareManager;

import java.io.ByteArrayOutputStream;

public class BABitmapUtils {

    // 缩放尺寸 (px)
    public static int thumbSize = 120;
    /**
     * Side length in pixels for the medium image; both dimensions are forced to it, so the aspect
     * ratio is not kept.
     */
    public static int imageSize = 500;

    // 先按PNG压缩，超出大小时改用JPEG逐步降低质量
    public static byte[] compressToLimit(final Bitmap source, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        int quality = 100;
        // After the PNG pass, tries JPEG at quality 100, 90 and so on down to 20, stopping early
        // once under size; when quality reaches 10 the loop stops, so the result can still exceed
        // size.
        while (bytes.length > size) {
            if (quality == 10) {
                break;
            }
            baos.reset();
            source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytes = baos.toByteArray();
            quality -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * 大图,限制大小500k
     * @param context
     * @param source
     * @return
     */
    public static byte[] compressLarge(Context context, final Bitmap source) {
        try {
            // 500 * 1024 = 512000 bytes; the source is encoded at its full dimensions.
            return compressToLimit(source, 500 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback call is outside the try, so an exception here reaches the caller.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), BAShareManager.getShareIconRes());
            return compressToLimit(bitmap, 500 * 1024);
        }
    }

    /**
     * 中比图,限制大小128k
     * @param context
     * @param source
     * @return
     */
    public static byte[] compressMedium(Context context, final Bitmap source) {
        Bitmap bmp = null;
        try {
            // Scaling a null source throws, which sends control to the icon fallback.
            bmp = Bitmap.createScaledBitmap(source, imageSize, imageSize, true);
            return compressToLimit(bmp, 128 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            bmp = BitmapFactory.decodeResource(context.getResources(), BAShareManager.getShareIconRes());
            return compressToLimit(bmp, 128 * 1024);
        }
    }

    /**
     * 缩略图,限制大小30000字节
     * @param context
     * @param source
     * @return
     */
    public static byte[] compressThumb(Context context, final Bitmap source) {
        Bitmap tb;
        try {
            tb = Bitmap.createScaledBitmap(source, thumbSize, thumbSize, true);
            return compressToLimit(tb, 30000);
        } catch (Exception e) {
            e.printStackTrace();
            tb = BitmapFactory.decodeResource(context.getResources(), BAShareManager.getShareIconRes());
            return compressToLimit(tb, 30000);
        }
    }
}
