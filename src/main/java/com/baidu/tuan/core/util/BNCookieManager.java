/*
 * Offers one process-wide cookie manager behind an abstract API. getInstance only ever builds
 * DefaultCookieManager, which passes each call on to the platform CookieManager singleton. sync
 * and stopSync both flush that store to storage, and startSync does nothing.
 */
package com.baidu.tuan.core.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The cookies shared by the web pages and the data services. The main process keeps them in the
 * platform's cookie store ({@link DefaultCookieManager}); a page process forwards to it.
 */
public abstract class BNCookieManager {
    private static BNCookieManager instance;

    /**
     * Created once, on the first call; the context given in later calls is ignored.
     */
    public static synchronized BNCookieManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultCookieManager(context);
        }
        return instance;
    }

    public abstract void sync();

    public abstract void startSync();

    public abstract void stopSync();

    public abstract void setAcceptCookie(boolean accept);

    public abstract boolean acceptCookie();

    public abstract void setCookie(String url, String value);

    public abstract String getCookie(String url);

    public abstract void removeSessionCookie();

    public abstract void removeAllCookie();

    public abstract boolean hasCookies();

    public abstract void removeExpiredCookie();

    /** The platform's cookie store. */
    public static class DefaultCookieManager extends BNCookieManager {
        protected final Context context;

        public DefaultCookieManager(Context context) {
            this.context = context;
        }

        private CookieManager cm() {
            // Fetched on every call rather than held in a field.
            return CookieManager.getInstance();
        }

        @Override
        public void sync() {
            cm().flush();
        }

        @Override
        public void startSync() {
        }

        @Override
        public void stopSync() {
            cm().flush();
        }

        @Override
        public void setAcceptCookie(boolean accept) {
            cm().setAcceptCookie(accept);
        }

        @Override
        public boolean acceptCookie() {
            return cm().acceptCookie();
        }

        @Override
        public void setCookie(String url, String value) {
            cm().setCookie(url, value);
        }

        @Override
        public String getCookie(String url) {
            if (url != null && !url.contains("://")) {
                url = "http://" + url;
            }
            return cm().getCookie(url);
        }

        @Override
        public void removeSessionCookie() {
            // A null callback means the removal goes ahead without reporting when it completes.
            cm().removeSessionCookies(null);
        }

        @Override
        public void removeAllCookie() {
            cm().removeAllCookies(null);
        }

        @Override
        public boolean hasCookies() {
            return cm().hasCookies();
        }

        @Override
        public void removeExpiredCookie() {
            // the platform store drops expired cookies itself
        }
    }
}
