// Stand-in for com.baidu.swan.game.ad.entity.AdElementInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.entity;

public class AdElementInfo {

    public String getPackageName() { return null;
    }
}
