// Stand-in for com.baidu.swan.game.ad.downloader.core.PREPARE_DOWNLOAD (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.core;

public class PREPARE_DOWNLOAD {
    public static Object value() { return null;
    }
}
