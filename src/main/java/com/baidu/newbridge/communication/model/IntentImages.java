/*
 * Serializable holder for a list of ImageData entries, starting as an empty list.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传递照片列表数据
 */
public class IntentImages implements KeepAttr, Serializable {

    public ArrayList<ImageData> images = new ArrayList<>();

}
