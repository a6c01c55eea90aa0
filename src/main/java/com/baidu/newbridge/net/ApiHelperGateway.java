/*
 * Builds the HTTP header map sent with API requests. getDefaultHeaders and getJsonHeaders both
 * call buildHeaders with a JSON content type, while getHeaders lets the caller choose the type.
 * buildHeaders reads the current account from AccountUtils on every call and packs its identifiers
 * into a semicolon-separated User-Info header. That header's fields differ between main and other
 * accounts, and client identity headers are added after it.
 */
package com.baidu.newbridge.net;

import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.newbridge.utils.net.UserAgentUtils;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;

public class ApiHelperGateway {

    public static Map<String, String> getDefaultHeaders() {
        return getJsonHeaders();
    }

    public static Map<String, String> getHeaders(@HeaderContentType String contentType) {
        return buildHeaders(contentType);
    }

    public static Map<String, String> getJsonHeaders() {
        return buildHeaders("application/json;charset=utf-8");
    }

    public static Map<String, String> buildHeaders(@HeaderContentType String contentType) {
        // A new map is created on every call, so a caller can change the result without affecting
        // later requests.
        Map<String, String> headers = new HashMap<>();
        // type
        headers.put("Content-Type", contentType);
        headers.put("Accept", "application/json");

        // userInfo
        StringBuilder userInfoBuilder = new StringBuilder();
        AccountUtils accountUtils = AccountUtils.getInstance();

        // A main account sends its uc id as both uc_id and acc_id and its uc token as acc_token,
        // e.g. "uc_id=X;acc_id=X;acc_token=T;". Other accounts send their own acc id and token,
        // plus device_type=mobile and paas_appid=6. Each pair ends with a semicolon, including the
        // last one.
        if (accountUtils.isMainAccount()) {
            userInfoBuilder.append("uc_id")
                    .append("=")
                    .append(accountUtils.getUcId())
                    .append(";");
            userInfoBuilder.append("acc_id")
                    .append("=")
                    .append(accountUtils.getUcId())
                    .append(";");
            userInfoBuilder.append("acc_token")
                    .append("=")
                    .append(accountUtils.getUcToken())
                    .append(";");
        } else {
            // 用户信息
            userInfoBuilder.append("uc_id")
                    .append("=")
                    .append(accountUtils.getUcId())
                    .append(";");
            userInfoBuilder.append("acc_id")
                    .append("=")
                    .append(accountUtils.getAccId())
                    .append(";");
            userInfoBuilder.append("acc_token")
                    .append("=")
                    .append(accountUtils.getAccToken())
                    .append(";");

            userInfoBuilder.append("device_type")
                    .append("=")
                    .append("mobile")
                    .append(";");
            userInfoBuilder.append("paas_appid")
                    .append("=")
                    .append(6)
                    .append(";");
        }

        String userInfo = userInfoBuilder.toString();

        // Only demo accounts get the App-Scene header; for every other account it is left out of
        // the map.
        if (accountUtils.isDemoAccount()) {
            headers.put("App-Scene", "preview");
        }

        headers.put("User-Info", userInfo);
        headers.put("User-Agent", UserAgentUtils.buildUserAgent(null));
        headers.put("Env", "ANDROID");
        // String.valueOf turns a null version name into the text "null" instead of throwing.
        headers.put("Client-Version", String.valueOf(MobileUtil.getVersionName()));
        return headers;
    }

    /**
     * Api的ContentType
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface HeaderContentType {
    }

}
