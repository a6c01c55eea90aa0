/*
 * Builds the user agreement and privacy policy page addresses and opens each in WebViewActivity
 * with its Chinese page title.
 */
package com.baidu.newbridge.utils.user;

import android.content.Context;

import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.function.APP;

/**
 * 用户协议工具类
 */
public class UserAgreement {
    
    public static String getUserAgreementUrl() {
        // Debug builds point at a fixed test server, and release builds point at the public
        // agreement host.
        return APP.isDebug() ? "http://203.0.113.10:8555/im/static/index.html#/userAgreement" : "https://agreement.example/im/static/index.html#/userAgreement";
    }

    public static String getPrivacyPolicyUrl() {
        // The privacy page follows the gateway's base URL, unlike the agreement URL, which is
        // fixed for each build type.
        return BridgeGatewayApi.getBaseUrl() + "/m/agrt/privacy/content";
    }

    public static void openUserAgreement(Context context) {
        WebViewActivity.jumpWebViewActivity(context, getUserAgreementUrl(), "用户协议");
    }

    public static void openPrivacyPolicy(Context context) {
        WebViewActivity.jumpWebViewActivity(context, getPrivacyPolicyUrl(), "隐私政策");
    }
}
