package com.baidu.newbridge.sail.model;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class SailModel implements KeepAttr {
    private int level;
    private int doneCount;
    /**
     * Defaults to -1 until set. getProgress writes 0 back into this field whenever it finds a
     * negative value, so the clamp persists after the first call.
     */
    private int nextLevelTaskCount = -1;
    private int todoCount;
    private String logo;
    private String rule;
    private int up;
    private int isNew;
    private int lastLevel;
    private List<SailRightModel> rights;
    private List<SailTaskListModel> todoList;
    private List<SailTaskListModel> doneList;
    private boolean isProdMember = false;

    public int getDoneCount() {
        return doneCount;
    }

    public List<SailTaskListModel> getDoneList() {
        return doneList;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getLastLevel() {
        return lastLevel;
    }

    public int getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public int getNextLevelTaskCount() {
        return nextLevelTaskCount;
    }

    /**
     * Returns doneCount as a whole percentage of doneCount plus nextLevelTaskCount, and integer
     * division rounds down. For example, 3 done and 7 remaining gives 300 / 10 = 30, and 5 done
     * with 0 remaining gives 100. When the sum is zero, as with the unset -1 clamped to 0 and
     * nothing done, it returns 0 instead of dividing by zero.
     */
    public int getProgress() {
        if (nextLevelTaskCount < 0) {
            nextLevelTaskCount = 0;
        }
        int progress = 0;
        if (doneCount + nextLevelTaskCount != 0) {
            progress = doneCount * 100 / (doneCount + nextLevelTaskCount);
        }
        return progress;
    }

    public List<SailRightModel> getRights() {
        return rights;
    }

    public String getRule() {
        return rule;
    }

    /**
     * The to-do group objects themselves are reused, so the done tasks appended below go into
     * their lists in place and stay there across calls.
     */
    public List<SailTaskListModel> getTaskList() {
        List<SailTaskListModel> totalList = new ArrayList<>();
        //待完成列表不为空时，在其后合并同名的已完成任务
        if (!ListUtil.isEmpty(todoList)) {
            // Only groups that are non-null and have a non-null list are kept. Each of their tasks
            // not found in any done group gets isToDo set, and isToDo is never cleared here.
            for (int i = 0; i < todoList.size(); i++) {
                SailTaskListModel model = todoList.get(i);
                if (model != null && model.getList() != null) {
                    for (SailTaskModel task : model.getList()) {
                        //标记为待完成任务
                        if (!isDoneTask(task)) {
                            task.setToDo(true);
                        }
                    }
                    totalList.add(model);
                }
            }
            // For each kept group, every done group with an equal name (two null names count as
            // equal) adds its tasks to the end of that group's list. For example, to-do group A
            // with t1 and done group A with t2 yields A = [t1 marked to-do, t2]. containsTask
            // skips tasks already present, so a second call does not append them again.
            for (int i = 0; i < totalList.size(); i++) {
                SailTaskListModel model = totalList.get(i);
                if (ListUtil.isEmpty(doneList)) {
                    continue;
                }
                for (SailTaskListModel doneModel : doneList) {
                    if (TextUtils.equals(model.getName(), doneModel.getName())) {
                        if (doneModel.getList() != null) {
                            for (SailTaskModel doneTask : doneModel.getList()) {
                                if (!containsTask(model.getList(), doneTask)) {
                                    model.getList().add(doneTask);
                                }
                            }
                        }
                    }
                }
            }
        }//否则只返回已完成列表
        else if (!ListUtil.isEmpty(doneList)) {
            // None of these done tasks is marked to-do, and when both lists are null or empty the
            // result is an empty list, never null.
            totalList.addAll(doneList);
        }
        return totalList;
    }

    /**
     * True only when this same task instance sits in some non-null done group; false when doneList
     * is null or empty.
     */
    private boolean isDoneTask(SailTaskModel task) {
        if (ListUtil.isEmpty(doneList)) {
            return false;
        }
        for (SailTaskListModel doneModel : doneList) {
            if (doneModel != null && containsTask(doneModel.getList(), task)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares with ==, so an equal-looking task that is a different instance does not count; a
     * null list contains nothing.
     */
    private static boolean containsTask(List<SailTaskModel> list, SailTaskModel task) {
        if (list == null) {
            return false;
        }
        for (SailTaskModel item : list) {
            if (item == task) {
                return true;
            }
        }
        return false;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public List<SailTaskListModel> getTodoList() {
        return todoList;
    }

    public int getUp() {
        return up;
    }

    public boolean isProdMember() {
        return isProdMember;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setDoneList(List<SailTaskListModel> doneList) {
        this.doneList = doneList;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLastLevel(int lastLevel) {
        this.lastLevel = lastLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNextLevelTaskCount(int nextLevelTaskCount) {
        this.nextLevelTaskCount = nextLevelTaskCount;
    }

    public void setProdMember(boolean prodMember) {
        isProdMember = prodMember;
    }

    public void setRights(List<SailRightModel> rights) {
        this.rights = rights;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    public void setTodoList(List<SailTaskListModel> todoList) {
        this.todoList = todoList;
    }

    public void setUp(int up) {
        this.up = up;
    }
}
