// Stand-in for com.baidu.swan.apps.util.SwanAppUIUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.baidu.swan.apps.runtime.Swan;

/** The engine's size conversions, on the device's display metrics. */
public class SwanAppUIUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return pxToDp(px);
    }

    public static int getDisplayWidth(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().heightPixels;
    }

    public static float dp2pxf(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getDisplayHeight() {
        return getDisplayHeight(null);
    }

    /** Width and height of the activity's display, in pixels. */
    public static Pair<Integer, Integer> getDisplaySize(Activity activity) {
        return new Pair<>(getDisplayWidth(activity), getDisplayHeight(activity));
    }

    /** The running mini-program's screen as a bitmap, or null when none is shown. */
    public static Bitmap captureScreen() {
        Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
