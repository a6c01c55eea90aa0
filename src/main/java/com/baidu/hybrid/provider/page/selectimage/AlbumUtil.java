/*
 * Bitmap helpers for album images: reading the EXIF orientation as a rotation in degrees, rotating
 * a bitmap by that amount, and decoding a downsampled, center-cropped thumbnail. rotateImage joins
 * the first two so a decoded bitmap comes out upright.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.baidu.tuan.core.util.Log;

import java.io.IOException;

public class AlbumUtil {

    /**
     * Creates a filtered, rotated copy; when the copy is a different object, the input is
     * recycled, so the caller must use only the returned bitmap afterwards.
     */
    public static Bitmap doRotateImage(Bitmap bitmap, int degress) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degress);
        Bitmap rotator = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (!rotator.equals(bitmap)) {
            bitmap.recycle();
        }
        return rotator;
    }

    /**
     * Only the three rotation orientations map to 90, 180 or 270; a missing tag (read as -1), any
     * other orientation value, or an IOException while reading yields 0.
     */
    public static int getImageRotateDegree(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
        }
        return degree;
    }

    /**
     * Decodes in two passes: the bounds pass reads only the size, then the smaller per-axis ratio,
     * never below 1, becomes the sample size. Example: a 4000x3000 file for 200x200 gives ratios
     * 20 and 15, so 15 is used, and extractThumbnail then center-crops to 200x200 and recycles the
     * intermediate. Width and height must be positive because they are divisors. Decode exceptions
     * or OutOfMemoryError return null.
     */
    public static Bitmap getImageThumbnail(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int beWidth = options.outWidth / width;
        int beHeight = options.outHeight / height;
        int beScale = 0;
        if (beWidth < beHeight) {
            beScale = beWidth;
        } else {
            beScale = beHeight;
        }
        beScale = beScale <= 0 ? 1 : beScale;
        options.inSampleSize = beScale;
        // RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            System.gc();
            Log.e("comp_image", "read image exception", e);
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            Log.e("comp_image", "out of memery", e);
            return null;
        }
        return bitmap;
    }

    /**
     * Returns the bitmap unchanged when it is null or the file has no rotation; otherwise returns
     * the rotated copy, and the input may have been recycled.
     */
    public static Bitmap rotateImage(Bitmap bm, String imgPath) {
        int degree = AlbumUtil.getImageRotateDegree(imgPath);
        if (bm != null && degree != 0) {
            bm = doRotateImage(bm, degree);
        }
        return bm;
    }
}
