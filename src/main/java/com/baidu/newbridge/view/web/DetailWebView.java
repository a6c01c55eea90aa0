package com.baidu.newbridge.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view for rich-text details (setData: an HTML fragment) and for video pages (loadUrl),
 * that tells its listener when a page has finished loading.
 */
public class DetailWebView extends WebView {

    public interface OnPageFinishListener {
        void onPageFinish();
    }

    private OnPageFinishListener onPageFinishListener;

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageFinish();
                }
            }
        });
    }

    public void setOnPageFinishListener(OnPageFinishListener listener) {
        this.onPageFinishListener = listener;
    }

    public void setData(String html) {
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
