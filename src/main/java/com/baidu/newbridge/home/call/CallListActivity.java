/*
 * Call-history screen: initActivity sets the title, creates the CallPresenter and configures the
 * paged list. initData hands the presenter's adapter to that list, and onResume reloads it each
 * time the screen comes back to the front. When the presenter reports success, a settings icon
 * appears on the right of the title bar, and tapping it opens call settings.
 */
package com.baidu.newbridge.home.call;

import android.graphics.drawable.Drawable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.call.presenter.CallPresenter;

/**
 * 通话记录页面
 */
public class CallListActivity extends LoadingBaseActivity implements ICallListView {

    private CallPresenter presenter;
    private PageListView pageListView;

    @Override
    public void initActivity() {
        setPageLoadingViewGone();
        setTitleText("电话助手");
        presenter = new CallPresenter(this, this);
        pageListView = findViewById(R.id.call_list_view);
        pageListView.setPageEnabled(true);
        pageListView.setEmptyText("当前尚无历史电话记录", "");
        pageListView.setPageLoadingViewBg(R.color.bridge_title_bar);
    }

    @Override
    protected void onRightClick() {
        presenter.openCallSetting(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_list;
    }

    /**
     * Uses presenter and pageListView, so it depends on initActivity having run first.
     */
    @Override
    public void initData() {
        pageListView.setPageListAdapter(presenter.getAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageListView.refresh();
    }

    @Override
    public void onSuccess() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_call_set);
        setRightImage(drawable, 25, 25);
    }

    public void onFailed(String message) {

    }
}
