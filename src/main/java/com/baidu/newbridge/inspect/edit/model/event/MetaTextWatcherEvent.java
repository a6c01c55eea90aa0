package com.baidu.newbridge.inspect.edit.model.event;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * @Description: 去除混淆
 */
public class MetaTextWatcherEvent implements KeepAttr {

}
