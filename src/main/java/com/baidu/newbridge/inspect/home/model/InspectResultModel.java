/*
 * Plain mutable holder for one inspection result, which the presenter receives from the network
 * request and passes to the view. It carries goods totals and their paired previous-value fields,
 * a score kept as text, a question count with question and perfect-item lists, an image string, a
 * time string and a boolean flag. Its getters and setters only read and write fields, so nothing
 * is derived or checked here. Being Serializable lets the whole result travel wherever a
 * serialized form is needed.
 */
package com.baidu.newbridge.inspect.home.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;

public class InspectResultModel implements KeepAttr, Serializable {

    private String time;
    private int goodsSum;
    private int goodsPublished;
    /**
     * Kept beside goodsSum; no method here relates the two, so any comparison is up to the caller.
     */
    private int goodsSumPrev;
    private int goodsPublishedPrev;
    /**
     * Stored as text, so a caller that needs a number must parse it.
     */
    private String score;
    /**
     * Set separately from questionList; nothing keeps this count equal to the list size.
     */
    private int questionSum;
    private boolean isXml;
    /**
     * Null until set, and the getter returns this same reference, so changing the returned list
     * changes the model.
     */
    private List<InspectQuestionModel> questionList;
    private List<InspectPerfectModel> perfectList;
    private String img;

    public int getGoodsPublished() {
        return goodsPublished;
    }

    public int getGoodsPublishedPrev() {
        return goodsPublishedPrev;
    }

    public int getGoodsSum() {
        return goodsSum;
    }

    public int getGoodsSumPrev() {
        return goodsSumPrev;
    }

    public String getImg() {
        return img;
    }

    public List<InspectPerfectModel> getPerfectList() {
        return perfectList;
    }

    public List<InspectQuestionModel> getQuestionList() {
        return questionList;
    }

    public int getQuestionSum() {
        return questionSum;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public boolean isXml() {
        return isXml;
    }

    public void setGoodsPublished(int goodsPublished) {
        this.goodsPublished = goodsPublished;
    }

    public void setGoodsPublishedPrev(int goodsPublishedPrev) {
        this.goodsPublishedPrev = goodsPublishedPrev;
    }

    public void setGoodsSum(int goodsSum) {
        this.goodsSum = goodsSum;
    }

    public void setGoodsSumPrev(int goodsSumPrev) {
        this.goodsSumPrev = goodsSumPrev;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPerfectList(List<InspectPerfectModel> perfectList) {
        this.perfectList = perfectList;
    }

    public void setQuestionList(List<InspectQuestionModel> questionList) {
        this.questionList = questionList;
    }

    public void setQuestionSum(int questionSum) {
        this.questionSum = questionSum;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The parameter is named xml but writes the isXml field that isXml() returns.
     */
    public void setXml(boolean xml) {
        isXml = xml;
    }
}
