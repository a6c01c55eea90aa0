/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves:
 * one update package download as the SDK hands it to the app (in an Intent extra "download").
 */
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {
    public long mId;
    public String mFileName;
    public String mSavedPath;
    public DownloadState mState = DownloadState.UNKNOWN;
}
