/*
 * Gathers the ids and device details sent when a device is bound for Baidu push, and turns them
 * into a string map. The Builder's constructor reads the user id, channel id and package name
 * through BdPushUtils and fills osVersion. Callers then add the app name, version, badge class and
 * cuId. build copies everything into a BaiDuPushBindParam and converts that to a map through Gson.
 */
package com.example.push.param;

import android.content.Context;
import android.os.Build;

import com.example.push.BdPushUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 百度推送绑定参数
 */

public class BaiDuPushBindParam implements Serializable {
    private String osType;
    private String userId;
    private String channelId;
    private String agentPackage;
    private String osVersion;
    private String appName;
    private String badgeClass;
    private String appVersion;
    private String cuId;

    private BaiDuPushBindParam(Builder builder) {
        this.osType = builder.osType;
        this.userId = builder.userId;
        this.channelId = builder.channelId;
        this.agentPackage = builder.agentPackage;
        this.osVersion = builder.osVersion;
        this.appName = builder.appName;
        this.badgeClass = builder.badgeClass;
        this.appVersion = builder.appVersion;
        this.cuId = builder.cuId;
    }

    public static class Builder implements Serializable {

        private String osType = "ANDROID";
        private String userId;
        private String channelId;
        private String agentPackage;
        private String osVersion;
        private String appName;
        private String badgeClass;
        private String appVersion;

        private String cuId;

        public Builder(Context context) {
            this.userId = BdPushUtils.getUserId(context);
            this.channelId = BdPushUtils.getChannelId(context);
            this.agentPackage = BdPushUtils.getPackageName(context);
            // osVersion holds the fixed text HUAWEI on EMUI, and the device manufacturer
            // otherwise.
            if (BdPushUtils.isEmui()) {
                this.osVersion = "HUAWEI";
            } else {
                this.osVersion = Build.MANUFACTURER;
            }
        }

        public Builder setCuId(String cuId) {
            this.cuId = cuId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setBadgeClass(String badgeClass) {
            this.badgeClass = badgeClass;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public String getChannelId() {
            return channelId;
        }

        public Map<String, String> build() {
            Gson gson = new Gson();
            // Round-trips through JSON so the map keys are the field names, for example osType
            // maps to ANDROID. Gson leaves out null fields by default, so unset values such as
            // cuId are missing from the map rather than mapped to null.
            HashMap<String, String> hashMap = gson.fromJson(gson.toJson(new BaiDuPushBindParam(this)), HashMap.class);
            // Fallback so callers always get a map, never null.
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            return hashMap;
        }

    }

}
