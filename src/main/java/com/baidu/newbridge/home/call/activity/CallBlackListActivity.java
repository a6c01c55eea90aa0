/*
 * Screen showing a paged list of blacklisted phone numbers, with a right title-bar item that
 * toggles edit mode. PageListView asks the anonymous IPageListAdapter for pages through
 * CallRequest.getBlacklist. The result of the first page decides whether the right item is shown.
 * The adapter is created on the first data and kept in blackListAdapter, which onRightClick needs
 * before it can act. Deletions are only announced as a DeleteBlackListEvent.
 */
package com.baidu.newbridge.home.call.activity;

import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.call.adapter.BlackListAdapter;
import com.baidu.newbridge.home.call.event.DeleteBlackListEvent;
import com.baidu.newbridge.home.call.model.CallBlackItemModel;
import com.baidu.newbridge.home.call.model.CallBlackModel;
import com.baidu.newbridge.home.call.request.CallRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallBlackListActivity extends LoadingBaseActivity {
    public PageListView pageListView;
    public BlackListAdapter blackListAdapter;
    public CallRequest callRequest;
    /**
     * Starts false, matching the initial "编辑" label set in initActivity.
     */
    public boolean editMode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_black_list;
    }

    @Override
    public void initActivity() {
        setPageLoadingViewGone();
        setSubtitle("电话黑名单");
        setTitle("编辑");
        // The right item stays hidden until a page load succeeds, so edit mode cannot be toggled
        // before data exists.
        titleBar.getRightCtv().setVisibility(View.GONE);
        // A color state list lets the right text change color with the view's state.
        titleBar.getRightCtv().setTextColor(getResources().getColorStateList(R.color.select_black_right_text_color));
        callRequest = new CallRequest(this);
        pageListView = findViewById(R.id.page_list);
        pageListView.setEmptyText("暂无拉黑的电话号码", null);
        // Page indexes start at 1, as the first-page checks below assume.
        pageListView.setPageListAdapter(new IPageListAdapter<CallBlackItemModel>() {

            // Deletion is only posted as a DeleteBlackListEvent carrying the phone; this class
            // does not remove the row itself. Deleting index 0 also hides the right item.
            private void deleteItem(int clickIndex, String phone) {
                if (clickIndex == 0) {
                    titleBar.getRightCtv().setVisibility(View.GONE);
                }
                DeleteBlackListEvent eve = new DeleteBlackListEvent();
                eve.phone = phone;
                EventBus.getDefault().post(eve);
            }

            @Override
            public void loadPage(final int pageIndex, final OnPageDataListener listener) {
                callRequest.getBlacklist(pageIndex, new NetworkRequestCallBack<CallBlackModel>() {
                    @Override
                    public void onSuccess(CallBlackModel result) {
                        // The list listener gets the result before the right item's visibility is
                        // changed.
                        listener.onLoadSuccess(result);
                        // Only page 1 decides: a null or empty first page hides the right item. Any
                        // other success, including an empty later page, shows it.
                        if (pageIndex == 1 && (result == null || ListUtil.isEmpty(result.getList()))) {
                            titleBar.getRightCtv().setVisibility(View.GONE);
                        } else {
                            titleBar.getRightCtv().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int errorNo, String errorMsg) {
                        listener.onLoadFail(errorNo, errorMsg);
                        // A failure on a later page leaves the right item as it was.
                        if (pageIndex == 1) {
                            titleBar.getRightCtv().setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public BridgeBaseAdapter<CallBlackItemModel> createAdapter(List<CallBlackItemModel> list) {
                // Stored in a field so onRightClick can switch the same adapter's edit mode.
                blackListAdapter = new BlackListAdapter(CallBlackListActivity.this, list);
                blackListAdapter.setOnDeleteListener((clickIndex, phone) -> deleteItem(clickIndex, phone));
                return blackListAdapter;
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first page load. Until it returns and creates the adapter, onRightClick does
        // nothing.
        pageListView.retry();
    }

    @Override
    public void onRightClick() {
        // Nothing happens before the first data has created the adapter.
        if (blackListAdapter == null)
            return;
        // Each click flips the mode, and the label alternates between "完成" while editing and "编辑"
        // otherwise.
        editMode = !editMode;
        if (editMode) {
            setTitle("完成");
        } else {
            setTitle("编辑");
        }
        blackListAdapter.setEditMode(editMode);
        // Rebinds all rows so each one redraws for the new edit mode.
        blackListAdapter.notifyDataSetChanged();
    }
}
