// Stand-in for com.baidu.swan.game.ad.downloader.interfaces.IDownloadDBController (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.interfaces;

import com.baidu.swan.game.ad.downloader.model.DownloadInfo;

public interface IDownloadDBController {

    void init();

    void delete(DownloadInfo info);

    void close();

    Object findById(String id);
}
