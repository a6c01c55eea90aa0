/*
 * Empty parameter type whose class alone identifies the registered UFO URL request.
 */
package com.baidu.newbridge.mine.config.request;

import com.baidu.newbridge.utils.KeepAttr;

public class AppUfoUrlParam implements KeepAttr {

}
