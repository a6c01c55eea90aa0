/*
 * Stand-in for com.baidu.sapi2.SapiAccountManager of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.callback.GlobalCallback;

public class SapiAccountManager {
    private static SapiAccountManager instance;
    private static GlobalCallback globalCallback;
    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService();

    public static synchronized SapiAccountManager getInstance() {
        if (instance == null) {
            instance = new SapiAccountManager();
        }
        return instance;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        globalCallback = callback;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getConfignation() {
        if (configuration == null) {
            configuration = new SapiConfiguration();
        }
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public boolean isLogin() {
        return session != null && !TextUtils.isEmpty(session.bduss);
    }

    public SapiAccount getSession() {
        return session;
    }

    /**
     * One field of the session by its name ("bduss", "uid", "username", "displayname",
     * "portrait"); null when nobody is signed in or the name is unknown.
     */
    public String getSession(String key) {
        if (session == null || key == null) {
            return null;
        }
        switch (key) {
            case "bduss":
                return session.bduss;
            case "uid":
                return session.uid;
            case "username":
                return session.username;
            case "displayname":
                return session.displayname;
            case "portrait":
                return session.portrait;
            default:
                return null;
        }
    }

    /**
     * The stand-in's only way in: a test's own call puts a signed-in session in place (null signs
     * out without callbacks).
     */
    public void setSession(SapiAccount session) {
        this.session = session;
    }

    public void logout() {
        SapiAccount old = session;
        session = null;
        if (old != null && globalCallback != null) {
            globalCallback.onLogoutSuccess(old);
            globalCallback.onLoginStatusChange();
        }
    }
}
