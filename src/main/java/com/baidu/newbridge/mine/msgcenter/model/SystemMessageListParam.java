/*
 * Request parameters for a paged system-message list, all passed as strings.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.utils.KeepAttr;

public class SystemMessageListParam implements KeepAttr {
    public String msgTypeList;
    public String pageNo;
    public String pageSize;
    public String  lastDataTime;
}
