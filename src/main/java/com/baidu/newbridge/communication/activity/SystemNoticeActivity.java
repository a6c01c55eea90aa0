package com.baidu.newbridge.communication.activity;

import android.app.Activity;

import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.crm.customui.tab.TabView;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.fragment.SystemNoticeFragment;
import com.baidu.newbridge.home.model.ServiceUnreadModel;
import com.baidu.newbridge.home.request.HomeRequest;
import com.baidu.newbridge.mine.msgcenter.api.MessageCenterCallApi;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知页面
 */
public class SystemNoticeActivity extends LoadingBaseActivity {
    public static final String STORE_TYPE = "store";
    public static final String RULE_TYPE = "violation";
    public static int storeCount = 0;
    public static int ruleCount = 0;
    public TabView tabView;
    public SystemNoticeFragment storeFragment;
    public SystemNoticeFragment ruleFragment;
    public String currentType;
    public BATabAdapter tabAdapter;
    public MessageCenterCallApi messageApi;

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_system_notice;
    }

    @Override
    public void initActivity() {
        setSubtitle("系统通知");
        messageApi = new MessageCenterCallApi(this);
        requestUnreadCounts();

    }

    @Override
    public void initData() {

    }

    private void setTabSelected(String type) {
        if (tabView != null) {
            tabView.selectTab(type);
        }
    }

    private void switchTab(String type) {
        tabView.setTabNumber(currentType, 0);
        tabAdapter.selectTab(type);
        selectType(type);
    }

    /**
     * 选择系统消息类型
     */
    public final void selectType(String type) {
        if (STORE_TYPE.equals(type)) {
            storeCount = 0;
        } else if (RULE_TYPE.equals(type)) {
            ruleCount = 0;
        }
        currentType = type;
        loadMessages(type);
    }

    /**
     * 获取消息类型
     */
    public final List<String> getMsgTypes() {
        List<String> list = new ArrayList<>();
        list.add(MsgType.STORE_MESSAGE.getType());
        list.add(MsgType.RULE_MESSAGE.getType());
        return list;
    }

    public final void initTabAdapter() {
        storeFragment = new SystemNoticeFragment();
        ruleFragment = new SystemNoticeFragment();
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), R.id.content_layout);
        tabAdapter.addFragment(STORE_TYPE, storeFragment);
        tabAdapter.addFragment(RULE_TYPE, ruleFragment);
        tabAdapter.setOnTabChangeListener(index -> setTabSelected(index));
        tabAdapter.selectTab(0);
        setAdapter(tabAdapter);
    }

    public final void initTabView() {
        tabView = findViewById(com.baidu.crm.app.aipurchase.R.id.tab_view);
        tabView.addTabWithNumber(STORE_TYPE, "店铺通知", storeCount);
        tabView.addTabWithNumber(RULE_TYPE, "违规通知", ruleCount);
        tabView.setOnTabSelectListener(key -> switchTab(key));
        tabView.setTabColors(com.baidu.crm.app.aipurchase.R.color.main_product_tab_item_text_color, com.baidu.crm.app.aipurchase.R.drawable.bg_system_notice_tab);
        initTabAdapter();
    }

    public final void loadMessages(final String type) {
        int categoryId = MsgType.STORE_MESSAGE.getId();
        if(STORE_TYPE.equals(type)){
            categoryId = MsgType.STORE_MESSAGE.getId();
        } else if(RULE_TYPE.equals(type)){
            categoryId = MsgType.RULE_MESSAGE.getId();
        }
        messageApi.markAllRead(categoryId, null);
    }

    /**
     * 获取消息类型未读数
     */
    public final void requestUnreadCounts() {
        showPageLoadingView();
        List<String> types = getMsgTypes();
        new HomeRequest(this).requestServiceUnread(types, new NetworkRequestCallBack<ServiceUnreadModel>() {
            @Override
            public void onSuccess(ServiceUnreadModel data) {
                if (data != null) {
                    for(ServiceUnreadModel.ServerUnreadCounts unreadCounts : data.getServerUnreadCounts()){
                        String type = unreadCounts.getServerEnName();
                        if( MsgType.STORE_MESSAGE.getType().equals(type) ) {//店铺通知
                            storeCount = unreadCounts.getUnReadCount();
                        } else if( MsgType.RULE_MESSAGE.getType().equals(type) ) {//规则通知
                            ruleCount = unreadCounts.getUnReadCount();
                        }
                    }
                }
                SystemNoticeActivity.this.setPageLoadingViewGone();
                initTabs(SystemNoticeActivity.this);
            }

            @Override
            public void onFail(String errMsg) {
                SystemNoticeActivity.this.setPageLoadingViewGone();
                initTabs(SystemNoticeActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    public static void initTabs(final SystemNoticeActivity that){
        that.initTabView();
    }
}
