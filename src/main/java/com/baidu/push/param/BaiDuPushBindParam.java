/*
 * Builds the field map for a bind request. The nested Builder fills user id, channel id and agent
 * package from BdPushUtils, plus the device manufacturer, when it is constructed, and takes app
 * details through its setters. build() snapshots the Builder into a BaiDuPushBindParam, which Gson
 * turns into JSON and back into a string map keyed by field name. The receiver hands a fresh
 * Builder to the listener after a successful bind, so the app can add its own fields before
 * building.
 */
package com.baidu.push.param;

import android.content.Context;
import android.os.Build;

import com.baidu.push.BdPushUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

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
        /**
         * Always "ANDROID"; no setter changes it.
         */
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
            this.agentPackage = BdPushUtils.getAgentPackage(context);
            // osVersion is filled with the device manufacturer string from Build.MANUFACTURER.
            this.osVersion = Build.MANUFACTURER;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Gson leaves null fields out by default, so an unset appName yields no appName key, while
         * set fields appear under their field names, e.g. "osType" maps to "ANDROID". Each call
         * builds a new map, and the fallback returns an empty map rather than null.
         */
        public Map<String, String> build() {
            Gson gson = new Gson();
            String json = gson.toJson(new BaiDuPushBindParam(this));
            HashMap<String, String> dataMap = gson.fromJson(json, HashMap.class);
            return dataMap == null ? new HashMap<>() : dataMap;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setBadgeClass(String badgeClass) {
            this.badgeClass = badgeClass;
            return this;
        }

        public Builder setCuId(String cuId) {
            this.cuId = cuId;
            return this;
        }
    }
}
