/*
 * Bind request body; WeChatBindRequest.bindWeChat copies openid and code into it before sending.
 */
package com.baidu.newbridge.mine.set.wechat.request;

import com.baidu.newbridge.utils.KeepAttr;

public class BindWeChatParam implements KeepAttr {

    public BindWeChatParam() {
    }

    public String openid;
    public String code;

}
