/*
 * WeChat friend share channel. It overrides the base channel's icon with the app's drawable, and
 * sets the message shown when WeChat is not installed.
 */
package com.baidu.newbridge.utils.share.channel;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.te.share.channel.BAWeChatFriendChannel;

public class ShareWeChatFriendChannel extends BAWeChatFriendChannel {

    @Override
    public int getIcon() {
        return R.drawable.icon_b2b_share_wechat;
    }

    @Override
    public String getNotWechatMessage() {
        return "您的手机未安装微信，无法分享";
    }

}
