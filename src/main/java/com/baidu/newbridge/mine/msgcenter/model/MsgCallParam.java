/*
 * Paging and sorting settings. A pageNo or pageSize that is never set stays at zero.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MsgCallParam implements KeepAttr {
    public int pageNo;
    public int pageSize;
    public String sort;
    public String order;
}
