// Stand-in for com.baidu.swan.game.ad.maxview.Companion (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.maxview;

public class Companion {
    private static final Companion INSTANCE = new Companion();

    public static Companion getDefault() {
        return INSTANCE;
    }
}
