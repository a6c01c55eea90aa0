/*
 * Empty parameter body for the CSRF token request; it carries no fields.
 */
package com.baidu.newbridge.utils.net.token;

import com.baidu.newbridge.utils.KeepAttr;

public class RequestTokenParams implements KeepAttr {
}
