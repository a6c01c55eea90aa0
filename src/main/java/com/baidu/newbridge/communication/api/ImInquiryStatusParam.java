/*
 * Holds one dispId string as a GetParams-based request parameter, reachable by field or
 * getter/setter.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.net.GetParams;

public class ImInquiryStatusParam extends GetParams {

    public String dispId;

    public String getDispId() {
        return dispId;
    }

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }
}
