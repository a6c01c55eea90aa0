/*
 * Mutable option holder that ClickUtils reads when it opens a page: a title, a tracking page id
 * and event prefix, a result callback, and flags for the close, feedback, share, help and
 * title-bar controls and for push origin. ClickUtils.buildH5Model copies every field into H5
 * router params. The native path reads only the title and fromPush. Fields are public and can also
 * be set directly. callback and showTitleBar can only be set that way.
 */
package com.baidu.newbridge.home.utils;

import com.baidu.barouter.result.ResultCallback;

/**
 * 跳转配置
 */
public class ClickConfig {

    public String title;// 标题

    /**
     * Forwarded to the H5 page only when it is non-empty.
     */
    public String pageId;

    public String eventStartId;

    /**
     * Passed to BARouter.routeForResult by ClickUtils.openH5. It stays null unless it is assigned
     * directly.
     */
    public ResultCallback callback;

    public boolean showCloseBtn;// 是否显示关闭按钮

    public boolean feedBack;// 是否显示反馈按钮

    public boolean showShareToast;// 是否显示分享弹窗

    public boolean showHelp;// 是否显示帮助

    /**
     * Defaults to true. buildH5Model sends its negation as INTENT_HIND_TITLEBAR, so a fresh config
     * keeps the bar shown.
     */
    public boolean showTitleBar = true;// 是否显示titlebar

    public boolean fromPush;// 是否来自推送

    public ResultCallback getCallback() {
        return callback;
    }

    public String getEventStartId() {
        return eventStartId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public boolean isFeedBack() {
        return feedBack;
    }

    public boolean isShowShareToast() {
        return showShareToast;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public void setShowShareToast(boolean showShareToast) {
        this.showShareToast = showShareToast;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * The prefix of the tracking events of the opened page (eventStartId).
     */
    public void setTrackPrefix(String trackPrefix) {
        this.eventStartId = trackPrefix;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
