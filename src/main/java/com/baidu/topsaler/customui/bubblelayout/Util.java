/*
 * Gives the screen size in pixels and the status bar height, and hides the soft keyboard for the
 * view that has focus in a dialog.
 */
package com.baidu.topsaler.customui.bubblelayout;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen measures for placing a bubble, and closing the keyboard with it.
 */
class Util {

    private Util() {
    }

    /** Screen width and height in px. */
    static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    static int getStatusBarHeight(Context context) {
        // The dimen is looked up by name at run time; an id of 0 means the platform has no such
        // resource, so the height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    static void hideKeyboard(Dialog dialog) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = dialog.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
