/*
 * Shows the messages of one service session. initActivity reads the session from the launching
 * Intent and builds a ServicePresenter, which reaches the list through getListLayout. initData
 * then loads the first data, and scrolling to the top loads older messages. Leaving goes to the
 * main message tab when the page was opened from a push; otherwise it returns the session and read
 * state to the caller.
 */
package com.baidu.newbridge.communication.activity;

import android.content.Intent;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.communication.presenter.ServiceListView;
import com.baidu.newbridge.communication.presenter.ServicePresenter;
import com.baidu.newbridge.communication.view.ChatListView;
import com.baidu.newbridge.utils.tracking.TrackingApi;

public class ServiceListActivity extends LoadingBaseActivity implements ServiceListView {

    public ServicePresenter servicePresenter;
    public SessionListModel sessionModel;
    public ChatListView chatListView;


    @Override
    public ChatListView getListLayout() {
        return chatListView;
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_service_list;
    }

    @Override
    public boolean customPushBack() {
        return true;
    }

    @Override
    public void initActivity() {
        chatListView = findViewById(R.id.listView);
        // Reaching the top of the list asks the presenter for older messages.
        chatListView.setOnScrollTopListener(new ChatListView.OnScrollTopListener() {
            @Override
            public void onRefresh() {
                servicePresenter.loadHistory();
            }
        });
        sessionModel = getObjParam("data", SessionListModel.class);
        // Without session data the page leaves at once, before the presenter exists, so initData
        // and onBackPressed check for null.
        if (sessionModel == null) {
            onBackPressed();
            return;
        }
        setSubtitle(sessionModel.getDisplayName());
        servicePresenter = new ServicePresenter(this, sessionModel, this);
        TrackingApi.trackPageView(context);
    }

    @Override
    public void initData() {
        // The presenter is null when the page left for lack of session data.
        if (servicePresenter != null) {
            servicePresenter.loadData();
        }
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onBackPressed() {
        // Opened from a push, the page routes to the main page's message tab instead of setting a
        // result; super.onBackPressed runs in both cases.
        if (isFromPush) {
            BARouterModel model = new BARouterModel("main");
            model.setTab("message");
            BARouter.route(context, model);
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", sessionModel);
            // the presenter is missing when the page closes itself for lack of session data
            if (servicePresenter != null) {
                intent.putExtra("INTENT_READ_STATE", servicePresenter.getReadState());
            }
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
