/*
 * Gson model for the gateway key response, mapping the JSON fields eKey and dKey to the encryption
 * and decryption keys.
 */
package com.baidu.common.gateway.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SecretKeyGatewayModel {

    @SerializedName("eKey") // 加密密钥
    private String encryptKey;

    @SerializedName("dKey") // 解密密钥
    private String decryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an absent JSON field also reads as false.
     */
    public boolean hasEncryptKey() {
        return !TextUtils.isEmpty(encryptKey);
    }

    public boolean hasDecryptKey() {
        return !TextUtils.isEmpty(decryptKey);
    }

}
