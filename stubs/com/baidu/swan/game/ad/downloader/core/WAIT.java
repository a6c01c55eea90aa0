// Stand-in for com.baidu.swan.game.ad.downloader.core.WAIT (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.core;

public class WAIT {
    public static Object value() { return null;
    }
}
