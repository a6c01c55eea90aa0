/*
 * Callback interface that reports a download's progress, cancellation, success or failure; each
 * call carries the DownloadModel it concerns.
 */
package com.baidu.newbridge.utils.download.listener;

import com.baidu.newbridge.utils.download.model.DownloadModel;

/**
 * 下载进度回调
 *
 */
public interface DownloadProgressListener {

    void onDownloadCancel(DownloadModel downloadInfo);

    void onProgress(DownloadModel downloadInfo, float progress, long downloadSize);

    void onDownloadSuccess(DownloadModel downloadInfo);

    void onDownloadFail(DownloadModel downloadInfo);
}
