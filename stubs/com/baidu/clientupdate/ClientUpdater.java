/*
 * Stand-in for the maker's client-update SDK (com.baidu.clientupdate), which no registry serves.
 * The maker's update service is a host that can't be had here: a check asks the server stand-in
 * (at the app's environment setting, BridgeGatewayApi.getDomain) with the app's version, and the
 * stand-in answers from its update record; a download fetches the package from the URL in that
 * answer into the saved path on a thread of its own, and tells the app as the SDK does, by the
 * broadcasts PROGRESS_CHANGE (extras "progress", "download") and STATUS_CHANGE ("download");
 * pause, resume and cancel act on the running download; installing hands the package file to
 * the system installer.
 */
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.newbridge.net.BridgeGatewayApi;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ClientUpdater {

    private static final String ACTION_PROGRESS = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    private static final String ACTION_STATUS = "com.baidu.clientupdate.download.STATUS_CHANGE";

    private static ClientUpdater instance;

    private Context context;
    private final Map<String, String> params = new HashMap<>();
    private final Map<Long, Download> downloads = new HashMap<>();
    private long lastId;
    private boolean useCfg = true;
    private boolean autoCheck = true;
    private String osName;
    private String typeId;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One per process; it takes the application of the context it is asked with. */
    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        instance.context = context.getApplicationContext();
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

    /** Asks the update service on the calling thread; the answer goes to the callback. */
    public void checkUpdate(IClientUpdaterCallback callback) {
        JSONObject data;
        try {
            PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Map<String, String> query = new HashMap<>(params);
            query.put("osName", osName);
            query.put("typeId", typeId);
            query.put("versionName", app.versionName);
            query.put("versionCode", String.valueOf(app.versionCode));
            StringBuilder url = new StringBuilder(BridgeGatewayApi.getDomain()).append("/clientupdate/check?");
            for (Map.Entry<String, String> each : query.entrySet()) {
                if (each.getValue() != null) {
                    url.append(URLEncoder.encode(each.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(each.getValue(), "UTF-8")).append('&');
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out, null);
                JSONObject answer = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                if (answer.optInt("status", -1) != 0) {
                    callback.onError(answer);
                    return;
                }
                data = answer.optJSONObject("data");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            JSONObject error = new JSONObject();
            try {
                error.put("msg", String.valueOf(e));
            } catch (Exception ignored) {
                // a string always goes in
            }
            callback.onException(error);
            return;
        }
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.mStatus = data == null ? "0" : data.optString("status", "0");
        info.mIsForceUpdate = data == null ? "0" : data.optString("isForceUpdate", "0");
        if (data != null) {
            info.mChangelog = data.optString("changelog", null);
            info.mVername = data.optString("version", null);
            info.mDownurl = data.optString("downloadUrl", null);
        }
        callback.onCompleted(info, null);
    }

    /** Starts fetching the package of the answer into savedPath, on a thread of its own. */
    public void startDownload(ClientUpdateInfo info, String savedPath, boolean notify) {
        Download download = new Download();
        synchronized (this) {
            download.mId = ++lastId;
            downloads.put(download.mId, download);
        }
        download.mSavedPath = savedPath;
        download.mFileName = Uri.parse(info.mDownurl).getLastPathSegment();
        download.mState = DownloadState.WAITING;
        new Thread(() -> fetch(info.mDownurl, download), "clientupdate-download").start();
    }

    private void fetch(String url, Download download) {
        File file = new File(download.mSavedPath, download.mFileName);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                setState(download.mId, DownloadState.DOWNLOADING);
                long total = connection.getContentLengthLong();
                if (!copy(in, out, written -> progress(download, total > 0 ? (int) (written * 100 / total) : 0))) {
                    file.delete();
                    return;
                }
            } finally {
                connection.disconnect();
            }
            setState(download.mId, DownloadState.FINISH);
        } catch (IOException e) {
            file.delete();
            setState(download.mId, DownloadState.FAILED);
        }
    }

    private interface Progress {
        /** Returns false once the download is cancelled. */
        boolean written(long bytes);
    }

    private static boolean copy(InputStream in, OutputStream out, Progress progress) throws IOException {
        byte[] buffer = new byte[8192];
        long written = 0;
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            written += n;
            if (progress != null && !progress.written(written)) {
                return false;
            }
        }
        return true;
    }

    /** Tells the app the progress; waits while paused; false once cancelled. */
    private boolean progress(Download download, int percent) {
        synchronized (this) {
            while (download.mState == DownloadState.PAUSE) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            if (download.mState == DownloadState.CANCEL) {
                return false;
            }
        }
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra("progress", percent);
        intent.putExtra("download", copyOf(download));
        context.sendBroadcast(intent);
        return true;
    }

    public void pauseDownload(long id) {
        setState(id, DownloadState.PAUSE);
    }

    public void resumeDownload(long id) {
        setState(id, DownloadState.DOWNLOADING);
    }

    public void cancelDownload(long id) {
        setState(id, DownloadState.CANCEL);
        synchronized (this) {
            downloads.remove(id);
        }
    }

    private void setState(long id, DownloadState state) {
        Download download;
        synchronized (this) {
            download = downloads.get(id);
            if (download == null || download.mState == DownloadState.CANCEL) {
                return;
            }
            download.mState = state;
            notifyAll();
        }
        Intent intent = new Intent(ACTION_STATUS);
        intent.putExtra("download", copyOf(download));
        context.sendBroadcast(intent);
    }

    /** The download as it stands now: each broadcast carries its own copy. */
    private synchronized Download copyOf(Download download) {
        Download copy = new Download();
        copy.mId = download.mId;
        copy.mFileName = download.mFileName;
        copy.mSavedPath = download.mSavedPath;
        copy.mState = download.mState;
        return copy;
    }

    public void launchSystemInstalller(String path, Download download) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
