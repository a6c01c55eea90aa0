/*
 * Response body for the pre-release route request that AppPreOnlineConfigRequest registers. The
 * router part carries a flow flag and the user part carries identity and version strings. Neither
 * nested type has setters, so their values are set only by code that writes the fields directly.
 */
package com.baidu.newbridge.login.preonline.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class AppPreOnlineConfigResponse implements KeepAttr {
    private PreOnlineRouter router;
    private PreOnlineUser user;

    public PreOnlineRouter getRouter() {
        return router;
    }

    public PreOnlineUser getUser() {
        return user;
    }

    /**
     * An inner, non-static class, so any instance of it is tied to an enclosing
     * AppPreOnlineConfigResponse.
     */
    public class PreOnlineRouter implements Serializable, KeepAttr {
        /**
         * Value to compare against getFlowFlag(); no comparison happens in this class.
         */
        public static final String FLOW_FLAG_PREONLINE = "preonline";
        private String flowFlag;

        public String getFlowFlag() {
            return flowFlag;
        }

    }

    /**
     * Static nested class, so it can be created without an outer response instance.
     */
    public static class PreOnlineUser implements Serializable, KeepAttr {
        private String apiVersion;
        private String appId;
        private String clientVersion;
        private String orgId;
        private String userId;

        public String getApiVersion() {
            return apiVersion;
        }

        public String getAppId() {
            return appId;
        }

        public String getClientVersion() {
            return clientVersion;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
