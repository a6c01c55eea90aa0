/*
 * Works as a pass-through screen: on initialization it opens the chat-management hybrid component
 * page through Pages.open, with an appId chosen by app variant, then calls onBackPressed so this
 * activity closes right after forwarding.
 */
package com.baidu.newbridge.mine.chat.ui.activity;

import com.baidu.hybrid.Pages;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.chat.model.ChatMangerConstant;
import com.baidu.newbridge.utils.function.APP;

public class ChatManageActivity extends LoadingBaseActivity{
    @Override
    public int getLayoutResId() {
        // Returns 0 as the layout id, so the activity supplies no layout of its own.
        return 0;
    }

    @Override
    public void initActivity() {
        // APP.isMainApp() picks the appId query value: chatChannelId when true, else chatSourceId.
        long appId = APP.isMainApp() ? ChatMangerConstant.chatChannelId : ChatMangerConstant.APP_ID;
        Pages.open(context, "aipurchase://component?compid=fe-chatmanger&comppage=chatManager&appId=" + appId);
        onBackPressed();
    }

    @Override
    public void initData() {

    }

    public void showPageError(String errorMsg) {
        showPageErrorView(errorMsg);
    }

    public void showPageLoading() {
        showPageLoadingView();
    }

    public void hidePageLoading() {
        setPageLoadingViewGone();
    }

}
