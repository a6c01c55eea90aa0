/*
 * Downloads one missing resource file of a component over HTTP on an AsyncTask background thread
 * and saves it at its full local path. Back on the UI thread it logs a statistics event and, if
 * the download succeeded, refreshes the component's symbolic link to the shared directory. resPath
 * is appended to the download host and reported in the event; fullPath is the destination.
 */
package com.baidu.hybrid.commonres;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.FileUtils;
import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.tuan.core.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MissCommonResDownloader extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "compres_dowloader";
    private String resPath;
    private String fullPath;
    private Component component;
    private Context context;

    public MissCommonResDownloader(Context context, String resPath, String fullPath, Component component) {
        this.context = context;
        this.resPath = resPath;
        this.fullPath = fullPath;
        this.component = component;
    }

    /**
     * Packs the outcome, component id and version, path and full URL into one JSON string stored
     * under "ComExtraParams".
     */
    private void doResDownloadStat(boolean isSuccess) {
        Map<String, Object> statMap = new HashMap<String, Object>();
        JsonStrBuilder.ObjBuilder builder = JsonStrBuilder.object();
        builder.put("downloadSuccess", isSuccess);
        builder.put("comid", component.getID());
        builder.put("compv", component.getVersion());
        builder.put("sPath", resPath);
        builder.put("surl", Constants.RES_DOWLOAD_HOST + resPath);
        statMap.put("ComExtraParams", builder.end());
        ServiceManager.instance().statisticsService().onEventNALog("CompComPackageResDownload", "CompComPackageResDownloadExt", null, statMap);
    }

    /**
     * Returns true only when a 200 response is copied completely. Any other status or any
     * exception gives false, and parent directories are created before connecting.
     */
    private boolean missingDownload() {
        InputStream is = null;
        URL url;
        HttpURLConnection conn = null;
        FileOutputStream outputStream = null;
        boolean isSuccess = false;
        File descFile = new File(fullPath);
        File parent = descFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        try {
            String rootUrl = Constants.RES_DOWLOAD_HOST + resPath;
            url = new URL(rootUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 15 seconds.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setRequestMethod("GET");
            conn.connect();

            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                // If the thread was interrupted, for instance by cancel(true), this returns before
                // the file is created; the finally block still closes the stream and connection
                // and deletes the destination.
                if (Thread.currentThread().isInterrupted()) {
                    return false;
                }
                outputStream = new FileOutputStream(descFile);
                StreamUtils.copyStream(is, outputStream);
                isSuccess = true;
                Log.d(TAG, "success download missing file from " + rootUrl);
            } else {
                Log.e(TAG, "failed download missing file from " + rootUrl + ", responseCode: " + conn.getResponseCode());
            }

        } catch (Exception e) {
            Log.e(TAG, "failed download missing file from " + Constants.RES_DOWLOAD_HOST + resPath, e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

            if (!isSuccess) {
                // Removes any partial file so a later integrity check still sees it as missing and
                // retries.
                FileUtils.deleteFile(descFile);
            }
        }

        return isSuccess;
    }

    @Override
    public void onPreExecute() {
        Log.d(TAG, "start download: " + resPath + " in " + component.getID());
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return missingDownload();
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        // Runs on the UI thread with the result of doInBackground.
        doResDownloadStat(aBoolean);
        if (aBoolean) {
            // The link is refreshed only after a successful download.
            SoftLink.createSoftLink(context, component);
        }
    }
}
