/*
 * Holds one row of the session list, built from server data, plus state that lives only on this
 * device: the draft, the unsupported flag and the built row text. Those three are transient, so
 * Java serialization skips them, and a deserialized copy has them empty again. parserString builds
 * the row text from the draft or the last message. Call it again after either changes, because
 * getSpannableString only returns the text from the last call. HisTrail entries are earlier
 * sessions between the same two sides.
 */
package com.baidu.newbridge.communication.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.baidu.newbridge.communication.emotion.utils.EmotionUtils;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One session of the session list: both sides of the chat, the last message, unread count, pin
 * state and sort score, and the draft kept for it on this device.
 */
public class SessionListModel implements KeepAttr, Serializable {
    /**
     * Matches a '[' up to the next ']', with no ']' inside. A '[' inside is allowed, so "[[x]" is
     * one match starting at the first bracket.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[[^\\]]*\\]");

    private String sessionId;
    private String fromId;
    private String fromName;
    private String fromUserPicUrl;
    private String toId;
    private String displayName;
    private String toUserPicUrl;
    private String extInfo;
    /** 1 buyer chat, 3 the chat type a sub-account keeps unread counts of. */
    private int chatType;
    /** The row type of the list (SessionListAdapter's view types). */
    private int type;
    /** 0 closed: the list drops the session. */
    private int chatStatus = 1;
    /** 1 pinned. */
    private int topStatus;
    private long sortedScore;
    private long leastMsgTime;
    /** The text of the last message. */
    private String leastMsg;
    private int unreadCount;
    private boolean noReply;
    private int noReplyNum;
    private boolean menuClose;
    private long timeStamp;
    private SessionExtData sessionExtData;
    private List<HisTrail> hisTrail;
    private List<HisTrail> allHisTrail;

    /**
     * Transient: no saved or deserialized copy keeps these; they are filled again on this device,
     * and spannableString only by parserString.
     */
    private transient String draft;
    private transient boolean notSupport;
    private transient SpannableString spannableString;

    /** An earlier session of the same two sides, sent back with history and send requests. */
    public static class HisTrail implements KeepAttr, Serializable {
        public String sessionId;
        public long timeStamp;
    }

    /**
     * The row text: the draft in red after "[草稿]" while there is one, else the last message;
     * each known emotion name ("[微笑]") shows as its picture.
     */
    public void parserString(Context context) {
        // The builder is used so that the draft label and the emotion pictures can be spanned on
        // one text before it is frozen.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null last message counts as empty, so the append and the matcher never get null.
        String text = leastMsg == null ? "" : leastMsg;
        // An empty draft counts as no draft, so the row falls back to the last message.
        if (!TextUtils.isEmpty(draft)) {
            builder.append("[草稿]");
            // The builder holds only the label at this point, so the red span covers the label and
            // not the draft after it.
            builder.setSpan(new ForegroundColorSpan(0xFFFF4040), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = draft;
        }
        // Matcher offsets are relative to text, so each is shifted by start. With a draft, the
        // label is 4 chars, so a match at 0..4 in the draft is spanned at 4..8 in the builder.
        int start = builder.length();
        builder.append(text);
        Matcher matcher = EMOTION.matcher(text);
        while (matcher.find()) {
            // -1 means no picture is known for that name; the bracketed text is then left as
            // typed.
            int resId = EmotionUtils.getEmotionResId(matcher.group());
            if (resId != -1) {
                builder.setSpan(new ImageSpan(context, resId), start + matcher.start(), start + matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Freezes the result; until this first runs, getSpannableString returns null.
        spannableString = new SpannableString(builder);
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromUserPicUrl() {
        return fromUserPicUrl;
    }

    public void setFromUserPicUrl(String fromUserPicUrl) {
        this.fromUserPicUrl = fromUserPicUrl;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getToUserPicUrl() {
        return toUserPicUrl;
    }

    public void setToUserPicUrl(String toUserPicUrl) {
        this.toUserPicUrl = toUserPicUrl;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getType() {
        return type;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public long getSortedScore() {
        return sortedScore;
    }

    public void setSortedScore(long sortedScore) {
        this.sortedScore = sortedScore;
    }

    public long getLeastMsgTime() {
        return leastMsgTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isNoReply() {
        return noReply;
    }

    public void setNoReply(boolean noReply) {
        this.noReply = noReply;
    }

    public void setNoReplyNum(int noReplyNum) {
        this.noReplyNum = noReplyNum;
    }

    public boolean isMenuClose() {
        return menuClose;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public SessionExtData getSessionExtData() {
        return sessionExtData;
    }

    public List<HisTrail> getHisTrail() {
        return hisTrail;
    }

    public void setHisTrail(List<HisTrail> hisTrail) {
        this.hisTrail = hisTrail;
    }

    public List<HisTrail> getAllHisTrail() {
        return allHisTrail;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * Does not rebuild the row text; call parserString afterwards for the list to show the new
     * draft.
     */
    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean isNotSupport() {
        return notSupport;
    }

    /**
     * Transient like the draft, so it is lost when the model is serialized and read back.
     */
    public void setNotSupport(boolean notSupport) {
        this.notSupport = notSupport;
    }
}
