/*
 * Request body for the device-based config lookup: a set of keys plus the device number.
 */
package com.baidu.newbridge.mine.config.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AppScreenConfigParam implements KeepAttr {

    public String[] keys;
    public String deviceNum;
}
