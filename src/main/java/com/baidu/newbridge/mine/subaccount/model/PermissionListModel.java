/*
 * Pairs a mainId string with a list of PermissionItemData entries. The getter returns the stored
 * list object itself, so changes made through it reach this model.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class PermissionListModel implements KeepAttr {

    private String mainId;
    /**
     * 功能列表
     */
    private List<PermissionItemData> funcList;

    /**
     * Returns null until setFuncList is called.
     */
    public List<PermissionItemData> getFuncList() {
        return funcList;
    }

    public String getMainId() {
        return mainId;
    }

    public void setFuncList(List<PermissionItemData> funcList) {
        this.funcList = funcList;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }
}
