// Stand-in for com.baidu.swan.game.ad.downloader.model.DownloadState (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.model;

public class DownloadState {
    public static class DELETED {
    }

    public static class DOWNLOAD_PAUSED {
    }

    public static class PREPARE_DOWNLOAD {
    }

    public static class WAIT {
    }

    public static Object NOT_START;

    public static Object DOWNLOADED;

    public static Object DELETED;

    public static Object DOWNLOADING;

    public static Object DOWNLOAD_PAUSED;

    public static Object DOWNLOAD_FAILED;

    public static Object INSTALLED;
}
