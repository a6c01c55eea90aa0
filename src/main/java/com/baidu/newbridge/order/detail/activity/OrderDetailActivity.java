/*
 * Loads one order by the id in the launch params and fills the detail screen. The screen shows a
 * refund notice, a colored status line, the shipping address, the goods, an info table of id and
 * times, operation buttons, a buyer contact entry and a jyb label. initActivity finds the views
 * and registers listeners on the goods and operate views. Either listener reloads the order
 * through initData and records an operate result, which onBackPressed returns to the caller.
 * initData fetches the order and passes the response to bindOrderDetail, which resets the notice,
 * status, bottom bar and label visibility on every call so that a reload does not keep stale
 * state.
 */
package com.baidu.newbridge.order.detail.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.anim.AnimationUtils;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.order.detail.model.OrderDetailBean;
import com.baidu.newbridge.order.detail.model.OrderDetailExtModel;
import com.baidu.newbridge.order.detail.model.OrderDetailModel;
import com.baidu.newbridge.order.im.ContactBuyerView;
import com.baidu.newbridge.order.list.constants.OrderDetail;
import com.baidu.newbridge.order.list.constants.SubOrderRefund;
import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.order.list.rquest.OrderRequest;
import com.baidu.newbridge.order.list.view.OnOrderOperateListener;
import com.baidu.newbridge.order.list.view.OrderInfoData;
import com.baidu.newbridge.order.list.view.OrderInfoView;
import com.baidu.newbridge.order.list.view.OrderListGoodsView;
import com.baidu.newbridge.order.list.view.OrderOperateView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

@ModulePath(path = "orderDetail")
public class OrderDetailActivity extends LoadingBaseActivity {

