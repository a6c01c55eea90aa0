/*
 * Runs one file download per start call through FileDownloader and writes it to a file derived
 * from the URL. Its callbacks are passed on to NetworkRequestCallBack: success gives the file's
 * absolute path, progress gives a percentage, and failure gives the error text.
 */
package com.baidu.newbridge.utils.download.down;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.pub.FileDownloader;
import com.baidu.crm.utils.file.AppFileUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.io.File;

/**
 * 单个文件下载
 */
public class Downloader {
    public FileDownloader fileDownloader;

    /**
     * Does nothing until start has created a FileDownloader; after repeated starts, only the most
     * recent one is cancelled.
     */
    public void cancel() {
        if (fileDownloader != null) {
            fileDownloader.cancel();
        }
    }

    public void start(String url, NetworkRequestCallBack callback) {
        // An empty URL fails at once with this message, without creating a file.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("url是空");
            }
            return;
        }
        final File file = AppFileUtils.createDownloadFile(url);
        fileDownloader = new FileDownloader(url);
        fileDownloader.setDownloadFile(file);
        fileDownloader.setRequestCallback(new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(Object content) {
                if (callback != null) {
                    callback.onSuccess(file.getAbsolutePath());
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Computed in double, so 512 of 2048 bytes gives 25.0. A totalSize of 0 gives
                // Infinity, or NaN when nothing has been written.
                float patchWritten = (float) (bytesWritten * 100.0 / totalSize);
                if (callback != null) {
                    callback.onProgress(totalSize, bytesWritten, patchWritten);
                }
            }

            @Override
            public void onFailed(String errorContent) {
                if (callback != null) {
                    callback.onFail(errorContent);
                }
            }
        });
        fileDownloader.execute();
    }


}
