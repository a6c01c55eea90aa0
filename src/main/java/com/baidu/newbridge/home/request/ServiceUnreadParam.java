/*
 * Request parameter carrying a list of strings in its reqParam field.
 */
package com.baidu.newbridge.home.request;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class ServiceUnreadParam implements KeepAttr{
    public List<String> reqParam;
}
