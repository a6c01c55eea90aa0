package com.baidu.browser.core.async;

import android.os.HandlerThread;

/**
 * A named looper thread kept by BdHandlerThreadFactory; release() stops its looper.
 */
public class BdHandlerThread extends HandlerThread {

    public BdHandlerThread(String name, int priority) {
        super(name, priority);
    }

    public void release() {
        quitSafely();
    }
}
