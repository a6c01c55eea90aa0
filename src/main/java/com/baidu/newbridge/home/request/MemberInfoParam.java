package com.baidu.newbridge.home.request;

import com.baidu.newbridge.net.GetParams;

/**
 * Describe: 查询用户信息
 */

public class MemberInfoParam extends GetParams {
}
