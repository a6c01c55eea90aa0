package com.baidu.common.gateway.api;

public class SecretKeyManager {

    public interface OnInitSecretKeyListener {
        void onInitFinished(boolean success);
    }

}
