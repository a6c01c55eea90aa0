// Stand-in for com.baidu.swan.menu.MenuAnimationUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.menu;

import android.animation.ObjectAnimator;
import android.view.View;

public class MenuAnimationUtils {

    public static ObjectAnimator createFadeOutAnimator(View p0) { return null;
    }
}
