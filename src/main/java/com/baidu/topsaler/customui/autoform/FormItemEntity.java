package com.baidu.topsaler.customui.autoform;

/**
 * 表单item的装饰实体类
 */
public class FormItemEntity {

    //权重
    public float weight;

    //值
    public Object value;
}
