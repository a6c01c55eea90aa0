// Stand-in for com.baidu.swan.game.ad.downloader.interfaces.IDownloadManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.interfaces;

public interface IDownloadManager {
}
