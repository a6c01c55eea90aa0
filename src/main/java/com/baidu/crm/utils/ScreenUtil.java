package com.baidu.crm.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp-to-pixel conversion. Values are rounded to the nearest pixel.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), dp);
    }

    /**
     * Without a context the system display metrics are used.
     */
    public static int dp2px(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int toPx(DisplayMetrics metrics, float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }
}
