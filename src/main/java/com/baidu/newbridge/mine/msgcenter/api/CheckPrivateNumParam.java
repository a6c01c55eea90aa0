/*
 * Builds the request body for a privacy-number check: one PrivacyNum holding caller settings and a
 * list of callee users.
 */
package com.baidu.newbridge.mine.msgcenter.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class CheckPrivateNumParam implements KeepAttr {
    public PrivacyNum privacyNum;

    public CheckPrivateNumParam() {
        // Created up front so callers can set fields and add callees without a null check.
        this.privacyNum = new PrivacyNum();
    }

    public class CalleeUser implements KeepAttr {
        public String calleeUserId;
        public int calleeUserIdType;
        public int calleeUserType;
    }

    public class PrivacyNum implements KeepAttr {
        public String bizSource;
        public List<CalleeUser> calleeUserList = new ArrayList<>();
        public String calleeNum;
        public int callerUserIdType;
        public int callerUserType;

        /**
         * Appends a new callee on each call, with no duplicate check; CalleeUser is an inner
         * class, so it is created here through the enclosing instance.
         */
        public void addCalleeUser(String calleeUserId, int calleeUserIdType, int calleeUserType) {
            CalleeUser calleeUser = new CalleeUser();
            calleeUser.calleeUserId = calleeUserId;
            calleeUser.calleeUserIdType = calleeUserIdType;
            calleeUser.calleeUserType = calleeUserType;
            calleeUserList.add(calleeUser);
        }
    }
}
