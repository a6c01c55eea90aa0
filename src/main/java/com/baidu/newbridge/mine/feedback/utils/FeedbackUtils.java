package com.baidu.newbridge.mine.feedback.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Helpers of the customer-service page.
 */
public class FeedbackUtils {

    /**
     * The online customer-service chat is a web page that keeps its session in cookies: let the
     * web views accept them before it opens.
     */
    public static void prepareCustomerService(Context context) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
