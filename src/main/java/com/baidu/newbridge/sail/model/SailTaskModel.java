/*
 * Holds one task's display and jump data: names, icon, explanation text, tags, id, a jump action,
 * a force value and an operate name. Two transient fields carry view state kept apart from the
 * serialized data.
 */
package com.baidu.newbridge.sail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class SailTaskModel implements KeepAttr {
    private String enName;
    private String icon;
    private String indexName;
    private String explainText;
    private List<String> tags;
    private int id;
    private SailTaskJumpModel action;
    private int force;
    private String operateName;
    /**
     * 用于区分单项列表数据来自done的list还是todo的list
     */
    private transient boolean isToDo;
    /**
     * Transient like isToDo, so it starts null and is filled only through setTypeName.
     */
    private transient String typeName;

    public SailTaskJumpModel getAction() {
        return action;
    }

    public String getEnName() {
        return enName;
    }

    public String getExplainText() {
        return explainText;
    }

    public int getForce() {
        return force;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getOperateName() {
        return operateName;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isToDo() {
        return isToDo;
    }

    public void setAction(SailTaskJumpModel action) {
        this.action = action;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * SailModel.getTaskList only ever passes true, so nothing there resets a task to done.
     */
    public void setToDo(boolean toDo) {
        isToDo = toDo;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
