/*
 * Groups form rows under an id and a name; rows starts as an empty mutable list that callers fill
 * and read directly.
 */
package com.baidu.crm.customui.formmanager.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: native form
 */
public class NativeFormGroupModel {

    public String groupId;

    public String groupName;

    public List<NativeFormRowModel> rows = new ArrayList<>();

    public String getGroupName() {
        return groupName;
    }

    public List<NativeFormRowModel> getRows() {
        return rows;
    }
}
