package com.baidu.commonkit.httprequester.internal;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.commonkit.httprequester.pub.FileDownloader;
import com.baidu.commonkit.httprequester.pub.FileUploader;
import com.baidu.commonkit.httprequester.pub.HttpManager;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.commonkit.httprequester.pub.RequestCookieManager;

import okhttp3.OkHttpClient;

/**
 * Sends HttpRequesters through one Volley queue over OkHttp, made on first use from HttpManager's
 * context; RequestCookieManager keeps the cookies.
 * Requests are tagged with their requester's tag (for app requests the page), so a page can cancel
 * its requests when it closes; requests marked as not cancelable are left running.
 */
public class RequestManager {
    private static volatile RequestManager instance;
    private RequestQueue queue;

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            Context context = HttpManager.getInstance().getContext();
            OkHttpClient client = new OkHttpClient.Builder().cookieJar(RequestCookieManager.getInstance()).build();
            queue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack(client));
        }
        return queue;
    }

    public Request addRequest(HttpRequester requester) {
        BasicRequest request = requester instanceof FileUploader || requester instanceof FileDownloader
                ? new LoadingRequest(requester) : new BasicRequest(requester);
        return getQueue().add(request);
    }

    /**
     * Cancels the cancelable requests tagged with the given page or object.
     */
    public void cancelRequests(final Object tag) {
        if (tag == null || queue == null) {
            return;
        }
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if (request.getTag() != tag || !(request instanceof BasicRequest)) {
                    return false;
                }
                HttpRequester requester = ((BasicRequest) request).requester;
                if (requester instanceof BaseRequester && !((BaseRequester) requester).isCancelable()) {
                    return false;
                }
                requester.cancel();
                return true;
            }
        });
    }

    /**
     * Called when a page comes back to the front. Requests are never held back while a page is
     * stopped (they run on and deliver), so there is nothing to restart here.
     */
    public void resumeRequests(Object tag) {
    }
}
