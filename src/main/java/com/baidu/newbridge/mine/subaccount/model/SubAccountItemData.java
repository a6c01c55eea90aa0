/*
 * Holds one sub-account row in private fields with plain accessors, plus a derived
 * getPositionName. The class is Serializable, as is its nested ProfessionItemData.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class SubAccountItemData implements Serializable, KeepAttr {

    private long subAcctId;
    private String subAcctName;
    private String nickName;
    /**
     * Starts at 0; the list adapter treats only 1 as enabled.
     */
    private int status;
    private ProfessionItemData position;

    public String getNickName() {
        return nickName;
    }

    public ProfessionItemData getPosition() {
        return position;
    }

    /**
     * Reads the name from the nested position and returns null, rather than throwing, when no
     * position is set. It also returns null when the position's cnName is null.
     */
    public String getPositionName() {
        if (position == null) {
            return null;
        }
        return position.getCnName();
    }

    public int getStatus() {
        return status;
    }

    public long getSubAcctId() {
        return subAcctId;
    }

    public String getSubAcctName() {
        return subAcctName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(ProfessionItemData position) {
        this.position = position;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubAcctId(long subAcctId) {
        this.subAcctId = subAcctId;
    }

    public void setSubAcctName(String subAcctName) {
        this.subAcctName = subAcctName;
    }
}
