/*
 * Describes one selectable role with four strings and a check flag. It is Serializable, so it can
 * be stored or passed as a whole. Through getFormText it gives cnName as its FormDefaultData text.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.baidu.newbridge.view.formview.model.FormDefaultData;

import java.io.Serializable;

public class ProfessionItemData implements KeepAttr, Serializable, FormDefaultData {

    private String enName;
    private String cnName;
    private String descn;
    private String roleId;
    /**
     * Public as well as having a getter and setter, so callers can change it directly; it starts
     * false.
     */
    public boolean check;

    public String getCnName() {
        return cnName;
    }

    public String getDescn() {
        return descn;
    }

    public String getEnName() {
        return enName;
    }

    public String getRoleId() {
        return roleId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setDescn(String descn) {
        this.descn = descn;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String getFormText() {
        // Returns null while cnName has not been set.
        return cnName;
    }
}
