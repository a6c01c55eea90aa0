/*
 * Looks up one cookie value for the gateway base URL in the WebView cookie store, returning null
 * when the store is empty, no entry matches or an exception occurs.
 */
package com.baidu.newbridge.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.newbridge.net.BridgeGatewayApi;

public class CookieUtils {
    /**
     * 获取Cookie的值
     */
    public static String getCookieValue(String key) {
        try {
            String cookieStr = CookieManager.getInstance().getCookie(BridgeGatewayApi.getBaseUrl());
            if (TextUtils.isEmpty(cookieStr)) {
                return null;
            }
            String[] cookies = cookieStr.split(";");
            if (cookies == null) {
                return null;
            }
            for (String cookie : cookies) {
                if (cookie != null) {
                    String trimmed = cookie.trim();
                    // The match requires the key followed by "=", so key "tok" skips "token=1",
                    // while for "a=1; tok=xy" the trimmed entry "tok=xy" yields "xy"; the first
                    // match wins.
                    if (trimmed.startsWith(key + "=")) {
                        return trimmed.substring(key.length() + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
