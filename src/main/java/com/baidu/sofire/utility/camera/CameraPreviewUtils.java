/*
 * Picks camera resolutions whose aspect ratio best matches a target width and height: one method
 * for preview, one for sizes shared between the video and preview lists. Both methods drop
 * candidates outside the shared pixel bounds or failing an evenness rule. They compare
 * long-side-over-short-side ratios so portrait and landscape match, and fall back to 640x480 when
 * the parameters return null lists or nothing qualifies. getBestPreview also rejects any ratio
 * more than 0.25 off, while getBestVideoForSameSize accepts the closest one whatever the gap.
 * Neither method keeps state between calls.
 */
package com.baidu.sofire.utility.camera;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CameraPreviewUtils {

    private static final String TAG = "CameraPreviewUtils";

    /**
     * Pixel-count bounds of 2,073,600 and 307,200, applied inclusively by both methods; for
     * example 1280x720 (921,600) passes while 320x240 (76,800) is removed.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;
    private static final int MIN_PREVIEW_PIXELS = 640 * 480;

    /**
     * 在支持的预览尺寸中选取与屏幕宽高比最接近的尺寸，找不到时返回640x480
     */
    public static Point getBestPreview(Camera.Parameters cameraParameters, Point screenResolution) {
        List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
        // With no supported list the result is the fixed 640x480 fallback.
        if (supportedPreviewSizes == null) {
            Camera.Size defaultSize = cameraParameters.getPreviewSize();
            return new Point(640, 480);
        } else {
            // Sorting and removal act on this new ArrayList rather than on the list the parameters
            // returned.
            List<Camera.Size> candidateSizes = new ArrayList<>(supportedPreviewSizes);
            // 按照尺寸大小由大到小排序
            Collections.sort(candidateSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    int aPixels = lhs.height * lhs.width;
                    int bPixels = rhs.height * rhs.width;
                    if (bPixels < aPixels) {
                        return -1;
                    }
                    if (bPixels > aPixels) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Dividing the longer side by the shorter keeps the ratio at or above 1, so a
            // 1080x1920 portrait screen gives the same 1.778 as a 1920x1080 one.
            double screenAspectRatio;
            if (screenResolution.x > screenResolution.y) {
                screenAspectRatio = (double) screenResolution.x / (double) screenResolution.y;
            } else {
                screenAspectRatio = (double) screenResolution.y / (double) screenResolution.x;
            }
            Camera.Size goodSize = null;
            // -1 marks that no size has been accepted yet; once one is, minDff holds its
            // distortion, which is never negative.
            double minDff = -1;

            Iterator<Camera.Size> it = candidateSizes.iterator();
            while (it.hasNext()) {
                Camera.Size size = it.next();

                int realWidth = size.width;
                int realHeight = size.height;

                int pixels = realWidth * realHeight;
                if (pixels < MIN_PREVIEW_PIXELS) {
                    it.remove();
                    continue;
                }
                if (pixels > MAX_PREVIEW_PIXELS) {
                    it.remove();
                    continue;
                }
                // Both dimensions must be multiples of 4, so 1280x720 stays but 1366x768 is
                // dropped because 1366 % 4 == 2.
                if (realHeight % 4 != 0 || realWidth % 4 != 0) {
                    it.remove();
                    continue;
                }
                double aspectRatio;
                if (realWidth > realHeight) {
                    aspectRatio = (double) realWidth / (double) realHeight;
                } else {
                    aspectRatio = (double) realHeight / (double) realWidth;
                }

                double distortion = Math.abs(aspectRatio - screenAspectRatio);
                // A size is accepted only within 0.25 of the screen ratio and no worse than the
                // best so far; with a 1.778 screen, 1280x720 (distortion 0) is kept and 640x480
                // (1.333, off by 0.444) is rejected. Because the list runs largest first and ties
                // use >=, an equal distortion lets the later, smaller size replace the earlier
                // one.
                if (minDff == -1 && distortion <= 0.25 || minDff >= distortion && distortion <= 0.25) {
                    goodSize = size;
                    minDff = distortion;
                }
            }
            // Reached when every size was filtered out or was off by more than 0.25.
            if (goodSize == null) {
                Camera.Size defaultSize = cameraParameters.getPreviewSize();
                return new Point(640, 480);
            }

            Point bestSize = new Point(goodSize.width, goodSize.height);
            return bestSize;
        }
    }

    /**
     * 获取最佳的尺寸大小用于录制
     *
     * @param screenWidth      屏幕宽 也就是预览尺寸的宽
     * @param screenheight     屏幕高，也就是预览尺寸的高
     */
    public static Point getBestVideoForSameSize(Camera.Parameters cameraParameters, int screenWidth, int screenheight) {
        List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedVideeoSizes = cameraParameters.getSupportedVideoSizes();
        //最终选择的支持尺寸
        List<Camera.Size> candidateSizes = new ArrayList<>();
        // Either list being null skips the search and yields 640x480.
        if(supportedVideeoSizes==null || supportedPreviewSizes==null){
            return new Point(640, 480);
        }
        //所有支持的尺寸
        supportedVideeoSizes.addAll(supportedPreviewSizes);

        double screenAspectRatio;
        if (screenWidth > screenheight) {
            screenAspectRatio = (double) screenWidth / (double) screenheight;
        } else {
            screenAspectRatio = (double) screenheight / (double) screenWidth;
        }

        // 首先查找两个列表中都有尺寸
        Map<Camera.Size, Integer> candidateMap = new HashMap<>();
        // Camera.Size compares by width and height, so each key's count is its occurrences minus
        // one: 0 for a size seen once, 1 for a size listed for both video and preview.
        for (Camera.Size size : supportedVideeoSizes) {
            int count = 0;
            if (candidateMap.get(size) != null) {
                count = candidateMap.get(size) + 1;
            }
            candidateMap.put(size, count);
        }

        // Keeping counts above zero leaves only sizes that appeared at least twice in the merged
        // list.
        for (Camera.Size size : candidateMap.keySet()) {
            if (candidateMap.get(size) != null && candidateMap.get(size) > 0) {
                candidateSizes.add(size);
            }
        }

        // 按照尺寸大小由小到大排序
        Collections.sort(candidateSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int aPixels = lhs.height * lhs.width;
                int bPixels = rhs.height * rhs.width;
                if (bPixels < aPixels) {
                    return 1;
                }
                if (bPixels > aPixels) {
                    return -1;
                }
                return 0;
            }
        });

        //遍历所有尺寸进行寻找与conf宽高比最接近的尺寸
        //一开始distortion设置成DBL_MAX
        double distortion = Double.MAX_VALUE;
        //备选值
        Point bestSize = null;
        // Unlike getBestPreview there is no 0.25 limit here, so the closest surviving ratio wins
        // however far off it is.
        Iterator<Camera.Size> it = candidateSizes.iterator();
        //遍历查找符合条件的值，允许误差
        while (it.hasNext()) {
            Camera.Size size = it.next();
            int realWidth = size.width;
            int realHeight = size.height;
            //分辨率小于MIN_PREVIEW_PIXELS或大于MAX_PREVIEW_PIXELS移除
            int pixels = realWidth * realHeight;
            if (pixels < MIN_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }
            if (pixels > MAX_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }
            //分辨率宽高不能被2整除的移除
            if (realHeight % 2 != 0 || realWidth % 2 != 0) {
                it.remove();
                continue;
            }
            double aspectRatio;
            if (realWidth > realHeight) {
                aspectRatio = (double) realWidth / (double) realHeight;
            } else {
                aspectRatio = (double) realHeight / (double) realWidth;
            }
            double newdistortion = Math.abs(aspectRatio - screenAspectRatio);
            // Strict < with the ascending order means that, among equal distortions, the smallest
            // size, found first, is kept.
            if (newdistortion < distortion) {
                bestSize = new Point(size.width, size.height);
                distortion = newdistortion;
            }
        }
        // Happens only when every shared size fell outside the pixel bounds or had an odd
        // dimension.
        if (bestSize==null) {
            return new Point(640,480);
        }

        return bestSize;
    }
}
