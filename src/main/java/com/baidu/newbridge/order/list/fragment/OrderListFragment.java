/*
 * Shows one order category as a paged list and hands all data loading to OrderListPresenter. init
 * reads the category and a search flag from the fragment arguments, sets up the PageListView with
 * a divider header and a page size of 10, then binds the presenter, which loads the first page at
 * once unless the search flag is set. A refresh asked for through refreshIfNeeded(true) is only
 * recorded in needRefresh and carried out in onFragmentShow, where the list is notified and
 * reloaded with retry.
 */
package com.baidu.newbridge.order.list.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.present.IOrderListView;
import com.baidu.newbridge.order.list.present.OrderListPresenter;

public class OrderListFragment extends BaseFragment implements IOrderListView {

    public PageListView pageListView;
    public OrderListPresenter presenter;
    /**
     * Pending-refresh flag: set by refreshIfNeeded(true), reset by init and cleared on every
     * onFragmentShow.
     */
    public boolean needRefresh;

    /**
     * Full-width strip 6dp high in the title-bar colour, added by init as the list's first header
     * row.
     */
    public final View createDividerView() {
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(6)));
        view.setBackgroundResource(R.color.bridge_title_bar);
        return view;
    }

    public void scrollToTop() {
        if (pageListView != null) {
            pageListView.getListView().setSelection(0);
            // Jumps to the first row before reloading, so the reload is seen from the top of the
            // list.
            pageListView.autoRefresh();
        }
    }

    /**
     * 是否刷新
     */
    public void refreshIfNeeded(boolean need) {
        // true only defers the reload to the next onFragmentShow; false reloads at once, or does
        // nothing if init has not run yet.
        if (need) {
            needRefresh = true;
        } else if (pageListView != null) {
            pageListView.notifyDataChanged();
            pageListView.retry();
        }
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_order_list;
    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void init() {
        // init needs rootView inflated from getLayoutId and non-null arguments, since the bundle
        // is read without a null check.
        pageListView = rootView.findViewById(R.id.page_list);
        pageListView.addHeaderView(createDividerView());
        pageListView.setPageLoadingViewBg(com.baidu.ufosdk.R.color.tram);
        pageListView.setHeaderConfigEnabled(true);
        pageListView.setBackgroundResource(com.baidu.hybrid.R.color.white);
        pageListView.setPageSize(10);
        Bundle bundle = getArguments();
        Order order = (Order) bundle.getSerializable("INTENT_TAG");
        // For example, with INTENT_SEARCH true this is false, so bindListView skips retry and the
        // list stays empty until a reload is started elsewhere.
        boolean isFirstRequestPage = !bundle.getBoolean("INTENT_SEARCH", false);
        presenter = new OrderListPresenter(this, order);
        presenter.bindListView(pageListView, isFirstRequestPage);
        needRefresh = false;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // The flag is cleared on both branches, so one pending refresh fires at most once per
        // show.
        if (needRefresh && presenter != null) {
            needRefresh = false;
            pageListView.notifyDataChanged();
            pageListView.retry();
        } else {
            needRefresh = false;
        }
    }
}
