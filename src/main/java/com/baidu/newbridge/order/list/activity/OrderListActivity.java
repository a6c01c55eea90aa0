/*
 * Hosts the order lists, with one OrderListFragment per order status behind a horizontally
 * scrolling tab strip. Selector tabs and adapter fragments share the tags of the Order values in
 * tabNames. Picking a tab in the strip selects its fragment, and a fragment change selects its
 * tab; both paths then scroll that tab to the centre. A date filter from OrderFilterView is kept
 * in filterData, which fragments read through IFilter, and each accepted change refreshes every
 * list.
 */
package com.baidu.newbridge.order.list.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.TimeUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.filter.OrderFilterView;
import com.baidu.newbridge.order.list.fragment.OrderListFragment;
import com.baidu.newbridge.order.list.model.FilterData;
import com.baidu.newbridge.order.list.present.OrderCountManger;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ModulePath(path = "orderList")
public class OrderListActivity extends LoadingBaseActivity implements IFilter {

    public TextView filterButton;
    public OrderFilterView filterView;
    public HorizontalScrollView tabScrollView;
    public SelectTabView selectTabView;
    public BATabAdapter tabAdapter;
    public LinkedHashMap<Order, String> tabNames;
    public OrderCountManger orderCountManager;
    public FilterData filterData;

    @Override
    public void initActivity() {
        filterButton = findViewById(R.id.filter);
        filterButton.setOnClickListener(v -> onFilterClick(v));
        tabScrollView = findViewById(R.id.horizontal_view);
        filterView = findViewById(R.id.filter_view);
        filterView.setOnFilterChangeListener((start, end, label) -> onFilterChanged(start, end, label));
        setSubtitle("订单管理");
        // 初始化tab
        initTabNames();
        initTabSelector();
        initTabFragments();
        setLeftIcon(getResources().getDrawable(R.drawable.icon_map_poi_search), 19, 19);
    }

    @Override
    public void initData() {
        // The page-level loading view is hidden right away; nothing else is loaded at this level.
        setPageLoadingViewGone();
    }

    @Override
    public void onRightClick() {
        // Opens the search page of the order module.
        BARouterModel model = new BARouterModel("order");
        model.setPage("search");
        BARouter.route(this, model);
    }

    private void onFilterClick(View v) {
        filterView.show();
    }

    private void scrollToSelectedTab() {
        centerTabView(selectTabView.getSelectTab());
    }

    /**
     * 筛选条件变化
     */
    private void onFilterChanged(String startData, String endData, String label) {
        if (TextUtils.isEmpty(startData) && TextUtils.isEmpty(endData)) {
            // With both dates empty the filter is cleared, so getFilterData returns null and the
            // lists are still refreshed.
            filterData = null;
        } else {
            FilterData data = new FilterData();
            data.setEndDate(endData);
            data.setStartDate(startData);
            Date startDate = TimeUtils.parse(startData);
            Date endDate = TimeUtils.parse(endData);
            if (startDate != null && endDate != null) {
                // The span is checked in seconds against 3600 * 24 * 30 * 6 = 15,552,000, which is
                // 180 days. When it is exceeded, the filter, the lists and button label stay
                // unchanged. If either date fails to parse, the check is skipped.
                if ((endDate.getTime() - startDate.getTime()) / 1000 > 3600 * 24 * 30 * 6) {
                    ToastUtil.showToast("订单时间筛选跨度仅支持6个月内");
                    return;
                }
            }
            filterData = data;
        }
        BABaseFragment selectFragment = tabAdapter.getCurrentFragment();
        for (Fragment fragment : tabAdapter.getFragments()) {
            OrderListFragment listFragment = (OrderListFragment) fragment;
            // The argument is true for every fragment except the one currently shown.
            listFragment.refreshIfNeeded(!(listFragment == selectFragment));
        }
        filterButton.setText(label);
        // Posted, so the tab strip is re-centred after this method returns and the new label is
        // set.
        filterButton.post(() -> scrollToSelectedTab());
    }

