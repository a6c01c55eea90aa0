package com.baidu.newbridge.baidupush.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Answer of the device save and remove calls; the app reads nothing of it.
 */
public class BdPushResult implements KeepAttr {
}
