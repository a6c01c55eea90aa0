/*
 * Holds a single float rate, responseCounsellingIn3minRate, with a plain getter and setter and no
 * range checking.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

public class AskModel implements KeepAttr{

    private float responseCounsellingIn3minRate;

    public float getResponseCounsellingIn3minRate() {
        return responseCounsellingIn3minRate;
    }

    public void setResponseCounsellingIn3minRate(float responseCounsellingIn3minRate) {
        this.responseCounsellingIn3minRate = responseCounsellingIn3minRate;
    }
}
