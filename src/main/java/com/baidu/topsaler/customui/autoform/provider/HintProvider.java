package com.baidu.topsaler.customui.autoform.provider;

/**
 * 输入框默认的hint
 */
public interface HintProvider {
}
