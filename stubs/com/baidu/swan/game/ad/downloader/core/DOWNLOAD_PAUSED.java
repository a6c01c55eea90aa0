// Stand-in for com.baidu.swan.game.ad.downloader.core.DOWNLOAD_PAUSED (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.core;

public class DOWNLOAD_PAUSED {
    public static Object value() { return null;
    }
}
