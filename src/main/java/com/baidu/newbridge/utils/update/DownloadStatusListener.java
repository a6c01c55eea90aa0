package com.baidu.newbridge.utils.update;

/**
 * Called by the progress dialog buttons to pause, resume, cancel or install.
 */
public interface DownloadStatusListener {

    void onResume();

    void onPause();

    void onCancel();

    void onInstall();
}
