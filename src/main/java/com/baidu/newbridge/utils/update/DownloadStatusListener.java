/*
 * Callback contract of four no-argument void methods for resuming, pausing or cancelling a
 * download and installing an APK.
 */
package com.baidu.newbridge.utils.update;

public interface DownloadStatusListener {

    void resumeDownload();

    void pauseDownload();

    void cancelDownload();

    void installApk();
}
