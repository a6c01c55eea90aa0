/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves:
 * the states of an update package download.
 */
package com.baidu.clientupdate.download;

public enum DownloadState {
    UNKNOWN, WAITING, DOWNLOADING, PAUSE, FAILED, CANCEL, FINISH
}
