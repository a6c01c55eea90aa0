package com.baidu.newbridge.home.operation.model;

import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * Description: 运营助手
 */
public class OperationListModel implements KeepAttr {
    private List<OperationGroupModel> doneList;
    private int todoCount;
    /**
     * Groups of pending tasks; null if never set, so callers must check before iterating.
     */
    private List<OperationGroupModel> todoList;

    public List<OperationGroupModel> getDoneList() {
        return doneList;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public List<OperationGroupModel> getTodoList() {
        return todoList;
    }

    public void setDoneList(List<OperationGroupModel> doneList) {
        this.doneList = doneList;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public void setTodoList(List<OperationGroupModel> todoList) {
        this.todoList = todoList;
    }

    /**
     * One task entry in a group, holding the texts a row shows and where tapping it leads.
     */
    public static class OperationItemModel implements KeepAttr {
        private String cnTaskType;
        private String enName;
        private String enTaskType;
        private String explainText;
        /**
         * The destination to open for this task, kept as an OpenPathModel and passed along
         * unchanged.
         */
        private OpenPathModel jump;
        private String name;
        /**
         * Label for the task's action, stored apart from the task's own name.
         */
        private String operateName;

        public String getCnTaskType() {
            return cnTaskType;
        }

        public String getEnName() {
            return enName;
        }

        public String getEnTaskType() {
            return enTaskType;
        }

        public String getExplainText() {
            return explainText;
        }

        public OpenPathModel getJump() {
            return jump;
        }

        public String getName() {
            return name;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setCnTaskType(String cnTaskType) {
            this.cnTaskType = cnTaskType;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setEnTaskType(String enTaskType) {
            this.enTaskType = enTaskType;
        }

        public void setExplainText(String explainText) {
            this.explainText = explainText;
        }

        public void setJump(OpenPathModel jump) {
            this.jump = jump;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }
    }

    public static class OperationGroupModel implements KeepAttr {
        private String cnName;
        private String enName;
        private String icon;
        /**
         * Items of this group in the order they were set; the list reference is shared, not
         * copied.
         */
        private List<OperationItemModel> list;

        public String getCnName() {
            return cnName;
        }

        public String getEnName() {
            return enName;
        }

        public String getIcon() {
            return icon;
        }

        public List<OperationItemModel> getList() {
            return list;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setList(List<OperationItemModel> list) {
            this.list = list;
        }
    }
}
