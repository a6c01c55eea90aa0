/*
 * Holds a to-do summary: an update-time string, a total count and the list of to-do entries. Each
 * nested OperationItemModel carries names, task types, help text, an operation label and a jump
 * target. Both classes are plain field holders with getters and setters and do no checking.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class OperationModel implements KeepAttr {
    //最近更新时间
    private String countDate;

    //待办总数
    private int todoCount;

    //待办事项列表
    private List<OperationItemModel> todoList;

    public String getCountDate() {
        return countDate;
    }

    public void setCountDate(String countDate) {
        this.countDate = countDate;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    /**
     * Returns the stored list reference itself, or null when no list has been set.
     */
    public List<OperationItemModel> getTodoList() {
        return todoList;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through this model.
     */
    public void setTodoList(List<OperationItemModel> todoList) {
        this.todoList = todoList;
    }

    public static class OperationItemModel implements KeepAttr {
        //待办任务英文名
        private String enName;

        //待办关联单据类型
        private String enTaskType;

        //待办关联单据类型中文名
        private String cnTaskType;

        //待办事项中文名
        private String name;

        //待办说明
        private String explainText;

        //操作名
        private String operateName;

        /**
         * Target to open for this entry; null unless set.
         */
        private OpenPathModel jump;

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getEnTaskType() {
            return enTaskType;
        }

        public void setEnTaskType(String enTaskType) {
            this.enTaskType = enTaskType;
        }

        public String getCnTaskType() {
            return cnTaskType;
        }

        public void setCnTaskType(String cnTaskType) {
            this.cnTaskType = cnTaskType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExplainText() {
            return explainText;
        }

        public void setExplainText(String explainText) {
            this.explainText = explainText;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public OpenPathModel getJump() {
            return jump;
        }

        public void setJump(OpenPathModel jump) {
            this.jump = jump;
        }
    }
}
