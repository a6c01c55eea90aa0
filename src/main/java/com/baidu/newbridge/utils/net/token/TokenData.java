/*
 * One pooled CSRF token with its fetch time in milliseconds.
 */
package com.baidu.newbridge.utils.net.token;

import com.baidu.newbridge.utils.KeepAttr;

public class TokenData implements KeepAttr {

    public long time;
    public String token;
}
