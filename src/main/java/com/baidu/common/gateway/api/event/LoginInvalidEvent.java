/*
 * Posts an empty marker event on the default EventBus, so subscribers can react to an expired
 * login.
 */
package com.baidu.common.gateway.api.event;

import de.greenrobot.event.EventBus;

/**
 * 登录信息失效事件
 */
public class LoginInvalidEvent {

    /**
     * 发送「登录信息失效」事件通知
     */
    public static void postInvalidLogin() {
        EventBus.getDefault().post(new LoginInvalidEvent());
    }

}
