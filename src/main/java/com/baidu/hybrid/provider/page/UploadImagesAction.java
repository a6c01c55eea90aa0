/*
 * Bridges a web-page upload request to UploadManager: it reads the target url, extra post fields
 * and an array of local file paths, starts the upload, and relays each listener event back through
 * the same AsyncCallback as a JSON string. Every listener event yields a response with code 0. Its
 * data holds the path, a status of 1 (waiting), 2 (uploading) or 3 (finished), a progress value
 * and the server reply parsed as JSON. Only a JSONException thrown while starting the upload
 * yields code -1.
 */
package com.baidu.hybrid.provider.page;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.page.selectimage.upload.UploadManager;
import com.baidu.hybrid.provider.page.selectimage.upload.UploadManagerListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数
 *
 * "path": ["path", ...]
 *
 * "url": ""
 *
 * "params": {
 *
 * }
 *
 *
 * 回调数据
 *
 * {
 *
 *      "path": "",
 *      "status": 1 | 2 | 3,
 *      "progress":100,
 *      "serverresult": {}
 * }
 */
public class UploadImagesAction extends BaseAction {

    private static final String TAG = "comp_selectimages";

    @Override
    public void doAction(HybridContainer container, JSONObject params, final AsyncCallback callback, Component requestComp, String jsVersion) {
        // Missing keys do not throw here: optString gives an empty string and the opt lookups give
        // null, and these values are passed to UploadManager as they are.
        String url = params.optString("url");
        JSONObject postParams = params.optJSONObject("params");
        JSONArray pathList = params.optJSONArray("path");
        Log.d(TAG, "params: " + postParams);

        UploadManager manager = new UploadManager(container.getActivityContext(), url, postParams, pathList);
        try {
            manager.startUpload(new UploadManagerListener() {

                @Override
                public void uploadWait(String path) {
                    Log.d(TAG, "waiting....");
                    buildUploadCallback(callback, path, 1, 0, "");
                }

                @Override
                public void uploading(String path, int upLoadProgress) {
                    Log.d(TAG, "progress: " + upLoadProgress);
                    buildUploadCallback(callback, path, 2, upLoadProgress, "");
                }

                @Override
                public void uploadFinished(String path, String serverResult) {
                    Log.d(TAG, "finished: " + serverResult);
                    buildUploadCallback(callback, path, 3, 100, serverResult);
                }
            });
        } catch (JSONException e) {
            // Only an exception thrown by startUpload itself reaches here, and the page then gets
            // code -1 with no status data.
            callback.callback(new NativeResponse(-1L, "upload failed"));
        }
    }

    private void buildUploadCallback(AsyncCallback callback, String path, int status, int progress, String result) {
        String resultStr = "";
        try {
            // If the JSON cannot be built, resultStr stays empty and a code-0 response is still
            // sent, so the page still gets one response for this listener event.
            resultStr = buildUploadCallback(path, status, progress, result);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        callback.callback(new NativeResponse(0L, "success", resultStr));
    }

    private String buildUploadCallback(String path, int status, int progress, String result) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("path", path);
        data.put("status", status);
        data.put("progress", progress);
        // Wait and progress events pass an empty result, so serverresult becomes an empty object;
        // for example uploading(p, 40) gives
        // {"path":p,"status":2,"progress":40,"serverresult":{}}.
        if (TextUtils.isEmpty(result)) {
            data.put("serverresult", new JSONObject());
        } else {
            try {
                JSONObject serverResult = new JSONObject(result);
                data.put("serverresult", serverResult);
            } catch (Exception e) {
                data.put("serverresult", new JSONObject());
            }
        }
        return data.toString();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
