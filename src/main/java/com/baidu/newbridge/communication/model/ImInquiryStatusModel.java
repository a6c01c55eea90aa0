package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The current status of the enquiry a chat card shows.
 */
public class ImInquiryStatusModel implements KeepAttr {
    public String status;
}
