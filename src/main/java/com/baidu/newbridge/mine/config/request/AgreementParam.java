/*
 * Parameter object for the agreement-version request; accordId defaults to a fixed value.
 */
package com.baidu.newbridge.mine.config.request;

import com.baidu.newbridge.net.GetParams;

public class AgreementParam extends GetParams {

    /**
     * 协议id
     */
    public String accordId = "5";

}
