package com.baidu.hybrid.context.webcore;

/** Scroll events of the web view. */
public interface OnScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
}
