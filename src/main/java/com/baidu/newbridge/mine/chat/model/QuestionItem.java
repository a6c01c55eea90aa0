/*
 * Holds one consultation entry as a question id, the question text and its reply text, all given
 * to the constructor and changeable afterward through setters.
 */
package com.baidu.newbridge.mine.chat.model;

import com.baidu.newbridge.utils.KeepAttr;

//咨询回复明细
public class QuestionItem implements KeepAttr {
    //问题id
    private String questionId;
    //问题内容
    private String questionContent;
    //回复内容
    private String answerContent;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front; none
     * of them is checked, so any may be null.
     */
    public QuestionItem(String questionId, String questionContent, String answerContent) {
        this.questionId = questionId;
        this.questionContent = questionContent;
        this.answerContent = answerContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public String toString() {
        // Unlike the two text fields, questionId is printed without quotes.
        return "QuestionItem{" +
                "questionId=" + questionId +
                ", questionContent='" + questionContent + '\'' +
                ", answerContent='" + answerContent + '\'' +
                '}';
    }
}
