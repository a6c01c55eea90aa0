package com.baidu.topsaler.customui.autoform.provider.validator;

import com.baidu.topsaler.customui.autoform.provider.LayoutProvider;

/**
 * 验证直接通过的的验证器
 */
public class PassValidator implements Validator<LayoutProvider> {
}
