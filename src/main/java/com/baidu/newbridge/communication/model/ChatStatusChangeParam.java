/*
 * Request body for switching a session's chat mode. The caller fills a RegParam through its
 * setters and passes it to setReqParam, which places it under the key reqParam. There are no
 * getters.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Switches a session between the seller (chatFlag 1) and the AI assistant (chatFlag 2).
 */
public class ChatStatusChangeParam implements KeepAttr {
    private RegParam reqParam;

    public void setReqParam(RegParam reqParam) {
        this.reqParam = reqParam;
    }

    public static class RegParam implements KeepAttr {
        private String appId;
        private String sessionId;
        /**
         * If never set, this stays 0, which is neither of the two modes named above.
         */
        private int chatFlag;
        private String token;
        private String fromId;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setChatFlag(int chatFlag) {
            this.chatFlag = chatFlag;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }
    }
}
