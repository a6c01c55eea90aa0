package com.baidu.newbridge.mine.set.wechat.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The answer of /aff/getUcToken: the token the WeChat binding mini-program page takes
 * ("pages/seller/wxbind?token=").
 */
public class TokenModel implements KeepAttr {
    private String token;

    public String getToken() {
        return token;
    }
}
