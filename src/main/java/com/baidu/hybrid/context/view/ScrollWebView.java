package com.baidu.hybrid.context.view;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.baidu.hybrid.context.webcore.OnScrollListener;

/** The platform web view of a hybrid page, telling its scrolls and keeping its input connection. */
public class ScrollWebView extends WebView {
    private OnScrollListener onScrollListener;
    private InputConnection inputConnection;

    public ScrollWebView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** How far the page is scrolled down, in pixels. */
    public int getScrollDistance() {
        return getScrollY();
    }

    /** The connection of the focused input of the page, null while none is focused. */
    public InputConnection getInputConnection() {
        return inputConnection;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection = super.onCreateInputConnection(outAttrs);
        return inputConnection;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollListener != null) {
            onScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
