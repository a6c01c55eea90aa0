// Stand-in for com.baidu.swan.game.ad.downloader.core.DownloadResponseImpl (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.core;

public class DownloadResponseImpl {
}