    public static final String INTENT_ID = "orderId";
    public static final String INTENT_FROM_SCAN = "INTENT_FROM_SCAN";
    public static final String INTENT_RESULT_OPERATE = "INTENT_RESULT_OPERATE";
    public TextView stateTv;
    public TextView addressTv;
    public TextView jybTv;
    public OrderListGoodsView goodsView;
    public OrderInfoView infoView;
    public OrderOperateView operateView;
    public View bottomLayout;
    public ContactBuyerView contactBuyerView;
    public OrderDetailModel orderDetail;
    /**
     * 0 means nothing changed, 1 a delivery change and 2 an after-sales change. The last change
     * wins, so a delivery followed by an after-sales change returns 2.
     */
    public int operateResult;
    public View refundNoticeLayout;
    public TextView refundNoticeTv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initActivity() {
        initRefundNotice();
        setSubtitle("订单详情");
        stateTv = findViewById(R.id.state);
        infoView = findViewById(R.id.info_view);
        operateView = findViewById(R.id.operate_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        contactBuyerView = findViewById(R.id.contact_buyer_view);
        LinearLayout stateLayout = findViewById(R.id.state_layout);
        jybTv = findViewById(R.id.jyb_tv);
        addressTv = findViewById(R.id.address);
        goodsView = findViewById(R.id.goods_view);
        infoView.setLabelSpace(11);
        infoView.setLabelTextSize(12);
        goodsView.setOnOrderOperateListener(new OnOrderOperateListener() {
            @Override
            public void onAfterSalesChanged(long id) {
                // The order is reloaded so the goods show the new after-sales state, and 2 is
                // reported to the caller on back.
                OrderDetailActivity.this.initData();
                operateResult = 2;
            }
        });
        operateView.setOnOrderOperateListener(new OnOrderOperateListener() {
            @Override
            public void onDeliverChanged(long id) {
                // Same reload as above, but records 1 for a delivery change.
                OrderDetailActivity.this.initData();
                operateResult = 1;
            }
        });
    }

    public final void initRefundNotice() {
        refundNoticeLayout = findViewById(R.id.refund_notice_layout);
        refundNoticeTv = findViewById(R.id.refund_notice);
        findViewById(R.id.refund_notice_close).setOnClickListener(this::onRefundNoticeCloseClick);
    }

    private void onRefundNoticeCloseClick(View v) {
        // Collapses the notice by animating its height to 0 instead of hiding it; a later
        // bindOrderDetail sets its visibility again.
        AnimationUtils.animateHeight(refundNoticeLayout, refundNoticeLayout.getMeasuredHeight(), 0, null);
    }

    @Override
    public void initData() {
        String orderId = getStringParam(INTENT_ID);
        // Without an order id there is nothing to load, so the screen finishes and no request is
        // sent.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        showPageLoadingView();
        OrderRequest orderRequest = new OrderRequest(this);
        orderRequest.requestOrderDetail(orderId, new NetworkRequestCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                // A null body or an empty order list is routed to onFail with -1, which shows the
                // error page instead of reaching get(0) in bindOrderDetail.
                if (orderDetailBean == null || ListUtil.isEmpty(orderDetailBean.getOrderInfos())) {
                    onFail(-1, "服务异常");
                    return;
                }
                bindOrderDetail(orderDetailBean);
                setPageLoadingViewGone();
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                showPageErrorView(errMsg);
            }
        });
    }

    /**
     * 绑定详情数据
     */
    public final void bindOrderDetail(OrderDetailBean detailBean) {
        // Only the first order in the response is shown.
        orderDetail = detailBean.getOrderInfos().get(0);
        // The notice is hidden first and shown only when at least one item is in the
        // TUI_KUAN_ZHONG refund state. The loop stops at the first match.
        refundNoticeLayout.setVisibility(View.GONE);
        if (orderDetail.getOrderDetailInfos() != null) {
            for (OrderSkusModel skusModel : orderDetail.getOrderDetailInfos()) {
                if (SubOrderRefund.TUI_KUAN_ZHONG.isState(skusModel.getRefundStatus())) {
                    refundNoticeLayout.setVisibility(View.VISIBLE);
                    refundNoticeTv.setText("买家发起售后申请 请尽快处理");
                    break;
                }
            }
        }
        OrderDetail orderByState = OrderDetail.getOrderByState(orderDetail.getStatus());
        // A null lookup hides the status line; otherwise the state title follows the fixed prefix
        // in orange.
        if (orderByState != null) {
            SpannableStringBuilder orderState = new SpannableStringBuilder();
            orderState.append("当前订单状态：");
            orderState.append(SpanStringUtils.makeColorSpan(orderByState.getTitle(), "#EE8F13"));
            stateTv.setText(orderState);
            stateTv.setVisibility(View.VISIBLE);
        } else {
            stateTv.setVisibility(View.GONE);
        }
        OrderDetailExtModel expressInfo = orderDetail.getExpressInfo();
        if (expressInfo != null) {
            String phone = expressInfo.getPhone();
            // Falls back to the mobile number when the phone field is empty.
            if (TextUtils.isEmpty(phone)) {
                phone = expressInfo.getMobile();
            }
            // The parts are joined with no separator, so province "P", city "C", area "A" and
            // address "No.1" give "PCANo.1". A null part becomes the text "null". If expressInfo
            // is null, addressTv keeps its previous text.
            String address = expressInfo.getProvince() + expressInfo.getCity() + expressInfo.getArea()
                    + expressInfo.getAddress();
            addressTv.setText(expressInfo.getName() + "   " + phone + "\n" + address);
        }
        goodsView.setGoodsData(orderDetail.getOrderDetailInfos(), orderDetail.getFreightAmount(), orderDetail.getPaymentAmount(),
                orderDetail.getEncryPassportId());
        ArrayList<OrderInfoData> infoDataList = new ArrayList<>();
        // The order id is the only copyable row. String.valueOf never returns an empty string, so
        // addTextInfo always adds this row.
        addTextInfo("订单编号：", String.valueOf(orderDetail.getOrderId()), true, infoDataList);
        // Time rows are not copyable, and addTimeInfo drops any time of 0, so an unpaid order
        // shows no payment row.
        addTimeInfo("创建时间：", orderDetail.getCreateTime(), false, infoDataList);
        addTimeInfo("付款时间：", orderDetail.getPayTime(), false, infoDataList);
        addTimeInfo("取消时间：", orderDetail.getCancelTime(), false, infoDataList);
        infoView.renderData(infoDataList);
        operateView.setOrderId(orderDetail.getOrderId());
        operateView.bindOrderStatus(orderDetail.getStatus(), null, orderDetail);
        // If bindOrderStatus leaves the operate view with no children, the whole bottom bar is
        // hidden.
        if (operateView.getChildCount() == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        contactBuyerView.setPassportId(orderDetail.getEncryPassportId());
        // Only the value 1 shows the jyb label; any other value hides it.
        if (orderDetail.getIsJyb() == 1) {
            jybTv.setVisibility(View.VISIBLE);
        } else {
            jybTv.setVisibility(View.GONE);
        }
    }

    /**
     * Treats 0 as unset and adds no row for it. Otherwise it formats the milliseconds as
     * "yyyy-MM-dd HH:mm:ss" and appends the row in call order.
     */
    public final void addTimeInfo(String title, long time, boolean isKey,
                             List<OrderInfoData> infoDataList) {
        if (time == 0L) {
            return;
        }
        OrderInfoData infoData = new OrderInfoData();
        infoData.setCopyable(isKey);
        infoData.setLabel(title);
        infoData.setValue(DateUtil.formatMillis(time, "yyyy-MM-dd HH:mm:ss"));
        infoDataList.add(infoData);
    }

    public final void addTextInfo(String title, String text, boolean isKey, List<OrderInfoData> infoDataList) {
        // A null or empty text adds no row.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        OrderInfoData infoData = new OrderInfoData();
        infoData.setCopyable(isKey);
        infoData.setLabel(title);
        infoData.setValue(text);
        infoDataList.add(infoData);
    }

    @Override
    public void onBackPressed() {
        // A result is set only after an operation; otherwise the activity finishes with the
        // default result and no extra.
        if (operateResult != 0) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_RESULT_OPERATE, operateResult);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
