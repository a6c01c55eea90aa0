// Stand-in for com.baidu.swan.game.ad.downloader.view.SwanAdDownload (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.view;

public class SwanAdDownload {

    public boolean progress;

    public Object packageName;

    public Object state;

    public static Object create(Object p0, Object p1) { return null;
    }
}
