/*
 * Downscales and recompresses album images into JPEG files in a cache folder. The static quality
 * level sets the target size. getCompressImage skips all work at level 0 and otherwise calls
 * compress, which samples the image to about screen size, lowers JPEG quality until the bytes fit,
 * and writes them through writeIntoCompressFile. When no file is produced, the caller gets the
 * original path back. deleteTemp clears the cache folder recursively.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.tuan.core.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ImageCompressHelper {

    private static final String TAG = "comp_image";

    //选择压缩品质，为手机相册
    public static int mQuality = 0;

    private static final int PIC_KB_MID = 300;

    private static final int PIC_KB_LOW = 100;

    /**
     * Resolved when the class is first loaded, so DcpsEnv's context must already be available
     * then.
     */
    public static final File basePath = new File(DcpsEnv.getContext().getCacheDir(), "imageCache");

    /**
     * Returns the new file's path, or null when the source is missing, already under the limit,
     * cannot be decoded or cannot be written. Example: kb 300 gives a cap of 307200 bytes.
     */
    public static String compress(File sourceFile, int kb) {
        if (sourceFile == null || !sourceFile.exists()) {
            return null;
        }
        long imageLen = sourceFile.length();
        int maxLength = kb * 1024;
        // 小于指定大小的文件不压缩，直接传输
        if (imageLen < maxLength) {
            Log.i(TAG, "原始的图片大小：" + imageLen);
            return null;
        }
        byte[] b = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DisplayMetrics metrics = DcpsEnv.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sampling down to the screen's pixel count bounds memory before any quality is given up.
        Bitmap bitmap = getSampleBitmap(sourceFile, width, height);
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 3 per pass (100, 97, 94, ...), and each pass clears the buffer first,
        // so only the last attempt, the one that fits, remains.
        while (baos.size() > maxLength) {
            baos.reset();
            quality -= 3;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        b = baos.toByteArray();
        Log.i(TAG, "原始的图片大小：" + imageLen + ", 压缩后的图片的大小：" + b.length);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writeIntoCompressFile(b);
    }

    /**
     * lowerBound is the smallest ratio that keeps the pixel count within maxNumOfPixels;
     * upperBound is the largest ratio that keeps both sides at least minSideLength; -1 turns off
     * either bound. Example: 4000x3000 with a 2073600-pixel cap gives sqrt(5.79), rounded up to 3.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds up to a power of two up to 8, and to a multiple of 8 above that. Example: 3 becomes
     * 4, 10 becomes 16, 17 becomes 24.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static void deleteTemp() {
        doDelete(basePath);
    }

    /**
     * Files are deleted directly and empty or unlistable folders are removed; otherwise each child
     * is cleared first and the folder is deleted last.
     */
    private static void doDelete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        String[] children = file.list();
        if (children == null || children.length == 0) {
            file.delete();
            return;
        }

        File[] fileChildren = file.listFiles();
        if (fileChildren == null) {
            file.delete();
            return;
        }

        for (int i = 0; i < fileChildren.length; i++) {
            doDelete(fileChildren[i]);
            fileChildren[i].delete();
        }

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns either a compressed copy's path or the input path unchanged.
     */
    public static String getCompressImage(String imagestr) {
        if (mQuality == 0) {
            return imagestr;
        }
        int kb = 0;
        if (mQuality == 1) {
            kb = PIC_KB_MID;
        } else {
            kb = PIC_KB_LOW;
        }
        String newPath = compress(new File(imagestr), kb);
        if (newPath == null) {
            return imagestr;
        }
        Log.i(TAG, "压缩后cache的图片路径：" + newPath);
        return newPath;
    }

    /**
     * Reads only the header; the pair is ordered height first, then width.
     */
    public static Pair<Integer, Integer> getImageSize(String src) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opt);
        return new Pair<Integer, Integer>(opt.outHeight, opt.outWidth);

    }

    /**
     * Downsamples so the decoded bitmap has at most about width*height pixels; returns null for a
     * missing file or on OutOfMemoryError.
     */
    public static Bitmap getSampleBitmap(File sourceFile, int width, int height) {
        if (sourceFile == null || !sourceFile.exists()) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFile.getPath(), opt);
        opt.inSampleSize = ImageCompressHelper.computeSampleSize(opt, -1, width * height);
        opt.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(sourceFile.getPath(), opt);
        } catch (OutOfMemoryError err) {

        }
        return null;
    }

    public static void setmQuality(int mQuality) {
        ImageCompressHelper.mQuality = mQuality;
    }

    public static String writeIntoCompressFile(byte[] compressedBytes) {
        try {
            if (!basePath.exists()) {
                basePath.mkdirs();
            }
            // nextInt(61440) + 4096 spans 4096 to 65535, so the name is always four hex digits,
            // from 1000 to ffff, drawn from a Random seeded with the current time.
            String fileName = Integer.toHexString(new Random(System.currentTimeMillis()).nextInt(61440) + 4096);
            File tmp = new File(basePath, fileName + ".jpg");
            String path = tmp.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(tmp);
            fos.write(compressedBytes);
            fos.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
