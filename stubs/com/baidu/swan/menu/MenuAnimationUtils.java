// Stand-in for com.baidu.swan.menu.MenuAnimationUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.menu;

import android.animation.ObjectAnimator;
import android.view.View;

/** The menu's show and hide animations: the mask fades, the menu slides by its height. */
public class MenuAnimationUtils {
    private static final long DURATION = 200L;

    public static ObjectAnimator createFadeOutAnimator(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f).setDuration(DURATION);
    }

    public static ObjectAnimator createMaskFadeInAnimator(View mask, View menu) {
        return ObjectAnimator.ofFloat(mask, View.ALPHA, 0f, 1f).setDuration(DURATION);
    }

    public static ObjectAnimator createSlideUpAnimator(View menu) {
        return ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, menu.getHeight(), 0f).setDuration(DURATION);
    }

    public static ObjectAnimator createSlideDownAnimator(View menu) {
        return ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, 0f, menu.getHeight()).setDuration(DURATION);
    }
}
