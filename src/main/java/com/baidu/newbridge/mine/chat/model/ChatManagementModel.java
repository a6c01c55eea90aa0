/*
 * Carries the chat management page state as one mutable bean: the welcome switch flag, the auto
 * reply info holding the welcome text, and the list of question and answer items. The repository
 * casts network results to this type for both the management page load and the question list load,
 * so either may fill any of these fields.
 */
package com.baidu.newbridge.mine.chat.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

//聊天管理页面基本信息
public class ChatManagementModel implements KeepAttr {
    //是否开启欢迎语
    private int welcomeSwitch;
    //自动回复详情 list
    private List<QuestionItem> questionList;
    //自动回复数据
    private AutoReplyInfo autoReplyInfo;

    public AutoReplyInfo getAutoReplyInfo() {
        return autoReplyInfo;
    }

    public List<QuestionItem> getQuestionList() {
        return questionList;
    }

    /**
     * Returns 0 when never set, the int default.
     */
    public int getWelcomeSwitch() {
        return welcomeSwitch;
    }

    public void setAutoReplyInfo(AutoReplyInfo autoReplyInfo) {
        this.autoReplyInfo = autoReplyInfo;
    }

    public void setQuestionList(List<QuestionItem> questionList) {
        this.questionList = questionList;
    }

    public void setWelcomeSwitch(int welcomeSwitch) {
        this.welcomeSwitch = welcomeSwitch;
    }

    @Override
    public String toString() {
        return "ChatManagementModel{" +
                "welcomeSwitch=" + welcomeSwitch +
                ", autoReplyInfo=" + autoReplyInfo +
                ", questionList=" + questionList +
                '}';
    }
}
