// Stand-in for com.baidu.swan.game.ad.downloader.interfaces.IDownloadManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.interfaces;


import android.net.Uri;

import com.baidu.swan.game.ad.downloader.model.DownloadInfo;

public interface IDownloadManager {




    void removeApk(DownloadInfo info);

    void destroy();

    void pauseDownload(DownloadInfo info);

    void addDownload(DownloadInfo info);

    void deleteDownload(DownloadInfo info);

    void startDownload(DownloadInfo info);

}
