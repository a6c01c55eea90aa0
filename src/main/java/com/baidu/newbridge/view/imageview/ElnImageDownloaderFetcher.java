/*
 * Network fetcher for the image pipeline that downloads on its own pool of three threads. It
 * follows protocol-changing redirects by hand and adds any per-URL request headers registered in
 * ImageHeaderManger. fetch submits the download and hooks cancellation to the request context,
 * while createConnection encodes the URL, sets the timeouts and consumes the stored headers.
 */
package com.baidu.newbridge.view.imageview;

import android.net.Uri;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ElnImageDownloaderFetcher extends HttpUrlConnectionNetworkFetcher {
    /**
     * HTTP连接超时时间设置为5秒
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;

    /**
     * HTTP读取超时时间设置为20秒
     */
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

    /*
     * 网络线程数量
     */
    private static final int NUM_NETWORK_THREADS = 3;

    /**
     * Each fetcher instance owns its own pool. At most three downloads run at once; the rest wait
     * in the queue.
     */
    private final ExecutorService mExecutorService =
            Executors.newFixedThreadPool(NUM_NETWORK_THREADS);

    @Override
    public void fetch(final HttpUrlConnectionNetworkFetcher.HttpUrlConnectionNetworkFetchState state, final NetworkFetcher.Callback callback) {
        final Future<?> future =
                mExecutorService.submit(
                        new Runnable() {
                            @Override
                            public void run() {
                                // HttpURLConnection follows redirects itself only within one
                                // protocol, so a Location header here marks a redirect it did not
                                // follow. Take an http URL that redirects to an https one: the
                                // schemes differ, so lastScheme becomes https and the loop
                                // connects to the new URL. A response with no Location, or one
                                // that keeps the scheme, ends the loop and its stream goes to the
                                // callback.
                                String lastScheme = state.getUri().getScheme();
                                String url = state.getUri().toString();
                                // 重定向到不同协议时，手动跟随跳转
                                while (true) {
                                    HttpURLConnection connection = null;
                                    try {
                                        connection = createConnection(url);
                                        url = connection.getHeaderField("Location");
                                        String schema = (url == null ? null : Uri.parse(url).getScheme());
                                        if (url == null || schema.equals(lastScheme)) {
                                            // -1 tells the callback that the response length is
                                            // unknown.
                                            callback.onResponse(connection.getInputStream(), -1);
                                            return;
                                        }
                                        lastScheme = schema;
                                    } catch (Exception e) {
                                        callback.onFailure(e);
                                        return;
                                    } finally {
                                        if (connection != null) {
                                            connection.disconnect();
                                        }
                                    }
                                }
                            }
                        });

        // cancellation requested
        state
                .getContext()
                .addCallbacks(
                        new BaseProducerContextCallbacks() {
                            @Override
                            public void onCancellationRequested() {
                                // cancel(false) returns true if the task has not finished, and
                                // only then is onCancellation reported. A download that is already
                                // running is not interrupted.
                                if (future.cancel(false)) {
                                    callback.onCancellation();
                                }
                            }
                        });
    }

    /**
     * 创建网络连接对象
     * @param url 图片链接地址
     * @return 网络连接对象
     * @throws IOException 可能会有IO异常
     */
    protected HttpURLConnection createConnection(String url) throws IOException {
        // The listed characters are left as they are, so existing %xx escapes and URL separators
        // survive, while a space, for example, becomes %20.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection connection = (HttpURLConnection)new URL(encodedUrl).openConnection();
        connection.setConnectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT);
        connection.setReadTimeout(DEFAULT_HTTP_READ_TIMEOUT);
        Map<String, String> params = null;
        // Headers are looked up by the URL before encoding, which is the key AImageView stored.
        // They are removed here, so a later load of the same URL gets none unless they are
        // registered again. A redirect target gets headers only if they were stored under its own
        // URL.
        if (ImageHeaderManger.getInstance().containsKey(url)) {
            params = ImageHeaderManger.getInstance().removeHeader(url);
        }
        if (params == null || params.size() == 0) {
            return connection;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return connection;
    }
}
