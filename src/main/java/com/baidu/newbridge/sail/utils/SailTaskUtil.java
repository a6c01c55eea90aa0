/*
 * Maps a task level number to the drawable resource ids and colour values used to draw it. Each
 * method is a standalone switch over the level, with no state shared between them. Levels 0 to 7
 * have their own entries in most methods, but the fallback for other values differs by method:
 * several return the level 0 resource, one returns a separate white progress background, two
 * return -1, and the gradient lookup returns an array left at zeros. The methods read only their
 * argument, so they can be called in any order and as often as needed.
 */
package com.baidu.newbridge.sail.utils;

import android.graphics.Color;

import com.baidu.crm.app.aipurchase.R;

/**
 * 起航任务工具类
 */
public class SailTaskUtil {

    /**
     * Covers levels 1 to 7 only: level 0, negatives and anything above 7 give -1 rather than a
     * drawable, so a caller needs to test for -1 before using the result as a resource id. For
     * levels 1 to 7 it returns the same ids as getCrownIcon, which instead falls back to the level
     * 0 crown.
     */
    public static int getCrownIconForLevel(int level) {
        switch (level) {
            case 1:
                return R.drawable.icon_sail_task_level_huang_guan_1;
            case 2:
                return R.drawable.icon_sail_task_level_huang_guan_2;
            case 3:
                return R.drawable.icon_sail_task_level_huang_guan_3;
            case 4:
                return R.drawable.icon_sail_task_level_huang_guan_4;
            case 5:
                return R.drawable.icon_sail_task_level_huang_guan_5;
            case 6:
                return R.drawable.icon_sail_task_level_huang_guan_6;
            case 7:
                return R.drawable.icon_sail_task_level_huang_guan_7;
        }
        return -1;
    }

    /**
     * A level outside 0 to 7, for example 8 or -1, is shown with the level 0 icon, so the result
     * is always one of these drawables.
     */
    public static int getLevelIcon(int level) {
        switch (level) {
            case 0:
                return R.drawable.icon_sail_task_level_0;
            case 1:
                return R.drawable.icon_sail_task_level_1;
            case 2:
                return R.drawable.icon_sail_task_level_2;
            case 3:
                return R.drawable.icon_sail_task_level_3;
            case 4:
                return R.drawable.icon_sail_task_level_4;
            case 5:
                return R.drawable.icon_sail_task_level_5;
            case 6:
                return R.drawable.icon_sail_task_level_6;
            case 7:
                return R.drawable.icon_sail_task_level_7;
        }
        return R.drawable.icon_sail_task_level_0;
    }


    /**
     * Unlike getCrownIconForLevel, this has a level 0 crown and never returns -1; out-of-range
     * levels get that level 0 crown.
     */
    public static int getCrownIcon(int level) {
        switch (level) {
            case 0:
                return R.drawable.icon_sail_task_level_huang_guan_0;
            case 1:
                return R.drawable.icon_sail_task_level_huang_guan_1;
            case 2:
                return R.drawable.icon_sail_task_level_huang_guan_2;
            case 3:
                return R.drawable.icon_sail_task_level_huang_guan_3;
            case 4:
                return R.drawable.icon_sail_task_level_huang_guan_4;
            case 5:
                return R.drawable.icon_sail_task_level_huang_guan_5;
            case 6:
                return R.drawable.icon_sail_task_level_huang_guan_6;
            case 7:
                return R.drawable.icon_sail_task_level_huang_guan_7;
        }
        return R.drawable.icon_sail_task_level_huang_guan_0;
    }

    /**
     * 获取任务进度背景图片
     */
    public static int getProgressBarBackground(int level) {
        switch (level) {
            case 0:
                return R.drawable.bg_progress_bar_level_0;
            case 1:
                return R.drawable.bg_progress_bar_level_1;
            case 2:
                return R.drawable.bg_progress_bar_level_2;
            case 3:
                return R.drawable.bg_progress_bar_level_3;
            case 4:
                return R.drawable.bg_progress_bar_level_4;
            case 5:
                return R.drawable.bg_progress_bar_level_5;
            case 6:
                return R.drawable.bg_progress_bar_level_6;
            case 7:
                return R.drawable.bg_progress_bar_level_7;
        }
        // The fallback is not the level 0 bar: a level such as 8 gets a separate white background
        // instead.
        return R.drawable.bg_progress_bar_new_shang_white;
    }

