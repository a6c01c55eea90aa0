/*
 * Result of a number check: number type, number to dial, binding id and downgrade flag.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CheckPrivateNumModel implements KeepAttr {
    /**
     * Compared against 0 and 1 below.
     */
    public int numType;
    /**
     * 拨打电话时用
     */
    public String numX;
    public int bindRelaId;
    /**
     * 降级标识，1为降级，0为普通拨号
     */
    public String downgradeReason;
}
