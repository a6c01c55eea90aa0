/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.baidu.crm.marketdialog.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 营销弹窗的屏幕尺寸工具
 */
public class MarketScreenUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result; for example, 10 dp at density 2.75 gives
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
