/*
 * Downloads one image over HTTP on a new thread and decodes it into a Bitmap, posting the result
 * or the failure to the main thread. cancel sets a flag and disconnects the shared connection, so
 * a download not yet reported ends in failure. The listener is read when the posted runnable runs,
 * not when download starts.
 */
package com.baidu.crm.te.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.crm.te.share.listener.OnImgDownloadListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载，与渠道无关
 */
public class BADownloadImg {

    public OnImgDownloadListener listener;
    /**
     * Volatile because the worker thread assigns it while cancel, on another thread, reads and
     * clears it.
     */
    public volatile HttpURLConnection connection;
    public volatile boolean cancelled;

    public void setOnImgDownloadListener(OnImgDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final String imageUrl) {
        // An empty or null address reports failure without starting a thread.
        if (TextUtils.isEmpty(imageUrl)) {
            notifyFailure();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                URL url;
                InputStream inputStream = null;
                try {
                    url = new URL(imageUrl);
                    connection = (HttpURLConnection) url.openConnection();

                    // Connect and read each time out after 15000 ms, that is 15 seconds, ending in
                    // notifyFailure.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setAllowUserInteraction(true);


                    inputStream = connection.getInputStream();
                    // decodeStream returns null for undecodable data, and that null is still
                    // reported through notifySuccess.
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    connection.disconnect();
                    // A cancel arriving after decoding but before this check still turns the
                    // result into a failure.
                    if (!cancelled) {
                        notifySuccess(bitmap);
                    } else {
                        notifyFailure();
                    }
                } catch (Exception e) {
                    notifyFailure();
                } finally {

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        }.start();
    }

    public void cancel() {
        // Set before disconnecting so the worker sees it even if the stream read has already
        // finished.
        cancelled = true;
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection = null;
        }
    }

    public final void notifyFailure() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadError();
                }
            }
        });
    }

    public final void notifySuccess(final Bitmap bitmap) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadSuccess(bitmap);
                }
            }
        });
    }

    public void setListener(OnImgDownloadListener listener) {
        this.listener = listener;
    }
}
