/*
 * Serializable holder for an ordered list of key-value pairs that starts empty.
 */
package com.baidu.barouter.model;

import com.baidu.barouter.manger.BAKeyValue;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 输入组件时的匹配项
 */
public class BAParserModel implements Serializable{
    public ArrayList<BAKeyValue> keyValues=new ArrayList<>();
}
