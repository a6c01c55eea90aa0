/*
 * Builds the string map sent when a device is unbound from Baidu push. It follows the same pattern
 * as the bind parameters but has no osVersion or badgeClass. The Builder constructor reads the
 * user id, channel id and package name through BdPushUtils, and the setters add cuId, app name and
 * version. build copies these into a BaiDuPushUnBindParam before the Gson round trip.
 */
package com.example.push.param;

import android.content.Context;

import com.example.push.BdPushUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 百度推送解绑参数
 */

public class BaiDuPushUnBindParam implements Serializable {
    private String osType;
    private String userId;
    private String channelId;
    private String agentPackage;
    private String appName;
    private String appVersion;
    private String cuId;

    private BaiDuPushUnBindParam(Builder builder) {
        this.osType = builder.osType;
        this.userId = builder.userId;
        this.channelId = builder.channelId;
        this.agentPackage = builder.agentPackage;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.cuId = builder.cuId;
    }

    public static class Builder implements Serializable {
        private String osType = "ANDROID";
        private String userId;
        private String channelId;
        private String agentPackage;
        private String appName;
        private String appVersion;
        private String cuId;

        public Builder(Context context) {
            this.userId = BdPushUtils.getUserId(context);
            this.channelId = BdPushUtils.getChannelId(context);
            this.agentPackage = BdPushUtils.getPackageName(context);
        }

        public Builder setCuId(String cuId) {
            this.cuId = cuId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public HashMap<String,String> build(){
            Gson gson = new Gson();
            // Serializing and then parsing back yields field-name keys; Gson drops null fields by
            // default, so an unset appName is simply absent from the map.
            HashMap<String,String > hashMap = gson.fromJson(gson.toJson(new BaiDuPushUnBindParam(this)),HashMap.class);
            // Keeps the return value non-null even if parsing yields nothing.
            if(hashMap ==null){
                hashMap = new HashMap<>();
            }
            return hashMap;
        }

    }

}
