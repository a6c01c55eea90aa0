package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One page of the call records (/aff/getPrivicyList): page size s ("20", the size
 * CallPresenter.buildPageModel counts a full page by) and page number p, set by getCallList.
 */
public class CallParam implements KeepAttr {

    // 每页条数
    public String s = "20";

    // 页码
    public String p;

    public void setP(String p) {
        this.p = p;
    }
}
