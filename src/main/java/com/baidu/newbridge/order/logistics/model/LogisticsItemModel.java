/*
 * Carries one shipment's tracking number, courier name, package id and tracking history.
 * LogisticsListAdapter shows the name and number and parses the history for the latest status.
 */
package com.baidu.newbridge.order.logistics.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 物流
 *
 */
public class LogisticsItemModel implements KeepAttr {

    // 快递单号
    private String trackingNumber;

    // 快递公司
    private String expressName;

    private long packageId;

    /**
     * Raw JSON text rather than a parsed list. LogisticsListAdapter turns it into a list of
     * LogisticsDetailInfoModel each time a row is bound, and a null or empty result shows the
     * placeholder text.
     */
    private String data;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }
}
