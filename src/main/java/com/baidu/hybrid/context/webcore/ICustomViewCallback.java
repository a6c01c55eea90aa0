package com.baidu.hybrid.context.webcore;

import android.webkit.WebChromeClient;
import com.baidu.hybrid.context.webcore.ICustomViewCallback;

/** Called when a page's full-screen view is hidden. */
public interface ICustomViewCallback {
    void onCustomViewHidden();
}

