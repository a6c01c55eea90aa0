/*
 * Carries an instant-message push: the app, the article id and title, and a chat type. It also
 * holds the sender's and receiver's ids, names and pictures, the session id, a jump URL, a
 * timestamp and a list of SessionListModel.HisTrail entries. Every field is private and has
 * exactly one getter and one setter that do no checking. So each String or List field stays null,
 * and chatType stays 0, until its setter runs. It implements KeepAttr but, unlike
 * CustomerPushData, not Serializable.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class IMPushData implements KeepAttr {
    private String appId;
    private String articleId;
    private String articleTitle;
    /**
     * The only numeric field here, so it reads 0 rather than null when nothing sets it.
     */
    private int chatType;
    private String fromId;
    private String fromName;
    private String fromPic;
    /**
     * Keeps the very list reference passed to setHisTrail, and getHisTrail returns that same
     * reference. A change made to the list through either side is therefore seen by both.
     */
    private List<SessionListModel.HisTrail> hisTrail;
    private String jumpUrl;
    private String sessionId;
    /**
     * Kept as a String rather than a number, so any parsing or ordering of times is left to the
     * caller.
     */
    private String timeStamp;
    private String toId;
    private String toName;
    private String toPic;

    public String getAppId() {
        return appId;
    }

    public String getArticleId() {
        return articleId;
    }


    public String getArticleTitle() {
        return articleTitle;
    }

    public int getChatType() {
        return chatType;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPic() {
        return fromPic;
    }

    public List<SessionListModel.HisTrail> getHisTrail() {
        return hisTrail;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public String getToPic() {
        return toPic;
    }



    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public void setHisTrail(List<SessionListModel.HisTrail> hisTrail) {
        this.hisTrail = hisTrail;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }


}
