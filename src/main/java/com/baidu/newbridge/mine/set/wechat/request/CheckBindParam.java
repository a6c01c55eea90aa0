/*
 * Fieldless body whose class WeChatBindRequest registers to the wechatinfo bind-status endpoint.
 */
package com.baidu.newbridge.mine.set.wechat.request;

import com.baidu.newbridge.utils.KeepAttr;

public class CheckBindParam implements KeepAttr {

    public CheckBindParam() {
    }

}
