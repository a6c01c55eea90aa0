/*
 * WeChat Moments share channel. It supplies the app's icon, and sets the message shown when the
 * installed WeChat version is too old.
 */
package com.baidu.newbridge.utils.share.channel;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.te.share.channel.BAWeChatTimeLineChannel;

public class ShareWeChatTimeLineChannel extends BAWeChatTimeLineChannel {

    @Override
    public int getIcon() {
        return R.drawable.icon_b2b_share_timeline;
    }

    @Override
    public String getNotSupportMessage() {
        return "您的微信版本过低，请更新微信";
    }

}
