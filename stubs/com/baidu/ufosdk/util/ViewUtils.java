package com.baidu.ufosdk.util;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Stand-in for the feedback SDK's view helpers (com.baidu.ufosdk.util.ViewUtils).
 */
public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Text colours for the states normal, pressed, focused and disabled.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_focused, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}
        };
        return new ColorStateList(states, new int[]{pressed, focused, disabled, normal});
    }
}
