/*
 * Holds a new-contact count and a refresh flag, with plain accessors and a toString that prints
 * both.
 */
package com.baidu.newbridge.contact.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ContactRefreshModel implements KeepAttr {

    private long newCustCnt;

    /**
     * Starts false, so a model whose flag is never set reports no refresh.
     */
    private boolean needRefresh = false;


    public long getNewCustCnt() {
        return newCustCnt;
    }


    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setNewCustCnt(long newCustCnt) {
        this.newCustCnt = newCustCnt;
    }

    @Override
    public String toString() {
        return "ContactRefreshModel{" +
                "newCustCnt=" + newCustCnt +
                ", needRefresh=" + needRefresh +
                '}';
    }
}
