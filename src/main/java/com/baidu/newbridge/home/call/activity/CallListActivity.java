/*
 * Lists call-assistant history in a paged list whose adapter and loading come from CallPresenter,
 * and offers a settings entry. The activity registers with EventBus in initActivity and
 * unregisters in onDestroy. While registered, it takes DeleteBlackListEvent on the main thread and
 * clears the blacklist flag on each loaded row with the same buyer phone.
 */
package com.baidu.newbridge.home.call.activity;

import android.text.TextUtils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.call.ICallListView;
import com.baidu.newbridge.home.call.event.DeleteBlackListEvent;
import com.baidu.newbridge.home.call.model.CallItemModel;
import com.baidu.newbridge.home.call.presenter.CallPresenter;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.tracking.TrackingApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 电话助手的列表页
 */
@ModulePath(path = "phoneAssistant")
public class CallListActivity extends LoadingBaseActivity implements ICallListView {

    public CallPresenter presenter;

    public PageListView listView;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_list;
    }


    @Override
    public void initActivity() {
        // Registration must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The page's own loading view is hidden; the list view shows its own loading state.
        setPageLoadingViewGone();
        setSubtitle("电话助手");
        presenter = new CallPresenter(this, this);
        listView = findViewById(R.id.call_list_view);
        listView.setHeaderConfigEnabled(true);
        listView.setEmptyText("当前尚无历史电话记录", "");
        listView.setPageLoadingViewBg(R.color.bridge_title_bar);
    }

    @Override
    public void initData() {
        listView.setPageListAdapter(presenter.getAdapter());
        // retry starts the first page load through the presenter's adapter.
        listView.retry();
    }

    @Override
    public void onSuccess() {
        // The settings icon is shown only after the presenter reports success.
        setLeftIcon(getResources().getDrawable(R.drawable.icon_call_set), 25, 25);
    }

    public void onFailed(String errMsg) {

    }

    @Override
    public void onRightClick() {
        // The right-side click opens the settings page and logs the click.
        presenter.openSettingPage(true);
        TrackingApi.trackClick(this, "setting");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(DeleteBlackListEvent event) {
        // An event without a phone matches nothing, so it is ignored.
        if (event == null || TextUtils.isEmpty(event.phone)) {
            return;
        }
        // The inner adapter may not exist yet if no page has loaded.
        if (presenter.getAdapter().adapter == null) {
            return;
        }
        BridgeBaseAdapter adapter = presenter.getAdapter().adapter;
        List<CallItemModel> list = adapter.getDataList();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Every loaded row with a matching buyer phone is unflagged, since one number can have
        // several records.
        for (CallItemModel model : list) {
            if (TextUtils.equals(event.phone, model.buyerPhone)) {
                model.isInBlackList = false;
            }
        }
        // One refresh after the loop redraws all changed rows.
        adapter.notifyDataSetChanged();
    }
}
