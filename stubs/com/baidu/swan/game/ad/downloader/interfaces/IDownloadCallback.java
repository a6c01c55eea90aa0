// Stand-in for com.baidu.swan.game.ad.downloader.interfaces.IDownloadCallback (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.interfaces;

import com.baidu.swan.game.ad.downloader.model.DownloadState;

public interface IDownloadCallback {
    void onError(String errorMsg);

    void onProgress(int progress);

    void onStateChanged(DownloadState state, int progress);

    void onPauseChanged(boolean isPause);

    void onStart();

    String getUrl();

    /** The user taps "install" on a finished download; nothing to do by default. */
    default void onInstallClick() {
    }

    /** The package the download installs, when the callback knows it. */
    default String getPackageName() {
        return null;
    }
}
