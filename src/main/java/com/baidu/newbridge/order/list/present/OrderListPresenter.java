/*
 * Supplies pages of orders for one Order category to a PageListView. bindListView installs the
 * inner OrderListPageAdapter, whose loadPage forwards the category tag to the outer loadPage and
 * whose createAdapter builds the row adapter. loadPage reads the host's filter by casting the view
 * context to IFilter, so the context must implement IFilter. Loading the first page also asks the
 * host to refresh tab counts and sets the empty-list text.
 */
package com.baidu.newbridge.order.list.present;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.order.list.activity.IFilter;
import com.baidu.newbridge.order.list.adapter.OrderListAdapter;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.model.FilterData;
import com.baidu.newbridge.order.list.model.OrderListModel;
import com.baidu.newbridge.order.list.model.OrderModel;
import com.baidu.newbridge.order.list.rquest.OrderRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class OrderListPresenter {

    public IOrderListView view;
    public OrderRequest request;
    public Order order;
    public PageListView pageListView;

    public OrderListPresenter(IOrderListView view, Order order) {
        this.view = view;
        // The view must already return a usable context here, as the request object is built from
        // it.
        this.request = new OrderRequest(view.getViewContext());
        this.order = order;
    }

    /**
     * 绑定ListView
     */
    public void bindListView(PageListView listView, boolean autoRefresh) {
        pageListView = listView;
        pageListView.setPageListAdapter(new OrderListPageAdapter());
        // With autoRefresh false nothing is loaded until retry or autoRefresh is called on the
        // list elsewhere.
        if (autoRefresh) {
            listView.retry();
        }
    }

    /**
     * 请求采购单列表
     *
     * @param pageNo 页码
     */
    public final void loadPage(final String findKey, final int pageNo, final OnPageDataListener listener) {
        // Throws ClassCastException if the view's context does not implement IFilter.
        final IFilter context = (IFilter) view.getViewContext();
        FilterData filterData = context.getFilterData();
        // Only page 1 refreshes the tab counts; findKey is passed as the current tag so the count
        // manager does not reload this same list.
        if (pageNo == 1) {
            context.requestCount(findKey);
            // A non-null filter picks a "no matching orders" text, otherwise a plain "no content"
            // text.
            if (filterData != null) {
                pageListView.setEmptyText("未找到相关订单哦", null);
            } else {
                pageListView.setEmptyText("暂无内容", null);
            }
        }
        request.requestOrderList(pageNo, findKey, filterData, new NetworkRequestCallBack<OrderModel>() {
            @Override
            public void onSuccess(OrderModel dataList) {
                listener.onLoadSuccess(dataList);
                // Switches the background from the white set in the fragment's init once data has
                // arrived.
                pageListView.setBackgroundResource(R.color.bridge_title_bar);
            }

            @Override
            public void onFail(int code, String msg) {
                // Code 511002 is reported as a success with null data, so the list shows its empty
                // state instead of an error.
                if (code == 511002) {
                    listener.onLoadSuccess(null);
                } else {
                    listener.onLoadFail(code, msg);
                }
            }
        });
    }

    /**
     * Non-static so it can read the outer order and view fields.
     */
    public class OrderListPageAdapter implements IPageListAdapter<OrderListModel> {

        @Override
        public void loadPage(int pageNo, OnPageDataListener listener) {
            OrderListPresenter.this.loadPage(order.getTag(), pageNo, listener);
        }

        @Override
        public BridgeBaseAdapter<OrderListModel> createAdapter(List<OrderListModel> list) {
            OrderListAdapter adapter = new OrderListAdapter(view.getViewContext(), list);
            // Tells the row adapter which category it is showing.
            adapter.onOrderStateChanged(order);
            // Rows ask for reloads of other categories through this, which passes them on to the
            // host's refreshList.
            adapter.setRefreshListener(this::refreshOrders);
            return adapter;
        }

        private void refreshOrders(Order[] orders) {
            ((IFilter) view.getViewContext()).refreshList(orders);
        }
    }
}
