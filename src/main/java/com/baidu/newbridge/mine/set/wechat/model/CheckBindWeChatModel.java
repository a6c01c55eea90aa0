package com.baidu.newbridge.mine.set.wechat.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Flags are ints where 1 means on and 0 means off, matching what
 * BindWeChatManger.NotifySwitchCallBack writes back.
 */
public class CheckBindWeChatModel implements KeepAttr {

    /**
     * 1 means bound; BindWeChatManger.BindStatusCallBack shows the bind view for any other
     * value.
     */
    private int subscribe;
    private int recommend;
    private int theOne;
    //消息未读提醒
    private int unreadRemind = 1;
    /**
     * unreadRemind and nicheSubscribe start at 1, recommend and theOne at 0, so a model that is
     * never filled in reports the first two as on.
     */
    private int nicheSubscribe = 1;

    public int getNicheSubscribe() {
        return nicheSubscribe;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public int getTheOne() {
        return theOne;
    }

    public int getUnreadRemind() {
        return unreadRemind;
    }

    public void setNicheSubscribe(int nicheSubscribe) {
        this.nicheSubscribe = nicheSubscribe;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setTheOne(int theOne) {
        this.theOne = theOne;
    }

    public void setUnreadRemind(int unreadRemind) {
        this.unreadRemind = unreadRemind;
    }
}
