/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves:
 * the update check's answer ("1" in mStatus: an update is available; mIsForceUpdate "1": forced;
 * mVername: the new version; mDownurl: where its package is fetched).
 */
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

public class ClientUpdateInfo implements Serializable {
    public String mStatus;
    public String mIsForceUpdate;
    public String mChangelog;
    public String mVername;
    public String mDownurl;
}
