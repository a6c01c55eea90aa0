/*
 * Cannot be instantiated, because its only constructor is private.
 */
package com.baidu.topsaler.customui.autoform.util;

/**
 * 创建工厂类
 */
public class FormEntityFactory {

    private FormEntityFactory() {

    }
}
