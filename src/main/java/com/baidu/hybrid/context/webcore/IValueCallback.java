package com.baidu.hybrid.context.webcore;

import android.webkit.ValueCallback;
import com.baidu.hybrid.context.webcore.IValueCallback;

/** A value handed back to the web view. */
public interface IValueCallback<T> {
    void onReceiveValue(T value);
}

