/*
 * Empty parameter type that selects the pre-release route endpoint.
 */
package com.baidu.newbridge.login.preonline.request;

import com.baidu.newbridge.utils.KeepAttr;

public class PreOnlineParam implements KeepAttr {

}
