// Stand-in for com.baidu.swan.game.ad.downloader.view.SwanAppDownloadType (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.view;

public enum SwanAppDownloadType {
    TYPE_START_DOWNLOAD, TYPE_PAUSE_DOWNLOAD, TYPE_INSTALL_APP
}
