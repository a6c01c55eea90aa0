package com.baidu.topsaler.customui.autoform.provider;

/**
 * 抽象的动态表单
 * 需要继承扩展实现表单需求
 */
public abstract class DynamicFormItem {
}
