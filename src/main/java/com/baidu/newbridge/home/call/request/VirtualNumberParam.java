/*
 * Nested request body wrapping one PrivacyNumBean, which names the caller by ID and the callee by
 * number, plus a list of CalleeUserListBean entries. Only calleeNum, calleeUserList, callerUserId
 * and each entry's calleeUserId have setters. Every other field is a preset default with no
 * setter, so each request built from this class carries the same type codes and times.
 */
package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class VirtualNumberParam implements KeepAttr {

    /**
     * Null until setPrivacyNum is called; getPrivacyNum returns it as is.
     */
    private PrivacyNumBean privacyNum;

    public PrivacyNumBean getPrivacyNum() {
        return privacyNum;
    }

    public void setPrivacyNum(PrivacyNumBean privacyNum) {
        this.privacyNum = privacyNum;
    }

    public static class PrivacyNumBean implements KeepAttr {

        /**
         * bizSource and the two bindRela fields below are fixed per instance. The two bindRela
         * fields have no accessor at all, so no code in this class reads or changes them.
         */
        private int bizSource = 14;

        private int bindRelaWaitTime = 300;

        private int bindRelaExpireTime = 7200;
        /**
         * 被叫号码
         */
        private String calleeNum;

        /**
         * Stored by reference from setCalleeUserList and null unless set.
         */
        private List<CalleeUserListBean> calleeUserList;

        /**
         * 主叫方唯一ID
         */
        private String callerUserId;
        /**
         * 主叫方ID类型
         */
        private int callerUserIdType = 1;
        /**
         * 主叫方身份类型
         */
        private int callerUserType = 9;

        public int getBizSource() {
            return bizSource;
        }

        public String getCalleeNum() {
            return calleeNum;
        }

        public List<CalleeUserListBean> getCalleeUserList() {
            return calleeUserList;
        }

        public String getCallerUserId() {
            return callerUserId;
        }

        public int getCallerUserIdType() {
            return callerUserIdType;
        }

        public int getCallerUserType() {
            return callerUserType;
        }

        public void setCalleeNum(String calleeNum) {
            this.calleeNum = calleeNum;
        }

        public void setCalleeUserList(List<CalleeUserListBean> calleeUserList) {
            this.calleeUserList = calleeUserList;
        }

        public void setCallerUserId(String callerUserId) {
            this.callerUserId = callerUserId;
        }
    }

    /**
     * Each entry's ID type and identity type stay at 2 and 8, since only calleeUserId has a
     * setter.
     */
    public static class CalleeUserListBean implements KeepAttr {

        /**
         * 被叫方唯一ID
         */
        private String calleeUserId;
        /**
         * 被叫方ID类型
         */
        private int calleeUserIdType = 2;
        /**
         * 被叫方身份类型
         */
        private int calleeUserType = 8;

        public String getCalleeUserId() {
            return calleeUserId;
        }

        public int getCalleeUserIdType() {
            return calleeUserIdType;
        }

        public int getCalleeUserType() {
            return calleeUserType;
        }

        public void setCalleeUserId(String calleeUserId) {
            this.calleeUserId = calleeUserId;
        }

    }
}
