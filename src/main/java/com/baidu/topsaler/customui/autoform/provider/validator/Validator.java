package com.baidu.topsaler.customui.autoform.provider.validator;

import com.baidu.topsaler.customui.autoform.provider.LayoutProvider;

/**
 * 验证器
 */
public interface Validator<ItemProvider extends LayoutProvider> {
}
