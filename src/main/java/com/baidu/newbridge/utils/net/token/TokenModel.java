/*
 * Gson-filled holder for one CSRF token string, read through its single getter.
 */
package com.baidu.newbridge.utils.net.token;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 询价页面使用的 csrf token
 */
public class TokenModel implements KeepAttr {
    private String csrfToken;

    public String getCsrfToken() {
        return csrfToken;
    }
}
