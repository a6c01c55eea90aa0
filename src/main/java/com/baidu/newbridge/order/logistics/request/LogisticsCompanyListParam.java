/*
 * Parameter type with no fields, matched to the courier company list endpoint in LogisticsRequest.
 */
package com.baidu.newbridge.order.logistics.request;

import com.baidu.newbridge.net.GetParams;

public class LogisticsCompanyListParam extends GetParams {


}
