package com.baidu.newbridge.login.event;

/**
 * PassLoginManager.notifyLoginState posts this on the default EventBus whenever the login state
 * changes.
 */
public class PassLoginEvent {

    public void setStatus(int status) {
    }


}
