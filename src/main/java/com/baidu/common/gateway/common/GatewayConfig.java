package com.baidu.common.gateway.common;

/**
 * Keys the gateway hands out for encrypting requests and decrypting replies.
 */
public class GatewayConfig {
    private String encryptKey;
    private String decryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public void setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
    }
}
