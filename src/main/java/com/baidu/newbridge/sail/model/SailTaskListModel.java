/*
 * Holds one named group of tasks. SailModel.getTaskList matches groups by name and appends done
 * tasks directly into the list returned here.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SailTaskListModel implements KeepAttr {
    private String name;
    private List<SailTaskModel> list;

    public List<SailTaskModel> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<SailTaskModel> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
