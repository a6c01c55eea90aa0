/*
 * Channel for sharing to WeChat friends. It accepts all five share types named on the base class,
 * reports the fixed code -100, which differs from the timeline channel's -101, and shows an icon
 * and label that start from bundled defaults and can be replaced through public fields or setters.
 */
package com.baidu.crm.te.share.channel;

import android.content.Context;

import com.baidu.crm.te.share.R;

public class BAWeChatFriendChannel extends BAShareWeChatChannel {

    public int friendIcon = R.drawable.bashare_icon_share_wx_session;
    public String friendLabel = "微信好友";

    @Override
    public boolean supports(Context context, String type) {
        return "SHARE_URL".equals(type)
                || "SHARE_PIC".equals(type)
                || "SHARE_WECHAT_MINI_PROGRAM".equals(type)
                || "SHARE_ASSETS_FILE".equals(type)
                || "SHARE_SD_FILE".equals(type);
    }

    @Override
    public int getIcon() {
        return friendIcon;
    }

    @Override
    public String getName() {
        return friendLabel;
    }

    @Override
    public int getCode() {
        return -100;
    }

    public void setFriendIcon(int friendIcon) {
        this.friendIcon = friendIcon;
    }

    public void setFriendLabel(String friendLabel) {
        this.friendLabel = friendLabel;
    }
}
