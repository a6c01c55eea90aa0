/*
 * Shared constant holding the relative path of the JavaScript file bnjs/jsb.js.
 */
package com.baidu.hybrid.common;

public class Constant {
    public static final String PATH_JSCODE = "bnjs/jsb.js";
}
