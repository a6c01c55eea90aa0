package com.baidu.topsaler.customui.autoform.provider.validator;

import com.baidu.topsaler.customui.autoform.provider.TextItemProvider;

/**
 * 验证非空
 */
public class NonNullValidator implements Validator<TextItemProvider> {
}
