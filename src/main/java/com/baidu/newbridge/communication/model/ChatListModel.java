/*
 * Holds one chat message record: sender and receiver ids, names and avatar URLs, time strings, a
 * type code, a body and a JSON extra-info string. That string is parsed into ChatListExtInfoModel
 * the first time getExtInfoModel is called, and the result is cached. The transient fields hold
 * client-side state: a read flag, upload data, the parsed extra info and a display spannable. Gson
 * skips transient fields, so they are neither filled when the record is parsed nor written when it
 * is serialized. getSpannableString stays null until parserString runs for a text message or a
 * value is set directly.
 */
package com.baidu.newbridge.communication.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.communication.activity.ChatActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.utils.KeepAttr;

public class ChatListModel implements KeepAttr {

    private int msgType;
    private String toId;
    private String sessionId;
    private String toUserName;
    private String toUserPicUrl;
    private String fromUserPicUrl;
    private String systemTime;
    private String systemTimeFormat;
    private boolean replied;
    private String fromId;
    private String extInfo;
    /**
     * Cache for the parsed extInfo. Only getExtInfoModel fills it; Gson never does, because the
     * field is transient.
     */
    private transient ChatListExtInfoModel extInfoModel;
    private String fromUserName;
    private ChatMsgBody msgBody;
    private String msgId;
    /**
     * Client-side data tied to this message. It is set only through setUploadTextData and is never
     * part of the JSON.
     */
    private transient UploadTextData uploadTextData;
    /**
     * Local read flag. It starts false on every parsed record, because Gson leaves transient
     * fields out.
     */
    private transient boolean isRead;
    /**
     * Display form of a text message. parserString builds it; for other message types it stays as
     * it was, null unless set by hand.
     */
    private transient SpannableString spannableString;

    public String getExtInfo() {
        return extInfo;
    }

    public ChatListExtInfoModel getExtInfoModel() {
        // Parses only while nothing is cached and there is text to parse. A null or empty extInfo
        // returns null, and the check runs again on every later call.
        if (extInfoModel == null && !TextUtils.isEmpty(extInfo)) {
            extInfoModel = GsonHelper.fromJson(extInfo, ChatListExtInfoModel.class);
        }
        return extInfoModel;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserPicUrl() {
        return fromUserPicUrl;
    }

    public ChatMsgBody getMsgBody() {
        return msgBody;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getSystemTimeFormat() {
        return systemTimeFormat;
    }

    public String getToId() {
        return toId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPicUrl() {
        return toUserPicUrl;
    }

    public UploadTextData getUploadTextData() {
        return uploadTextData;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isReplied() {
        return replied;
    }

    /**
     * Only type 1 messages get a spannable, built from the text of the body; msgBody must be
     * non-null for them. Other types leave spannableString as it was.
     */
    public void parserString(Context context) {
        if (msgType == ChatActivity.CHAT_TYPE_TEXT) {
            spannableString = SpanStringUtils.buildSpannable(context, msgBody.getMsgBody());
        }
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserPicUrl(String fromUserPicUrl) {
        this.fromUserPicUrl = fromUserPicUrl;
    }

    public void setMsgBody(ChatMsgBody msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setSystemTimeFormat(String systemTimeFormat) {
        this.systemTimeFormat = systemTimeFormat;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPicUrl(String toUserPicUrl) {
        this.toUserPicUrl = toUserPicUrl;
    }

    public void setUploadTextData(UploadTextData uploadTextData) {
        this.uploadTextData = uploadTextData;
    }

}
