/*
 * Connects OkHttp's cookie handling to Android's WebView CookieManager. Cookies from responses go
 * into the same process-wide store that WebViews use, and they are sent back with later OkHttp
 * calls. The single instance takes its Context from HttpManager, so HttpManager.init must run
 * before the first getInstance. Saving writes each cookie under the request URL and then persists
 * the store. Loading reads the stored string for a URL and parses it back into Cookie objects.
 */
package com.baidu.commonkit.httprequester.pub;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/******************************************************************************
 * <p>Title: RequestCookieManager.java</p>
 * <p>Description: Store cookies, which are used in the next okhttp call.</p>
 ******************************************************************************/
public class RequestCookieManager implements CookieJar {

    /**
     * 单例
     */
    public static volatile RequestCookieManager instance = null;

    public RequestCookieManager() {
        context = HttpManager.getInstance().getContext();
        // Before Lollipop, CookieSyncManager must be created with a Context before CookieManager
        // is used; later releases need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }

        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    public static RequestCookieManager getInstance() {
        if(instance == null) {
            synchronized(RequestCookieManager.class) {
                if(instance == null) {
                    instance = new RequestCookieManager();
                }
            }
        }
        return instance;
    }

    public CookieManager cookieManager;
    
    public Context context;

    /**
     * Stores cookie from server
     */
    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        // A null URL or list stores nothing and skips the persist step.
        if (cookies == null || url == null) {
            return;
        }

        for (Cookie cookie : cookies) {
            cookieManager.setCookie(url.toString(), cookie.toString());
        }

        // On Lollipop and later, flush writes the store to disk; older releases sync through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Returns an empty list, never null, when the URL is null or nothing is stored.
        List<Cookie> cookies = new ArrayList<Cookie>();
        if (url != null) {
            String cookiesStr = cookieManager.getCookie(url.toString());
            if (!TextUtils.isEmpty(cookiesStr)) {
                // The stored value is one "a=1; b=2" style line, so it is split on semicolons and
                // each piece is parsed against the URL. Pieces that Cookie.parse rejects with null
                // are dropped.
                String[] cookiesStrArray = cookiesStr.split(";");
                if (cookiesStrArray != null) {
                    for (String cookieStr : cookiesStrArray) {
                        Cookie cookie = Cookie.parse(url, cookieStr);
                        if (cookie != null) {
                            cookies.add(cookie);
                        }
                    }
                }
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // OkHttp calls this after each response with the cookies it parsed.
        saveCookies(url, cookies);
    }
}