    /**
     * 初始化tab的所有数据
     */
    public final void initTabFragments() {
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), R.id.order_list_content);
        for (Map.Entry<Order, String> entry : tabNames.entrySet()) {
            OrderListFragment allFragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_TAG", entry.getKey());
            allFragment.setArguments(bundle);
            // Each fragment receives its Order under INTENT_TAG and is registered under that
            // Order's tag, the same tag its selector tab carries.
            tabAdapter.addFragment(entry.getKey().getTag(), allFragment);
        }
        tabAdapter.setOnTabChangeListener(tag -> onPageSelected(tag));
        // Index 0 is Order.ALL, the first entry of tabNames.
        tabAdapter.selectTab(0);
        setAdapter(tabAdapter);
        // A status opens its tab: the router keeps a status name (toBeDelivered, ...) that is no
        // page of the module as the page name and opens this list.
        changeTab(Order.getOrderByName(getBAPageName()));
    }

    private void onPageSelected(String tag) {
        selectTabView.selectTab(tag);
        centerTabView(tag);
    }

    /**
     * 初始化tab的名字
     */
    public final void initTabNames() {
        // A LinkedHashMap keeps insertion order, which becomes the tab order in both the strip and
        // the adapter.
        tabNames = new LinkedHashMap<>();
        tabNames.put(Order.ALL, "全部");
        tabNames.put(Order.TO_BE_PAID, "待付款");
        tabNames.put(Order.TO_BE_DELIVERED, "待发货");
        tabNames.put(Order.TO_BE_RECEIVE, "待收货");
        tabNames.put(Order.RECEIVED, "已收货");
        tabNames.put(Order.AFTER_SALES, "退货退款中");
        tabNames.put(Order.CLOSE, "交易关闭");
    }

    /**
     * 初始化选择器
     */
    public final void initTabSelector() {
        selectTabView = findViewById(R.id.select_view);
        // The count manager is bound to this selector; requestCount forwards to it.
        orderCountManager = new OrderCountManger(this, selectTabView);
        selectTabView.setAutoWidth(true);
        for (Map.Entry<Order, String> entry : tabNames.entrySet()) {
            selectTabView.addTab(entry.getKey().getTag(), entry.getValue());
        }
        selectTabView.setOnTabSelectListener(s -> {
            onTabSwitch(s);
        });
        selectTabView.setItemSizeAndPadding(12, 12, 24, 2, 40, 8);
        selectTabView.setItemColors(R.color.selector_address_select_text_color, com.baidu.hybrid.R.color.customer_theme_color);
        // Starts on the ALL tab, matching the adapter's later selectTab(0).
        selectTabView.selectTab(Order.ALL.getTag());
    }

    /**
     * 切换tab
     */
    private void onTabSwitch(String value) {
        // Null while initTabSelector runs, because the adapter is built afterwards.
        if (tabAdapter != null) {
            tabAdapter.selectTab(value);
        }
        centerTabView(value);
    }

    /**
     * 选中项居中
     */
    public final void centerTabView(String value) {
        View view = selectTabView.findViewWithTag(value);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // A tab not yet laid out is centred again after layout (the first tab's x is 0 once
            // laid out, too). The scroll below still runs now.
            if (!view.isLaidOut()) {
                selectTabView.post(() -> {
                    centerTabViewLater(value);
                });
            }
            // Brings the tab's centre to the strip's centre: with a strip 1000 wide and a tab 200
            // wide at screen x 700, center is 500 - 100 = 400 and the strip scrolls right by 300.
            int center = tabScrollView.getMeasuredWidth() / 2 - (view.getWidth() / 2);
            int scrollX = location[0] - center;
            tabScrollView.smoothScrollBy(scrollX, 0);
        }
    }

    private void centerTabViewLater(String value) {
        centerTabView(value);
    }

    /**
     * 刷新某个订单类型列表
     */
    @Override
    public void refreshList(Order... orders) {
        // A null or empty argument list refreshes nothing.
        if (ListUtil.isEmpty(orders)) {
            return;
        }
        List<String> tabs = new ArrayList<>();
        BABaseFragment selectFragment = tabAdapter.getCurrentFragment();
        for (Order order : orders) {
            // Null orders are skipped and repeated ones refreshed once, e.g. refreshList(ALL, ALL,
            // CLOSE) refreshes ALL and CLOSE once each.
            if (order != null && !tabs.contains(order.getTag())) {
                tabs.add(order.getTag());
                BABaseFragment fragment = tabAdapter.findFragmentByTag(order.getTag());
                if (fragment != null) {
                    ((OrderListFragment) fragment).refreshIfNeeded(!(fragment == selectFragment));
                }
            }
        }
    }

    public void changeTab(Order order) {
        // A null order leaves the current tab selected.
        if (tabAdapter != null && order != null) {
            tabAdapter.selectTab(order.getTag());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void requestCount(String value) {
        if (orderCountManager != null) {
            orderCountManager.requestCount(value);
        }
    }

    @Override
    public FilterData getFilterData() {
        // Null until a date range is accepted, and again after both dates are cleared.
        return filterData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the filter view after the base class teardown.
        filterView.release();
    }
}
