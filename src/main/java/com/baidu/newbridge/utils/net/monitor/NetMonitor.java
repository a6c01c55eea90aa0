/*
 * Stores a network threshold through PreferencesUtil as a long under one fixed key.
 */
package com.baidu.newbridge.utils.net.monitor;

import com.baidu.crm.utils.app.PreferencesUtil;

/**
 * 弱网监测工具
 *
 */
public class NetMonitor {

    public static void saveNetThreshold(long netThreshold) {
        PreferencesUtil.putLong("NET_THRESHOLD", netThreshold);
    }
}
