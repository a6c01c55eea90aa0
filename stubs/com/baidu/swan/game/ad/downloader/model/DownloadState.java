// Stand-in for com.baidu.swan.game.ad.downloader.model.DownloadState (the engine's ad downloader, not in the tree):
// the states of an ad's app download; value() is the state's stored number.
package com.baidu.swan.game.ad.downloader.model;

public enum DownloadState {
    NOT_START(0), PREPARE_DOWNLOAD(1), WAIT(2), DOWNLOADING(3), DOWNLOAD_PAUSED(4), DOWNLOAD_FAILED(5),
    DOWNLOADED(6), INSTALLED(7), DELETED(8), CANCEL(9), FAILED(10), FINISH(11), PAUSE(12), UNKNOWN(-1);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DownloadState convert(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
