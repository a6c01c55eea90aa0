/*
 * Holds the gateway endpoint URLs and the Gson type token used to parse the auth-keys response.
 */
package com.baidu.common.gateway.api;

import com.baidu.common.gateway.api.model.SecretKeyGatewayModel;
import com.baidu.commonkit.util.AppUtils;
import com.google.gson.reflect.TypeToken;

public class GatewayApi {

    private static final boolean debugMode = AppUtils.isDebugApp();

    /**
     * Picked once at class load from debugMode, so every URL built from it below shares the same
     * host for the life of the process.
     */
    public static final String baseUrl = debugMode
            ? "http://10.95.112.107:8168"
            : "https://gateway.example";

    /**
     * 获取网关 API Keys
     */
    public static final String authKeysUrl = baseUrl + "/gateway/mobile/authKeys";

    /**
     * 获取网关入口配置
     */
    public static final String entranceUrl = baseUrl + "/gateway/mobile/entrance.json";

    /**
     * Subclassing TypeToken keeps the generic argument SecretKeyGatewayModel at runtime, so Gson
     * can build the nested data object instead of a map.
     */
    static final class AuthKeysResultType extends TypeToken<UniApiResultGateway<SecretKeyGatewayModel>> {
    }
}
