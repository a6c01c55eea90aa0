// Stand-in for com.baidu.swan.game.ad.downloader.interfaces.IDownloadView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.interfaces;

import android.view.View;

import com.baidu.swan.game.ad.downloader.model.DownloadState;

import android.content.Context;
import com.baidu.swan.game.ad.downloader.model.DownloadParams;

public interface IDownloadView {
    View getView();

    void refreshLayout();

    void setTag(Object tag);

    void setState(DownloadState state);

    void setProgress(int progress);

    void setUrl(String apk);

    IDownloadView bind(Context context, DownloadParams params, IDownloadCallback callback);

}
