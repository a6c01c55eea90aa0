package com.baidu.newbridge.inquiry.activity;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.inquiry.fragment.InquiryManagerFragment;

/**
 * 询盘管理: hosts the enquiry list (route "enquiry"). The list's first load takes its date range
 * and message types from this page's route params, empty when none are given.
 */
public class InquiryManagerActivity extends BaseFragActivity {

    public String sTime = "";
    public String eTime = "";
    public String msgTypeList = "";

    @Override
    public void prepareContentView() {
    }

    @Override
    public void init() {
        sTime = getStringParam("sTime", "");
        eTime = getStringParam("eTime", "");
        msgTypeList = getStringParam("msgTypeList", "");
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, new InquiryManagerFragment()).commit();
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment;
    }
}
