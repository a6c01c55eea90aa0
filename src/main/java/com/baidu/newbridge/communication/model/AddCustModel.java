package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * @description 增加客户返回实体类
 */
public class AddCustModel implements KeepAttr {

    //是否超出最大客户数，true为超出
    public boolean maxCount;

    //是否已经添加过，true为已添加过
    public boolean hasCust;
}
