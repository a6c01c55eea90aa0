/*
 * Fieldless body whose class WeChatBindRequest registers to getUcToken, answered with TokenModel.
 */
package com.baidu.newbridge.mine.set.wechat.request;

import com.baidu.newbridge.utils.KeepAttr;

public class GetTokenParam implements KeepAttr {

    public GetTokenParam() {
    }

}
