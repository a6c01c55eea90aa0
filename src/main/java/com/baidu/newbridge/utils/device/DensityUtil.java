/*
 * Converts dp values to pixels, either from a given Context's display density or from the system
 * density read once when the class loads, and carries public screen size fields that start at 0.
 */
package com.baidu.newbridge.utils.device;

import android.content.Context;
import android.content.res.Resources;

/** 屏幕尺寸、像素与dp转换工具类 */
public class DensityUtil {

    /** 获取设备屏幕密度 */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     *  密度无关像素 dp 转像素过程
     */

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 同dpToPx(int dp)方法的实现
        return (int) (dp * scale + 0.5f);
    }

    // 把dp转为px
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dp * DensityUtil.density + 0.5f);
    }

    public static int screenWidth = 0;
    public static int screenHeight = 0;
}