    /**
     * Only levels 1 to 7 have an upgrade image; level 0 or an out-of-range level returns -1, which
     * the caller must treat as no image.
     */
    public static int getUpgradeImage(int level) {
        switch (level) {
            case 1:
                return R.drawable.img_upgrade_1;
            case 2:
                return R.drawable.img_upgrade_2;
            case 3:
                return R.drawable.img_upgrade_3;
            case 4:
                return R.drawable.img_upgrade_4;
            case 5:
                return R.drawable.img_upgrade_5;
            case 6:
                return R.drawable.img_upgrade_6;
            case 7:
                return R.drawable.img_upgrade_7;
        }
        return -1;
    }

    /**
     * Out-of-range levels reuse the level 0 home image.
     */
    public static int getHomeTaskImage(int level) {
        switch (level) {
            case 0:
                return R.drawable.bg_home_sail_task_img_0;
            case 1:
                return R.drawable.bg_home_sail_task_img_1;
            case 2:
                return R.drawable.bg_home_sail_task_img_2;
            case 3:
                return R.drawable.bg_home_sail_task_img_3;
            case 4:
                return R.drawable.bg_home_sail_task_img_4;
            case 5:
                return R.drawable.bg_home_sail_task_img_5;
            case 6:
                return R.drawable.bg_home_sail_task_img_6;
            case 7:
                return R.drawable.bg_home_sail_task_img_7;
        }
        return R.drawable.bg_home_sail_task_img_0;
    }


    /**
     * 获取等级背景图片
     */
    public static int getLevelBackground(int level) {
        switch (level) {
            case 0:
                return R.drawable.bg_sail_task_level_0;
            case 1:
                return R.drawable.bg_sail_task_level_1;
            case 2:
                return R.drawable.bg_sail_task_level_2;
            case 3:
                return R.drawable.bg_sail_task_level_3;
            case 4:
                return R.drawable.bg_sail_task_level_4;
            case 5:
                return R.drawable.bg_sail_task_level_5;
            case 6:
                return R.drawable.bg_sail_task_level_6;
            case 7:
                return R.drawable.bg_sail_task_level_7;
        }
        // Same fallback rule as getLevelIcon: unknown levels get the level 0 background.
        return R.drawable.bg_sail_task_level_0;
    }

    /**
     * Each colour string is parsed again on every call, and a six-digit #RRGGBB string yields an
     * opaque ARGB int. The default branch repeats the level 0 colour, so unknown levels look like
     * level 0.
     */
    public static int getLevelColor(int level) {
        switch (level) {
            case 0: //level0
                return Color.parseColor("#3D9EFF");
            case 1:
                return Color.parseColor("#26B353");
            case 2:
                return Color.parseColor("#3573F7");
            case 3:
                return Color.parseColor("#E99D00");
            case 4:
                return Color.parseColor("#FF6328");
            case 5:
                return Color.parseColor("#FE3863");
            case 6:
                return Color.parseColor("#7216EF");
            case 7:
                return Color.parseColor("#773F00");
        }
        return Color.parseColor("#3D9EFF");
    }


    /**
     * Returns a new two-element array on each call, with one colour at index 0 and the second at
     * index 1.
     */
    public static int[] getLevelGradientColors(int level) {
        // Java zero-fills the new array, so a level outside 0 to 7 matches no case and the caller
        // gets {0, 0}; as colour ints these are fully transparent.
        int[] color = new int[2];
        switch (level) {
            case 0: //level0
                color[0] = Color.parseColor("#73B9FF");
                color[1] = Color.parseColor("#4DA6FF");
                break;
            case 1:
                color[0] = Color.parseColor("#3DD983");
                color[1] = Color.parseColor("#39AA6E");
                break;
            case 2:
                color[0] = Color.parseColor("#6897FB");
                color[1] = Color.parseColor("#1E64F6");
                break;
            case 3:
                color[0] = Color.parseColor("#FFE88D");
                color[1] = Color.parseColor("#FFBF16");
                break;
            case 4:
                color[0] = Color.parseColor("#FF7863");
                color[1] = Color.parseColor("#FF560F");
                break;
            case 5:
                color[0] = Color.parseColor("#FF8794");
                color[1] = Color.parseColor("#FE1F52");
                break;
            case 6:
                color[0] = Color.parseColor("#AE3CFF");
                color[1] = Color.parseColor("#6000EC");
                break;
            case 7:
                color[0] = Color.parseColor("#454545");
                color[1] = Color.parseColor("#2C2C2D");
                break;
        }
        return color;
    }
}
