// Stand-in for com.baidu.swan.game.ad.maxview.AdVideoUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

import android.view.ViewGroup;

public class AdVideoUtils {

    public static void b(ViewGroup.LayoutParams p0, Object p1, int p2, float p3, double p4, boolean p5) {
    }

    public static void a(ViewGroup.LayoutParams p0, Object p1, int p2, float p3, double p4, boolean p5) {
    }
}
