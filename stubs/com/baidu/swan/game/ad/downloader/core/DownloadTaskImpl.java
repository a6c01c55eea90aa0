// Stand-in for com.baidu.swan.game.ad.downloader.core.DownloadTaskImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.core;

public class DownloadTaskImpl {
    public static class DownloadTaskListener {
    }

    public void start() {
    }
}
