/*
 * Paging request for the call blacklist; page size defaults to "20".
 */
package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

public class CallBlackListParam implements KeepAttr {

    // 每页条数
    public String s = "20";

    // 页码
    public String p;
}
