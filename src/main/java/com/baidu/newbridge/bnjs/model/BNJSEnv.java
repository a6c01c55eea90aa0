/*
 * Plain data holder pairing an integer environment type with its description.
 */
package com.baidu.newbridge.bnjs.model;

import com.baidu.newbridge.utils.KeepAttr;

public class BNJSEnv implements KeepAttr {
    //环境类型
    public int type;
    //环境描述
    public String describe;

}
