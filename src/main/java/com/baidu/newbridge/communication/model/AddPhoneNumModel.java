package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * @Desc 新增加号数量返回实体类
 */
public class AddPhoneNumModel implements KeepAttr {

    //是否可以增加，true为可以
    public boolean isAdd;

    //是否超出最大数量，true为超出
    public boolean hasMaxPhoneCount;
}
