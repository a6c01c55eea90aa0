/*
 * Request parameters carrying a set of keys and a device number.
 */
package com.baidu.newbridge.config.request;

import com.baidu.newbridge.utils.KeepAttr;

public class SplashConfigParam implements KeepAttr {
    public String[] keys;
    public String deviceNum;
}
