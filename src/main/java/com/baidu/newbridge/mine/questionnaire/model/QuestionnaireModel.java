/*
 * Carries one questionnaire's data as plain fields with getters and setters and no logic of its
 * own. QuestionnaireAdapter reads title, createTime, url and isSubmited, and treats isSubmited ==
 * 1 as completed.
 */
package com.baidu.newbridge.mine.questionnaire.model;

import com.baidu.newbridge.utils.KeepAttr;

public class QuestionnaireModel implements KeepAttr {

    private int isRead;
    private long id;
    /**
     * Kept as an int flag; the adapter compares it against 1, so any other value, including the
     * default 0, shows the entry as not yet submitted.
     */
    private int isSubmited;
    private String createTime;
    private String url;
    private String title;
    private String action;
    private QuestionnaireCategoryModel category;

    public int getIsRead() {
        return isRead;
    }

    public long getId() {
        return id;
    }

    public int getIsSubmited() {
        return isSubmited;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public QuestionnaireCategoryModel getCategory() {
        return category;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsSubmited(int isSubmited) {
        this.isSubmited = isSubmited;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCategory(QuestionnaireCategoryModel category) {
        this.category = category;
    }
}
