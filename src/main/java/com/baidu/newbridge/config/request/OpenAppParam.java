/*
 * Empty parameter object with no fields, typed only by KeepAttr.
 */
package com.baidu.newbridge.config.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OpenAppParam implements KeepAttr {

}
