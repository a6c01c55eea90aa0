/*
 * Shows one refund request's detail page and passes the loaded data to its child views.
 * initActivity reads the order, refund and passport ids from the launch parameters and finds the
 * views. initData asks the presenter to load the detail, and the presenter is given this activity
 * as its IRefundView. onSuccess sends the RefundDetailModel to the status view, the info view, the
 * bottom action bar, the goods list and the id rows. When the bottom bar asks for a refresh, the
 * page reloads its data and marks its result as changed.
 */
package com.baidu.newbridge.order.refund;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.order.list.model.OrderSkusModel;
import com.baidu.newbridge.order.list.view.OrderGoodsListView;
import com.baidu.newbridge.order.list.view.OrderInfoData;
import com.baidu.newbridge.order.list.view.OrderInfoView;
import com.baidu.newbridge.order.refund.model.RefundDetailModel;
import com.baidu.newbridge.order.refund.presenter.RefundPresenter;
import com.baidu.newbridge.order.refund.view.RefundBottomView;
import com.baidu.newbridge.order.refund.view.RefundInfoView;
import com.baidu.newbridge.order.refund.view.RefundStatusView;

import java.util.ArrayList;
import java.util.List;

@ModulePath(path = "refundDetail")
public class RefundActivity extends LoadingBaseActivity implements IRefundView<RefundDetailModel> {

    public static final String KEY_PASSPORT_ID = "passportId";
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_REFUND_ID = "refundId";

    /**
     * Filled from the launch parameters. passportId can later be replaced by the encrypted
     * passport id inside the loaded model.
     */
    public String passportId, orderId, refundId;

    public RefundStatusView statusView;
    public RefundInfoView refundInfoView;
    public OrderGoodsListView goodsListView;
    public OrderInfoView orderInfoView;
    public RefundBottomView bottomView;
    public RefundPresenter presenter;

    @Override
    public void initActivity() {
        setSubtitle("退款详情");
        presenter = new RefundPresenter(this);
        orderId = getStringParam(KEY_ORDER_ID);
        refundId = getStringParam(KEY_REFUND_ID);
        passportId = getStringParam(KEY_PASSPORT_ID);
        initView();
    }

    @Override
    public void initData() {
        // The ids are sent as text. String.valueOf turns a missing parameter into the text "null",
        // not an empty string.
        presenter.loadRefundDetail(String.valueOf(orderId), String.valueOf(refundId));
    }

    public final void initView() {
        statusView = findViewById(R.id.refund_status_view);
        refundInfoView = findViewById(R.id.refund_info_view);
        goodsListView = findViewById(R.id.sku_info_view);
        orderInfoView = findViewById(R.id.order_info_view);
        orderInfoView.setLabelSpace(11);
        orderInfoView.setLabelTextSize(12);
        bottomView = findViewById(R.id.refund_bottom_view);
        // RefundBottomView calls this listener only after the reject-reason page returns
        // RESULT_OK.
        bottomView.setOnRefreshListener(this::finishWithRefreshedResult);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reloads the detail while this page stays open. It sets RESULT_OK with INTENT_RESULT_OPERATE
     * 2, the same extra RefundBottomView.finishWithResult sets, so the screen that opened this
     * page sees a change whether the page closed or stayed.
     */
    private void finishWithRefreshedResult() {
        initData();
        Intent intent = new Intent();
        intent.putExtra("INTENT_RESULT_OPERATE", 2);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onSuccess(RefundDetailModel model) {
        // A null model leaves every child view as it was.
        if (model != null) {
            statusView.setData(model);
            // Reconciles the passport id in both directions. An empty id in the model is filled
            // from the launch parameter, and a non-empty one overwrites that parameter. This runs
            // before refundInfoView and the goods list read it.
            if (TextUtils.isEmpty(model.getEncryPassportId())) {
                model.setEncryPassportId(passportId);
            } else {
                passportId = model.getEncryPassportId();
            }
            refundInfoView.setData(model);
            bottomView.bindRefundStatus(model, this);
            showGoodsList(model.getOrderRefundDetail());
            showOrderAndRefundIds(model.getOrderId(), model.getRefundId());
        }
    }

    public final void showGoodsList(List<OrderSkusModel> orderRefundDetail) {
        goodsListView.setGoodsData(orderRefundDetail, false, passportId);
    }

    /**
     * Builds two copyable label/value rows from the numeric ids. For example, orderId 123 and
     * refundId 45 render as the values "123" and "45".
     */
    public final void showOrderAndRefundIds(long orderId, long refundId) {
        List<OrderInfoData> list = new ArrayList<>();
        OrderInfoData order = new OrderInfoData();
        order.setLabel("订单编号：");
        order.setValue(String.valueOf(orderId));
        order.setCopyable(true);
        list.add(order);
        OrderInfoData refund = new OrderInfoData();
        refund.setLabel("退款编号：");
        refund.setValue(String.valueOf(refundId));
        refund.setCopyable(true);
        list.add(refund);
        orderInfoView.renderData(list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fefund;
    }

    public void onFailed(int code, String message) {

    }
}
