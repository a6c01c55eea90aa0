/*
 * Extends GetParams with four public String fields, dispId, billId, inquiryId and telA, which
 * callers assign directly.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import com.baidu.newbridge.net.GetParams;

public class InquiryPhoneParam extends GetParams {

    public String dispId;
    public String billId;
    public String inquiryId;
    public String telA;
}
