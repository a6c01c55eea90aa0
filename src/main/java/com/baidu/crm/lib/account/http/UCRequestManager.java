/*
 * Keeps one process-wide UCAccountRequest behind a lazily created static instance. getInstance
 * creates it under a class lock on first use and reapplies the legacyCrypto flag on every call,
 * while context and env count only at creation. reset drops both references, so the next
 * getInstance builds a fresh client.
 */
package com.baidu.crm.lib.account.http;

import android.content.Context;

/**
 * 持有账号请求对象的单例
 */
public class UCRequestManager {
    private static UCRequestManager instance;
    private UCAccountRequest accountRequest;

    public UCRequestManager(Context context, APIEnv env, boolean legacyCrypto) {
        accountRequest = new UCAccountRequest(context, env, legacyCrypto);
    }

    public static UCRequestManager getInstance(Context context, APIEnv env, boolean legacyCrypto) {
        synchronized (UCRequestManager.class) {
            if (instance == null) {
                instance = new UCRequestManager(context, env, legacyCrypto);
            }
            instance.applyLegacyMode(legacyCrypto);
        }
        return instance;
    }

    public void reset() {
        accountRequest = null;
        instance = null;
    }

    private void applyLegacyMode(boolean legacyCrypto) {
        if (null != accountRequest) {
            accountRequest.setLegacyCrypto(legacyCrypto);
        }
    }

    public UCAccountRequest getRequest() {
        return accountRequest;
    }
}
