// Stand-in for com.baidu.swan.game.ad.utils.CommonUtils (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/** Sizes and small helpers of the ad views. */
public class CommonUtils {
    /** The network the device is on, as the ad server names it; the host does not tell: "unknown". */
    public static String getNetworkType() {
        return "unknown";
    }

    /** Screen height in pixels. */
    public static int i(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels. */
    public static int j(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to pixels. */
    public static int a(int dp) {
        return dp2px(dp);
    }

    public static Uri n(String url) {
        return url == null ? null : Uri.parse(url);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
