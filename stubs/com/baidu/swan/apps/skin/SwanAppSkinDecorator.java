// Stand-in for com.baidu.swan.apps.skin.SwanAppSkinDecorator (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.skin;


public class SwanAppSkinDecorator {

    public void applyNightCover(android.view.View view) {
    }

    public void removeNightCover(android.view.View view) {
    }
}
