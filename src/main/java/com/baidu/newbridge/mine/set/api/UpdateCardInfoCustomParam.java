package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

/**
 * 描述：自定义字段更新params
 */
public class UpdateCardInfoCustomParam extends HashMap implements KeepAttr {
}
