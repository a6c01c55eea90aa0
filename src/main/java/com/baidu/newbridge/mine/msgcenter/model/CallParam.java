/*
 * Carries one identifier string, dispId, as a public field.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CallParam implements KeepAttr {
    public String dispId;
}
