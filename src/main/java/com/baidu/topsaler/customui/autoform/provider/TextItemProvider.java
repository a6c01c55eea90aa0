package com.baidu.topsaler.customui.autoform.provider;

/**
 * TextView和输入框provider
 */
public interface TextItemProvider extends LayoutProvider {
}
