/*
 * Keeps one lazily created HttpManager whose only state is an Android Context; init must be called
 * first, because the cookie store reads that context when it is built.
 */
package com.baidu.commonkit.httprequester.pub;

import android.content.Context;

public class HttpManager {

    /**
     * 单例
     */
    public static volatile HttpManager instance = null;

    public static HttpManager getInstance() {
        if(instance == null) {
            synchronized(HttpManager.class) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if(instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Context context;

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        this.context = context;
    }
}
