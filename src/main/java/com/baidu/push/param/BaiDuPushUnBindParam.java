/*
 * Builds the field map for an unbind request in the same way as the bind request. User id, channel
 * id and agent package are read from BdPushUtils when the Builder is constructed; app name,
 * version and cuId are set by the caller. build() round-trips a BaiDuPushUnBindParam through Gson
 * JSON into a string map keyed by field name.
 */
package com.baidu.push.param;

import android.content.Context;

import com.baidu.push.BdPushUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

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
        /**
         * Sent as osType "ANDROID" in every map; no setter changes it.
         */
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
            this.agentPackage = BdPushUtils.getAgentPackage(context);
        }

        /**
         * Gson omits fields left null, so only set values become keys; a null parse result becomes
         * an empty map.
         */
        public HashMap<String, String> build() {
            Gson gson = new Gson();
            String json = gson.toJson(new BaiDuPushUnBindParam(this));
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

        public Builder setCuId(String cuId) {
            this.cuId = cuId;
            return this;
        }
    }
}
