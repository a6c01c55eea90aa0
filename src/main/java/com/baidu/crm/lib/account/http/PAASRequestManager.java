/*
 * Holds one lazily created manager and, through it, one PAASAccountRequest, so all callers share
 * the same session state. Once an instance exists, getInstance ignores its context and env
 * arguments. reset drops both objects so that the next getInstance builds fresh ones.
 */
package com.baidu.crm.lib.account.http;

import android.content.Context;

public class PAASRequestManager {
    public static PAASRequestManager instance;

    public PAASAccountRequest accountRequest;

    public PAASRequestManager(Context context, APIEnv env) {
        accountRequest = new PAASAccountRequest(context, env);
    }

    public static PAASRequestManager getInstance(Context context, APIEnv env) {
        synchronized (PAASRequestManager.class) {
            if (instance == null) {
                instance = new PAASRequestManager(context, env);
            }
        }
        return instance;
    }

    public void reset() {
        accountRequest = null;
        instance = null;
    }

    public PAASAccountRequest getRequest() {
        return accountRequest;
    }
}
