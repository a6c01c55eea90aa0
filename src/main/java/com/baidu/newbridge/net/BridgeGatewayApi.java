package com.baidu.newbridge.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网关
 */
public class BridgeGatewayApi {

    /**
     * Source-only marker for parameters; it performs no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface RequestType {
    }

    /**
     * @return 域名
     */
    public static String getBaseUrl() {
        // The full URL getters include the scheme. getHostName returns only the host, and
        // getApiPath begins with a slash.
        return "https://trade.example";
    }

    /**
     * @return 域名
     */
    public static String getHostName() {
        return "crm.example";
    }

    /**
     * @return 接口路径
     */
    public static String getApiPath() {
        return "/crm/web/b2b";
    }

    /**
     * @return 域名
     */
    public static String getCrmUrl() {
        return "https://crm.example";
    }

    /**
     * @return 域名
     */
    public static String getWorkUrl() {
        return "https://office.example";
    }
}
