package com.baidu.hybrid.utils;

import android.content.Context;

/** View size helpers. */
public class ViewUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
