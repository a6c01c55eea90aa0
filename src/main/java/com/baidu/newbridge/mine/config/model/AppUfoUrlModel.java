package com.baidu.newbridge.mine.config.model;

/**
 * Answer of /aff/getUfoUrl: the page where a user reports a chat or a customer.
 */
public class AppUfoUrlModel {

    private String reportUrl;

    public String getReportUrl() {
        return reportUrl;
    }
}
