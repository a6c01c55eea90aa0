package com.baidu.newbridge.communication.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseFragmentView;
import com.baidu.newbridge.communication.presenter.LoopSessionPresenter;
import com.baidu.newbridge.communication.presenter.SessionListView;
import com.baidu.newbridge.communication.view.ThreeNoticeView;
import com.baidu.newbridge.contact.event.SystemNoticeEvent;

/**
 * The buyers' conversations of the message tab: the session list, kept up to date by polling,
 * with a row for unread system notices above it.
 */
public class PassCommunicateFragment extends LoadingBaseFragmentView implements SessionListView {

    public LoopSessionPresenter presenter;
    public ListView listView;
    public ThreeNoticeView systemNoticeView;
    public String searchKey;

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_pass_communicate;
    }

    /**
     * The buyers' tab lists the sessions of buyers; the service-market tab overrides this.
     */
    public boolean isUc() {
        return false;
    }

    @Override
    public void loadData() {
        hideTitleBar();
        listView = findView(R.id.session_list);
        systemNoticeView = findView(R.id.system_notice);
        systemNoticeView.setOnClickListener(v -> openSystemNotice());
        systemNoticeView.setOnCloseListener(v -> systemNoticeView.setVisibility(View.GONE));
        presenter = new LoopSessionPresenter(activity, this);
        presenter.setUc(isUc());
        showPageLoadingView();
        presenter.startLoading();
    }

    @Override
    public void requestData() {
        if (presenter != null && presenter.addOffset == -1) {
            showPageLoadingView();
            presenter.startLoading();
        }
    }

    public void onSystemNoticeEvent(SystemNoticeEvent event) {
        if (systemNoticeView == null || event == null) {
            return;
        }
        if (event.getTotal() > 0) {
            systemNoticeView.setData("您有" + event.getTotal() + "条系统通知未读");
            systemNoticeView.setVisibility(View.VISIBLE);
        } else {
            systemNoticeView.setVisibility(View.GONE);
        }
    }

    public void setSearchKey(String key) {
        searchKey = key;
        if (presenter != null) {
            presenter.filterSessions(key);
        }
    }

    public void onPresenterStart() {
        if (presenter != null) {
            presenter.resumePolling();
        }
    }

    public void onPresenterStop() {
        if (presenter != null) {
            presenter.pausePolling();
        }
    }

    private void openSystemNotice() {
        BARouterModel model = new BARouterModel("chat");
        model.setPage("system");
        BARouter.route(activity, model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (presenter != null) {
            presenter.stopPolling();
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void showLoadingDialog() {
        activity.showDialog(null);
    }

    @Override
    public void dismissLoadingDialog() {
        activity.dismissDialog();
    }

    @Override
    public void showLoadingView() {
        showPageLoadingView();
    }

    @Override
    public void showEmptyView() {
        showPageEmptyView("暂无消息");
    }

    @Override
    public void showContentView(String msg) {
        setPageLoadingViewGone();
    }

    @Override
    public void showErrorView(String msg) {
        showPageErrorView(msg);
    }

    @Override
    public void showNewSessionError(String msg) {
        if (msg != null && listView != null && listView.getCount() == 0) {
            ToastUtil.showToast(msg);
        }
    }
}
