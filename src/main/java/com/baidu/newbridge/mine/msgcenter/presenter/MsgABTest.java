/*
 * Lazily created singleton that reads the AB-test session id from the B2B_AB_SID cookie when it is
 * built and decides group membership from it. release clears both the id and the instance, so the
 * next getInstance call reads the cookie again.
 */
package com.baidu.newbridge.mine.msgcenter.presenter;

import android.text.TextUtils;

import com.baidu.newbridge.utils.CookieUtils;

public class MsgABTest {
    public static MsgABTest instance;
    public String sessionId;

    public MsgABTest() {
        if (TextUtils.isEmpty(sessionId)) {
            this.sessionId = CookieUtils.getCookieValue("B2B_AB_SID");
        }
    }

    public static MsgABTest getInstance() {
        if (null == instance) {
            instance = new MsgABTest();
        }
        return instance;
    }

    public void release() {
        sessionId = null;
        instance = null;
    }

    /**
     * 在实验组内的用户
     */
    public boolean isInTestGroup(){
        // An empty or missing id counts as in the test group, as does any id containing the
        // substring.
        return (TextUtils.isEmpty(sessionId) || sessionId.contains("397"));
    }
}
