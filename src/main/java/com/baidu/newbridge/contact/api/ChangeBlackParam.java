/*
 * Request body whose nested param carries a blacklist change: a way code, a passport id string and
 * an id.
 */
package com.baidu.newbridge.contact.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ChangeBlackParam implements KeepAttr {

    public BlackParam param = new BlackParam();

    public static class BlackParam implements KeepAttr{
        public int dragBlackListWay;
        public String passportIdStr;
        public String id;
    }
}
