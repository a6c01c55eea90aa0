// Stand-in for com.baidu.swan.game.ad.downloader.interfaces.IDownloadResponse (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.interfaces;

import com.baidu.swan.game.ad.downloader.model.DownloadInfo;

public interface IDownloadResponse {

    void onStatusChanged(DownloadInfo info);
}
