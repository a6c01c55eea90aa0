/*
 * Binds each order in a paged list to one card: the order id, a status label looked up through
 * Order, goods, creation time, and the action buttons. createViewHolder builds a ViewHolder once
 * per row view, and bindView fills it for each position, storing the bound model last so the
 * holder's click and operation handlers act on the current row. When the operation or goods views
 * report a delivery or after-sales change, the holder asks the adapter's refresh listener to
 * reload the affected status tabs. The refresh listener is shared by all rows and is read at
 * callback time, so it can be set after the rows are built.
 */
package com.baidu.newbridge.order.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.model.OrderListModel;
import com.baidu.newbridge.order.list.view.OnOrderOperateListener;
import com.baidu.newbridge.order.list.view.OrderInfoData;
import com.baidu.newbridge.order.list.view.OrderInfoView;
import com.baidu.newbridge.order.list.view.OrderListGoodsView;
import com.baidu.newbridge.order.list.view.OrderOperateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout, so one ViewHolder type serves all positions.
 */
public class OrderListAdapter extends BridgeBaseAdapter<OrderListModel> {
    /**
     * Read inside each ViewHolder's callbacks when they fire, so a listener set or replaced later
     * reaches rows that already exist.
     */
    public OnOrderListNeedRefreshListener refreshListener;

    public OrderListAdapter(Context context, List<OrderListModel> list) {
        super(context, list);
    }

    @Override
    public int getItemLayout(int position, int type) {
        return R.layout.item_order_center_layout;
    }


    @Override
    public void bindView(Object viewHolder, int position, View view, ViewGroup parent, int type) {
        OrderListModel model = getItem(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.orderIdView.setText(String.valueOf(model.getOrderId()));
        // A status code that no Order constant lists gives null, and the state text is then not
        // set for this bind.
        Order order = Order.getOrderByState(model.getStatus());
        if (order != null) {
            holder.stateView.setText(order.getMsg());
        }
        // Freight, payment and the passport id go to the goods view along with the line items.
        holder.goodsView.setGoodsData(model.getOrderDetailInfos(), model.getFreightAmount(), model.getPaymentAmount(), model.getEncryPassportId());
        bindOrderInfo(holder, model);
        holder.operateView.setOrderId(model.getOrderId());
        // Passes the whole model with the status so the operation view can pick its buttons from
        // both.
        holder.operateView.bindOrderStatus(model.getStatus(), model, null);
        // Set after binding because the copy, delivery and after-sales handlers read this field;
        // on a reused row view it moves to the newly bound order.
        holder.model = model;
    }

    @Override
    public Object createViewHolder(int position, View view, ViewGroup parent, int type) {
        return new ViewHolder(view);
    }

    /**
     * Inner (non-static) class, so its handlers can read the adapter's context and
     * refreshListener.
     */
    public class ViewHolder {
        public OrderListModel model;
        public TextView orderIdView;
        public TextView stateView;
        public OrderListGoodsView goodsView;
        public TextView copyView;
        public OrderInfoView infoView;
        public OrderOperateView operateView;
        public View layoutView;

        public ViewHolder(View view) {
            orderIdView = view.findViewById(R.id.order_id);
            stateView = view.findViewById(R.id.state);
            goodsView = view.findViewById(R.id.goods_view);
            copyView = view.findViewById(R.id.order_copy);
            infoView = view.findViewById(R.id.order_info);
            operateView = view.findViewById(R.id.operate_view);
            layoutView = view.findViewById(com.baidu.swanlib.R.id.layout);
            // The listeners are attached once per row view and look up the order through model
            // when clicked, not through a value captured here.
            copyView.setOnClickListener(v -> copyOrderId(v));
            // One listener object is shared by the operation view and the goods view, so a change
            // from either refreshes the same tabs.
            OnOrderOperateListener onOrderOperateListener = new OnOrderOperateListener() {
                @Override
                public void onDeliverChanged(long orderId) {
                    if (refreshListener != null) {
                        Order order = Order.getOrderByState(model.getStatus());
                        // Reloads the all, to-be-delivered and to-be-received tabs plus the tab
                        // matching this order's current status, which can be null when the status
                        // maps to no constant.
                        refreshListener.onNeedRefresh(Order.ALL, Order.TO_BE_DELIVERED, Order.TO_BE_RECEIVE, order);
                    }
                }

                @Override
                public void onAfterSalesChanged(long orderId) {
                    if (refreshListener != null) {
                        Order order = Order.getOrderByState(model.getStatus());
                        // After-sales changes reload the all and after-sales tabs plus the tab for
                        // the order's current status.
                        refreshListener.onNeedRefresh(Order.ALL, Order.AFTER_SALES, order);
                    }
                }
            };
            operateView.setOnOrderOperateListener(onOrderOperateListener);
            layoutView.setOnClickListener(v -> onLayoutClick(v));
            goodsView.setOnOrderOperateListener(onOrderOperateListener);
        }

        private void copyOrderId(View view) {
            // Guards clicks before the first bindView has set model.
            if (model == null) {
                return;
            }
            StringUtil.copyToClipboard(context, String.valueOf(model.getOrderId()));
            ToastUtil.showToast("复制成功");
        }

        private void onLayoutClick(View view) {
            // Tapping anywhere on the card opens the order detail through the operation view,
            // which was given the order id in bindView.
            operateView.openOrderDetail();
        }
    }

    /**
     * Builds a one-row info list holding the creation time formatted to the minute, and hands it
     * to the info view.
     */
    public final void bindOrderInfo(ViewHolder holder, OrderListModel model) {
        List<OrderInfoData> infoDataList = new ArrayList<>();
        OrderInfoData dateData = new OrderInfoData();
        dateData.setLabel("下单时间：");
        dateData.setValue(DateUtil.formatMillis(model.getCreateTime(), "yyyy-MM-dd HH:mm"));
        infoDataList.add(dateData);
        // The row is already in the list, but the list holds the same object, so setting the icon
        // here still shows it when isJyb is 1.
        if(model.getIsJyb() == 1){
            dateData.setIcon(R.drawable.icon_jiayoubao);
        }
        holder.infoView.renderData(infoDataList);
    }

    public void setRefreshListener(OnOrderListNeedRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void onOrderStateChanged(Order targetOrder) {

    }
}
