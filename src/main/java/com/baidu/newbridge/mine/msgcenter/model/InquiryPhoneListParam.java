/*
 * A parameter object for a GET request that adds no fields to GetParams.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.net.GetParams;

public class InquiryPhoneListParam extends GetParams {

}
