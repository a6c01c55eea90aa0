/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves.
 * The maker's update service is a host that can't be had here: a check always answers that no
 * update is available (status "0"); downloads are kept as records whose state pause, resume and
 * cancel change; installing hands the package file to the system installer.
 */
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ClientUpdater {

    private static ClientUpdater instance;

    private final Context context;
    private final Map<String, String> params = new HashMap<>();
    private final Map<Long, Download> downloads = new HashMap<>();
    private boolean useCfg = true;
    private boolean autoCheck = true;
    private String osName;
    private String typeId;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    public void setUseCFG(boolean useCfg) {
        this.useCfg = useCfg;
    }

    public void addParamValue(String key, String value) {
        params.put(key, value);
    }

    public void cancelAutoCheckUpdate() {
        autoCheck = false;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void checkUpdate(IClientUpdaterCallback callback) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.mStatus = "0";
        info.mIsForceUpdate = "0";
        callback.onCompleted(info, null);
    }

    public void startDownload(ClientUpdateInfo info, String savedPath, boolean notify) {
        Download download = new Download();
        download.mId = downloads.size() + 1;
        download.mSavedPath = savedPath;
        download.mFileName = "update.apk";
        download.mState = DownloadState.WAITING;
        downloads.put(download.mId, download);
    }

    public void pauseDownload(long id) {
        setState(id, DownloadState.PAUSE);
    }

    public void resumeDownload(long id) {
        setState(id, DownloadState.DOWNLOADING);
    }

    public void cancelDownload(long id) {
        setState(id, DownloadState.CANCEL);
        downloads.remove(id);
    }

    private void setState(long id, DownloadState state) {
        Download download = downloads.get(id);
        if (download != null) {
            download.mState = state;
        }
    }

    public void launchSystemInstalller(String path, Download download) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
