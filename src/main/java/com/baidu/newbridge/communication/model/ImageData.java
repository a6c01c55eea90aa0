package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

/**
 * 图片数据
 */
public class ImageData implements KeepAttr, Serializable {

    //宽
    public int width;

    //高
    public int height;

    //地址
    public String picUrl;

    //名称
    public String picName;

}
