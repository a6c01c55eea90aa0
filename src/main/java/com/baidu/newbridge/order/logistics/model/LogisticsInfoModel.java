package com.baidu.newbridge.order.logistics.model;

import android.text.TextUtils;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Holds one package's courier company name and tracking number for a shipment.
 */
public class LogisticsInfoModel implements KeepAttr {

    private String expressName;// 快递公司名称

    private String trackingNumber;// 快递单号

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public boolean isNotEmpty() {
        // True only when both strings are non-null and non-empty. For example, a courier name with
        // an empty tracking number gives false.
        return TextUtils.isEmpty(trackingNumber) || TextUtils.isEmpty(expressName) ? false : true;
    }
}
