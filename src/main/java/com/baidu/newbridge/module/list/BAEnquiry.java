/*
 * Registers the "enquiry" route module with InquiryManagerActivity as start class, a
 * NeedLoginConfig module config and one detail page.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.inquiry.activity.InquiryManagerActivity;
import com.baidu.newbridge.mine.msgcenter.InquiryDetailActivity;
import com.baidu.newbridge.module.config.NeedLoginConfig;

/**
 * 询盘
 */
public class BAEnquiry extends BABaseModule {

    @Override
    public String getName() {
        // The route name is spelled "enquiry", though the classes it opens use "inquiry".
        return "enquiry";
    }

    @Override
    public Class getStartClass() {
        return InquiryManagerActivity.class;
    }

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public void initModel(BAModuleModel model) {
        // The detail page comes from the mine.msgcenter package, not from the inquiry package of
        // the start class.
        model.addPage("detail", InquiryDetailActivity.class);
    }
}
