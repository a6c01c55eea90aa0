package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

/**
 * The buyer's ways of contact: the secret (virtual) number and the plain mobile numbers.
 */
public class PrivateCallModel implements KeepAttr {
    public Mobile mobilePhoneSecret;
    public ArrayList<String> mobilePhone;

    /** secretflag 1: valueText is a virtual number; 0: the real number. */
    public static class Mobile implements KeepAttr {
        public int secretflag;
        public String valueText;
    }
}
