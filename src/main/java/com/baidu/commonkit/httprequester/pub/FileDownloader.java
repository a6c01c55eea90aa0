/*
 * Configures a requester for file downloads that bypasses the cache, uses a 60-second timeout with
 * no retries and expects File as the response type. Progress passed to loadingListener reaches the
 * request callback only when that callback implements DownloadCallback.
 */
package com.baidu.commonkit.httprequester.pub;

import com.baidu.commonkit.httprequester.internal.LoadingRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;

public class FileDownloader extends ObjRequester {
    public File downloadFile;

    /**
     * Looks the callback up on each progress call, so it may be set after this listener is handed
     * out; callbacks of any other type get no progress.
     */
    public LoadingRequest.LoadingListener loadingListener = new LoadingRequest.LoadingListener() {
        @Override
        public void onLoading(long sofar, long total) {
            RequestCallback callback = getRequestCallback();
            if (callback != null && callback instanceof DownloadCallback) {
                ((DownloadCallback) callback).onProgress(sofar, total);
            }
        }
    };

    public FileDownloader(String url) {
        super(url);
        setCachePolicy(CachePolicy.IgnoreCache);
        setRetryTimeout(60000);
        setResponseType(new TypeToken<File>() {
        }.getType());
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public LoadingRequest.LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public void setDownloadFile(File file) {
        downloadFile = file;
    }

    public interface DownloadCallback extends RequestCallback {
        void onProgress(long sofar, long total);
    }
}
