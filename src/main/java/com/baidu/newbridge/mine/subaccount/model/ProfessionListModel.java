/*
 * Wraps a list of ProfessionItemData roles; getRoleList returns the stored list itself, or null if
 * none was set.
 */
package com.baidu.newbridge.mine.subaccount.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ProfessionListModel implements KeepAttr {

    private List<ProfessionItemData> roleList;

    public List<ProfessionItemData> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<ProfessionItemData> roleList) {
        this.roleList = roleList;
    }
}
