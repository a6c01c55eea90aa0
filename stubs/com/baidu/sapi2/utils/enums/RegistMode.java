/*
 * Stand-in for com.baidu.sapi2.utils.enums.RegistMode of the passport sign-in SDK, which no registry serves.
 * A plain stand-in that lets the app's code run: there is no passport server here, so nobody is
 * signed in unless a test puts a session in place with SapiAccountManager.setSession(...).
 */
package com.baidu.sapi2.utils.enums;

public enum RegistMode {
    NORMAL, FAST, QUICK_USER
}
