/*
 * Wraps the list of task items; getTask returns null until setTask assigns a list.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class TaskRuleModel implements KeepAttr {
    private List<TaskItemModel> task;

    public List<TaskItemModel> getTask() {
        return task;
    }

    public void setTask(List<TaskItemModel> task) {
        this.task = task;
    }
}
