/*
 * Fetches per-tab order counts for the current filter, writes them into the tab labels, and asks
 * the activity to reload the lists whose counts changed. Only one count request runs at a time: a
 * call made while one is in flight is dropped, not queued. countModel keeps the previous response
 * so each new one can be compared with it.
 */
package com.baidu.newbridge.order.list.present;

import com.baidu.crm.customui.tab.SelectTabItemView;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.StringUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.order.list.activity.OrderListActivity;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.model.OrderCountModel;
import com.baidu.newbridge.order.list.rquest.OrderRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderCountManger {

    public SelectTabView tabView;
    public OrderCountModel countModel;
    public OrderRequest request;
    public OrderListActivity activity;
    /**
     * Set before the request is sent and cleared in both onSuccess and onFail, so a failed request
     * does not block later ones.
     */
    public boolean requesting;

    public OrderCountManger(OrderListActivity activity, SelectTabView tabView) {
        this.activity = activity;
        this.tabView = tabView;
        request = new OrderRequest(activity);
    }

    public void requestCount(final String currentTag) {
        // A second call while a request is in flight is ignored, along with its currentTag.
        if (requesting) {
            return;
        }
        requesting = true;
        request.requestOrderCount(activity.getFilterData(), new NetworkRequestCallBack<OrderCountModel>() {
            @Override
            public void onSuccess(OrderCountModel model) {
                requesting = false;
                // A null response leaves the old labels and countModel untouched.
                if (model == null) {
                    return;
                }
                List<Order> needRefreshOrders = new ArrayList<>();
                for (Map.Entry<String, Integer> entry : model.entrySet()) {
                    SelectTabItemView tabItem = tabView.getTabItem(entry.getKey());
                    // The ALL tab never shows a count, and tags without a matching tab item get no
                    // label change.
                    if (tabItem != null && !Order.ALL.getTag().equals(entry.getKey())) {
                        // The plain tab name is kept as a view tag under tag_first, because the
                        // shown text may already carry an earlier "(n)" suffix.
                        String orderName = (String) tabItem.getTextView().getTag(R.id.tag_first);
                        String showNum = NumberUtils.formatLimited(entry.getValue(), 99);
                        // A zero count shows the bare name; for example 5 turns "name" into
                        // "name(5)".
                        if (entry.getValue() == 0) {
                            tabItem.getTextView().setText(orderName);
                        } else {
                            tabItem.getTextView().setText(orderName + "(" + showNum + ")");
                        }
                    }
                    // On the first response countModel is null, so nothing is reloaded; later, a
                    // tab whose count differs from last time is reloaded unless it is currentTag,
                    // whose list is the one already loading.
                    if (countModel != null &&
                            !entry.getValue().equals(countModel.get(entry.getKey()))
                            && !StringUtil.isEqual(currentTag, entry.getKey())) {
                        needRefreshOrders.add(Order.getOrderByTag(entry.getKey()));
                    }
                }
                // Stored only after the comparison, so the next response is compared against this
                // one.
                countModel = model;
                if (!ListUtil.isEmpty(needRefreshOrders)) {
                    // refreshList takes an array, so the collected orders are copied into one.
                    Order[] orders = new Order[needRefreshOrders.size()];
                    for (int i = 0; i < needRefreshOrders.size(); i++) {
                        orders[i] = needRefreshOrders.get(i);
                    }
                    activity.refreshList(orders);
                }
            }

            @Override
            public void onFail(int i, String s) {
                requesting = false;
            }
        });
    }
}
