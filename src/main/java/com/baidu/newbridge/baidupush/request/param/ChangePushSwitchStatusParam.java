/*
 * Builds the body of a push switch change. One PushSettingVo holding msgType, name and start is
 * nested under appPushSettingVo. Both levels are KeepAttr beans with plain getters and setters, so
 * the setting stays null until setAppPushSettingVo is called.
 */
package com.baidu.newbridge.baidupush.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class ChangePushSwitchStatusParam implements KeepAttr {

    private PushSettingVo appPushSettingVo;

    public PushSettingVo getAppPushSettingVo() {
        return appPushSettingVo;
    }

    public void setAppPushSettingVo(PushSettingVo appPushSettingVo) {
        this.appPushSettingVo = appPushSettingVo;
    }

    /**
     * Declared static, so it can be created without an enclosing ChangePushSwitchStatusParam.
     */
    public static class PushSettingVo implements KeepAttr {
        private int msgType;
        private String name;
        private int start;

        public int getMsgType() {
            return msgType;
        }

        public String getName() {
            return name;
        }

        public int getStart() {
            return start;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
