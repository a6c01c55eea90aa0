package com.baidu.newbridge.pay;

import com.baidu.newbridge.net.GetParams;

/**
 *
 * 商机请求参数
 *
 * */
public class CheckPayResultParam extends GetParams {

    // 询盘id
    public String inquiryId;

}
