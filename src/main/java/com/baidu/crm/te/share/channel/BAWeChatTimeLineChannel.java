/*
 * Channel for sharing to the WeChat timeline. It accepts only URL and picture shares, so
 * supports() returns false for mini-program and file types. Its icon and label start from bundled
 * defaults and can be swapped through public fields or setters.
 */
package com.baidu.crm.te.share.channel;

import android.content.Context;

import com.baidu.crm.te.share.R;

/**
 * <p>description: 朋友圈 分享, 只支持URL图片类型分享</p>
 */
public class BAWeChatTimeLineChannel extends BAShareWeChatChannel {

    public int timelineIcon = R.drawable.bashare_icon_share_wx_timeline;
    public String timelineLabel = "朋友圈";

    @Override
    public boolean supports(Context context, String type) {
        // A null type yields false, because the constant string is the receiver of equals.
        return "SHARE_URL".equals(type)
                || "SHARE_PIC".equals(type);
    }

    @Override
    public int getIcon() {
        return timelineIcon;
    }

    @Override
    public String getName() {
        return timelineLabel;
    }

    @Override
    public int getCode() {
        return -101;
    }

    public void setTimelineIcon(int timelineIcon) {
        this.timelineIcon = timelineIcon;
    }

    public void setTimelineLabel(String timelineLabel) {
        this.timelineLabel = timelineLabel;
    }

}
