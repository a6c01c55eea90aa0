/*
 * Body for the notice-switch endpoint; its flags are Strings, unlike the int flags of
 * CheckBindWeChatModel.
 */
package com.baidu.newbridge.mine.set.wechat.request;

import com.baidu.newbridge.utils.KeepAttr;

public class ChangeStateParam implements KeepAttr {

    public String recommend;
    public String unreadRemind;
    public String theOne;
    public String nicheSubscribe;

    public ChangeStateParam() {
    }

}
