package com.baidu.newbridge.home.request;

import com.baidu.newbridge.net.GetParams;

/**
 * Describe: 行业研报参数
 */

public class TradeDirectionParam extends GetParams {
}
