package com.baidu.newbridge.inquiry.request

import com.baidu.newbridge.net.GetParams

/**
 * 询盘回复率
 */
class InquiryResponseRateParam : GetParams()
