package com.baidu.hybrid.security;

/** A page called an action that the security rules do not allow it. */
public class ActionPermissionsException extends Exception {

    public ActionPermissionsException(String service, String action) {
        super("no permission for " + service + "." + action);
    }
}
