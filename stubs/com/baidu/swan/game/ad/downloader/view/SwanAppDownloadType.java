// Stand-in for com.baidu.swan.game.ad.downloader.view.SwanAppDownloadType (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.view;

public class SwanAppDownloadType {
    public static Object TYPE_START_DOWNLOAD;

    public static Object TYPE_PAUSE_DOWNLOAD;

    public static Object TYPE_INSTALL_APP;
}
