/*
 * Converts dip to pixels, rounding to nearest: 3 dip at density 1.5 gives 5.
 */
package com.baidu.tuan.core.util;

import android.content.Context;

/** Screen-size helpers. */
public class BDUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
