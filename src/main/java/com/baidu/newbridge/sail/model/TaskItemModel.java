/*
 * Holds a task id, its rule and its tags, and can copy itself.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class TaskItemModel implements KeepAttr {
    private int id;
    private TaskItemRuleModel rule;
    private List<String> tags;

    /**
     * Returns a new item with the same id, the same tags list instance and a fresh rule holding
     * only type, path and count. The rule is created even when this item has none, leaving its
     * fields null and 0. The cached pagePath and startTime are not carried over, so the copy's
     * comparePath parses the path again.
     */
    public TaskItemModel copy() {
        TaskItemModel model = new TaskItemModel();
        model.setId(getId());
        TaskItemRuleModel ruleModel = new TaskItemRuleModel();
        if (getRule() != null) {
            ruleModel.setCount(getRule().getCount());
            ruleModel.setPath(getRule().getPath());
            ruleModel.setType(getRule().getType());
        }
        model.setRule(ruleModel);
        model.setTags(getTags());
        return model;
    }

    public int getId() {
        return id;
    }

    public TaskItemRuleModel getRule() {
        return rule;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRule(TaskItemRuleModel rule) {
        this.rule = rule;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
