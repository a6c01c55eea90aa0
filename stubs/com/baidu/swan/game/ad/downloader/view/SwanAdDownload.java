// Stand-in for com.baidu.swan.game.ad.downloader.view.SwanAdDownload (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.view;

import com.baidu.swan.game.ad.downloader.model.DownloadState;

/** One app download of an ad: where from, which package, how far it got. */
public class SwanAdDownload {
    public String url;
    public String packageName;
    public int progress;
    public DownloadState state = DownloadState.NOT_START;

    public static SwanAdDownload create(String url, String packageName) {
        SwanAdDownload download = new SwanAdDownload();
        download.url = url;
        download.packageName = packageName;
        return download;
    }
}
