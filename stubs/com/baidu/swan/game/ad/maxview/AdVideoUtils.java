// Stand-in for com.baidu.swan.game.ad.maxview.AdVideoUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.view.ViewGroup;

public class AdVideoUtils {

    public static void b(ViewGroup.LayoutParams params, Object screenWidth, int screenHeight, float screenRatio, double videoRatio, boolean p5) {
    }

    public static void a(ViewGroup.LayoutParams params, Object screenWidth, int screenHeight, float screenRatio, double videoRatio, boolean p5) {
    }
}
