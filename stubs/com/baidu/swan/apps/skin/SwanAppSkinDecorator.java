// Stand-in for com.baidu.swan.apps.skin.SwanAppSkinDecorator (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.skin;

import com.baidu.swan.apps.view.SwanAppHalfScreenView;

public class SwanAppSkinDecorator {

    public void applyNightCover(SwanAppHalfScreenView p0) {
    }

    public void removeNightCover(SwanAppHalfScreenView p0) {
    }
}
