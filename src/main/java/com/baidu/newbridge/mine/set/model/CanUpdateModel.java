/*
 * Response to the phone-change check, holding a single int flag can.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CanUpdateModel implements KeepAttr {
    public int can;
}
