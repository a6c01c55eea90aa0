/*
 * Query parameters for the IM parameter request, carrying only the passport id of the person to
 * contact.
 */
package com.baidu.newbridge.order.im.request;

import com.baidu.newbridge.net.GetParams;

public class IMParam extends GetParams {

    private String passportId;

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

}
