/*
 * A right-aligned horizontal row of order action buttons (detail, logistics, ship, invoice),
 * chosen by order status. bindOrderStatus maps the status to one of the create*Operates builders,
 * and showOperates renders the resulting list. Each button's click listener opens an order page
 * through BARouter and logs a tracking event. The click handlers read orderId, pageId and
 * operateListener only when a click happens, so these can be set before or after binding. Pages
 * opened for a result report changes back to OnOrderOperateListener with the order id.
 */
package com.baidu.newbridge.order.list.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.customui.recycle.RecycleLinearLayout;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.order.detail.model.OrderDetailModel;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.constants.SubOrderRefund;
import com.baidu.newbridge.order.list.model.OrderListModel;
import com.baidu.newbridge.order.list.model.OrderOperateModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表--操作按钮视图
 */
public class OrderOperateView extends RecycleLinearLayout {

    /**
     * Read inside the click handlers rather than captured when a button is built, so every button
     * uses the latest value set.
     */
    public long orderId;
    public String pageId;
    /**
     * True when bound without a list model. It decides both which buttons are built and whether
     * they get the full-width blue styling.
     */
    public boolean orderMissing;
    public OnOrderOperateListener operateListener;

    public OrderOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderOperateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);
        setShowLine(false);
        // Buttons are separated by 8dp and are at least 63dp wide.
        setLineSpace(ScreenUtil.dp2px(8.0F));
        setMinItemWidth(ScreenUtil.dp2px(63.0F));
    }

    /**
     * The orderMissing styling applies only to items created after bindOrderStatus has set the
     * flag.
     */
    @Override
    public IRecycleView getItemRecycleView() {
        OrderOperateItemView itemView = new OrderOperateItemView(getContext());
        if (orderMissing) {
            itemView.setPageId(pageId);
            itemView.setItemTextSize(14);
            itemView.setPaddings(0, ScreenUtil.dp2px(9.0F), 0, ScreenUtil.dp2px(9.0F));
            itemView.setBgRes(R.drawable.bg_selector_button_round_corner_blue);
            itemView.setTextColorRes(R.color.white);
        }
        return itemView;
    }

    public void bindOrderStatus(int status, OrderListModel listModel, OrderDetailModel detailModel) {
        // A null listModel marks this use, in which the detail button is left out and buttons are
        // sized to fill the width.
        orderMissing = listModel == null;
        int invoiceId = 0;
        // The invoice id comes from the list model first, then from the detail model. 0 means no
        // invoice and suppresses the invoice button.
        if (listModel != null && listModel.getInvoiceInfo() != null && listModel.getInvoiceInfo().getId() != 0) {
            invoiceId = listModel.getInvoiceInfo().getId();
        } else if (detailModel != null && detailModel.getInvoiceInfo() != null && detailModel.getInvoiceInfo().getId() != 0) {
            invoiceId = detailModel.getInvoiceInfo().getId();
        }
        // A status that maps to no Order gives null, and the row is cleared through
        // showOperates(null).
        Order order = Order.getOrderByState(status);
        ArrayList<OrderOperateModel> operateModels = null;
        if (order != null) {
            switch (order) {
                case CANCEL:
                    operateModels = createCancelOperates(orderMissing);
                    break;
                case CLOSE:
                    operateModels = createCloseOperates(orderMissing, invoiceId, detailModel);
                    break;
                case RECEIVED:
                    operateModels = createReceivedOperates(orderMissing, invoiceId, detailModel);
                    break;
                case TO_BE_PAID:
                    operateModels = createToBePaidOperates(orderMissing);
                    break;
                case TO_BE_DELIVERED:
                    // The refund status comes from the list model when it is present, otherwise
                    // from the detail model. It is captured by the ship button for its click
                    // check.
                    int refundStatus = listModel != null
                            ? listModel.getRefundStatus() : detailModel.getRefundStatus();
                    operateModels = createToBeDeliveredOperates(orderMissing, invoiceId, refundStatus);
                    break;
                case TO_BE_RECEIVE:
                    operateModels = createToBeReceiveOperates(orderMissing, invoiceId, detailModel);
                    break;
                // Any other Order value leaves operateModels null, so showOperates also receives
                // null here.
                default:
                    break;
            }
            showOperates(operateModels);
        } else {
            showOperates(null);
        }
    }

    /**
     * 待收货
     */
    public final ArrayList<OrderOperateModel> createToBeReceiveOperates(boolean orderMissing, int invoiceId, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> operateModels = new ArrayList<>();
        if (!orderMissing) {
            operateModels.add(createDetailOperate());
            operateModels.add(createLogisticsOperate());
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        } else {
            operateModels.add(createLogisticsOperate());
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        }
        return operateModels;
    }

    /**
     * 待发货
     */
    public final ArrayList<OrderOperateModel> createToBeDeliveredOperates(boolean orderMissing, int invoiceId, int refundStatus) {
        ArrayList<OrderOperateModel> operateModels = new ArrayList<>();
        if (!orderMissing) {
            operateModels.add(createDetailOperate());
            operateModels.add(createShipOperate(refundStatus));
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        } else {
            operateModels.add(createShipOperate(refundStatus));
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        }
        return operateModels;
    }

    /**
     * 待付款
     */
    public final ArrayList<OrderOperateModel> createToBePaidOperates(boolean orderMissing) {
        ArrayList<OrderOperateModel> operateModels = new ArrayList<>();
        if (!orderMissing) {
            operateModels.add(createDetailOperate());
        }
        return operateModels;
    }

    /**
     * 已关闭
     */
    public final ArrayList<OrderOperateModel> createCloseOperates(boolean orderMissing, int invoiceId, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> operateModels = new ArrayList<>();
        if (!orderMissing) {
            operateModels.add(createDetailOperate());
            operateModels.add(createLogisticsOperate());
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        } else {
            operateModels.add(createLogisticsOperate());
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        }
        return operateModels;
    }

    /**
     * 已取消
     */
    public final ArrayList<OrderOperateModel> createCancelOperates(boolean orderMissing) {
        ArrayList<OrderOperateModel> operateModels = new ArrayList<>();
        if (!orderMissing) {
            operateModels.add(createDetailOperate());
        }
        return operateModels;
    }

    /**
     * 已收货
     */
    public final ArrayList<OrderOperateModel> createReceivedOperates(boolean orderMissing, int invoiceId, OrderDetailModel detailModel) {
        ArrayList<OrderOperateModel> operateModels = new ArrayList<>();
        if (!orderMissing) {
            operateModels.add(createDetailOperate());
            operateModels.add(createLogisticsOperate());
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        } else {
            operateModels.add(createLogisticsOperate());
            if (invoiceId != 0) {
                operateModels.add(createInvoiceOperate(invoiceId));
            }
        }
        return operateModels;
    }

    /**
     * 展示按钮视图
     */
    public void showOperates(List<OrderOperateModel> operateModels) {
        // Any exception from the width calculation or renderData is printed and swallowed, so a
        // failure here does not propagate to the caller.
        try {
            // When orderMissing, the buttons split the screen width equally: the width minus a
            // 30dp margin minus 8dp per button, divided by the count. With a 360px-wide screen, a
            // density of 1 and 2 buttons, that gives (360 - 30 - 16) / 2 = 157px each. The
            // emptiness check also keeps the count from being used as a zero divisor.
            if (orderMissing && !ListUtil.isEmpty(operateModels)) {
                setItemWidth((ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(30.0F) - ScreenUtil.dp2px(operateModels.size() * 8)) / operateModels.size());
            }
            renderData(operateModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发货
     */
    public final OrderOperateModel createShipOperate(final int refundStatus) {
        final OrderOperateModel shipModel = new OrderOperateModel();
        shipModel.setText("发货");
        shipModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the returned model, so tracking uses this button's own
                // text.
                onShipClick(refundStatus, shipModel, view);
            }
        });
        return shipModel;
    }

    /**
     * 发票
     */
    public final OrderOperateModel createInvoiceOperate(final int invoiceId) {
        final OrderOperateModel invoiceModel = new OrderOperateModel();
        invoiceModel.setText("查看开票");
        invoiceModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onInvoiceClick(invoiceId, invoiceModel, view);
            }
        });
        return invoiceModel;
    }

    /**
     * 物流
     */
    public final OrderOperateModel createLogisticsOperate() {
        final OrderOperateModel logisticsModel = new OrderOperateModel();
        logisticsModel.setText("查看物流");
        logisticsModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onLogisticsClick(logisticsModel, view);
            }
        });
        return logisticsModel;
    }

    /**
     * 详情
     */
    public final OrderOperateModel createDetailOperate() {
        final OrderOperateModel detailModel = new OrderOperateModel();
        detailModel.setText("订单详情");
        detailModel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDetailClick(detailModel, view);
            }
        });
        return detailModel;
    }

    private void onShipClick(int refundStatus, OrderOperateModel model, View v) {
        // 退款中或已同意退款时不能发货
        if (SubOrderRefund.TUI_KUAN_ZHONG.isState(refundStatus)
                || SubOrderRefund.TUI_KUAN_AGREE.isState(refundStatus)) {
            ToastUtil.showToast("该订单的退款申请尚未处理，处理完成后才能发货");
        } else {
            // The edit page is opened for a result with the order id under KEY_ORDER_ID. Tracking
            // is recorded only on this path, not when the refund check shows the toast.
            BARouterModel barRouterModel = new BARouterModel("order");
            barRouterModel.setPage("logisticsEdit");
            barRouterModel.addParams("KEY_ORDER_ID", Long.valueOf(orderId));
            BARouter.routeForResult(getContext(), barRouterModel, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    handleLogisticsResult(resultCode, data);
                }
            });
            trackOperateClick(model);
        }
    }

    private void handleLogisticsResult(int resultCode, Intent data) {
        // Only RESULT_OK with operate code 1 notifies the listener. A missing extra reads as 0 and
        // is ignored.
        if (resultCode == Activity.RESULT_OK && operateListener != null) {
            int operateResult = data.getIntExtra("INTENT_RESULT_OPERATE", 0);
            if (operateResult == 1) {
                operateListener.onDeliverChanged(orderId);
            }
        }
    }

    private void onLogisticsClick(OrderOperateModel model, View v) {
        BARouterModel barRouterModel = new BARouterModel("order");
        barRouterModel.setPage("logisticsList");
        // The logistics list page takes the id under "orderId", is opened without waiting for a
        // result, and reports nothing back.
        barRouterModel.addParams("orderId", Long.valueOf(orderId));
        BARouter.route(getContext(), barRouterModel);
        trackOperateClick(model);
    }

    /**
     * openOrderDetail itself does not track, so this handler records the click after it. Other
     * callers of openOrderDetail open the page without a tracking event.
     */
    private void onDetailClick(OrderOperateModel model, View v) {
        openOrderDetail();
        trackOperateClick(model);
    }

    /**
     * The detail page result maps operate code 1 to onDeliverChanged and 2 to onAfterSalesChanged. Other
     * codes are ignored.
     */
    public void openOrderDetail() {
        BARouterModel barRouterModel = new BARouterModel("order");
        barRouterModel.setPage("detail");
        barRouterModel.addParams("orderId", Long.valueOf(orderId));
        BARouter.routeForResult(getContext(), barRouterModel, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && operateListener != null) {
                    int operateResult = data.getIntExtra("INTENT_RESULT_OPERATE", 0);
                    if (operateResult == 1) {
                        operateListener.onDeliverChanged(orderId);
                    } else if (operateResult == 2) {
                        operateListener.onAfterSalesChanged(orderId);
                    }
                }
            }
        });
    }

    private void onInvoiceClick(int invoiceId, OrderOperateModel model, View v) {
        BARouterModel barRouterModel = new BARouterModel("order");
        barRouterModel.setPage("invoice");
        // The invoice id is passed as a String, while orderId is passed as a Long elsewhere.
        barRouterModel.addParams("invoiceId", String.valueOf(invoiceId));
        BARouter.route(getContext(), barRouterModel);
        trackOperateClick(model);
    }

    public final void trackOperateClick(OrderOperateModel model) {
        // The event name is the button text plus a fixed suffix, so "发货" becomes "发货按钮点击". Nothing
        // is sent while pageId is empty.
        if (model != null && !TextUtils.isEmpty(pageId)) {
            trackClick(model.getText() + "按钮点击");
        }
    }

    public final void trackClick(String name) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pageId)) {
            TrackUtil.trackEvent(pageId, name);
        }
    }

    /**
     * May be null. The result callbacks check for null before notifying, so the result is then
     * dropped.
     */
    public void setOnOrderOperateListener(OnOrderOperateListener listener) {
        this.operateListener = listener;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
