/*
 * Re-encodes a bitmap as JPEG, lowering quality until the output fits a size limit in KB.
 */
package com.baidu.newbridge.utils.image;

import android.graphics.Bitmap;

import com.baidu.crm.utils.log.LogUtil;

import java.io.ByteArrayOutputStream;

/**
 * bitmap 工具类
 */
public class BitmapUtils {

    /**
     * bitmap压缩，保证质量前提下，图片最大不能超过某值
     *
     * @param magSize bitmap最大大小，单位 KB
     */
    public static byte[] compressToMaxSize(Bitmap srcBitmap, int magSize) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            int size = out.toByteArray().length / 1024;
            int options = 100;
            // Sizes round down to whole KB. Quality drops by 10 per pass and stops at 0 even if
            // the output is still too large; e.g. with a limit of 200 and sizes of 350 KB at 100,
            // 240 at 90 and 190 at 80, the quality-80 bytes are returned.
            while (size > magSize && options > 0) {
                out.reset();
                options -= 10;
                srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
                size = out.toByteArray().length / 1024;
                LogUtil.logInfo("BitmapUtils", "dirtyFile " + size + " options:" + options + " maxSize " + magSize);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
