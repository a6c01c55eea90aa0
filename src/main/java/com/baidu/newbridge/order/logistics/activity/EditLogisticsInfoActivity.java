/*
 * Lets the user ship an order by picking one carrier from a server-supplied list and typing a
 * tracking number, then posting both for the order id. initActivity wires the views and the
 * request object first. initData then fills the adapter from the carrier names the server returns.
 * The send button builds one LogisticsInfoModel from the adapter's selection and the text box,
 * sends it, and hands a result back to the caller. The page loading view covers the carrier fetch
 * and a modal dialog covers the send.
 */
package com.baidu.newbridge.order.logistics.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.logistics.adapter.SelectLogisticsCompanyAdapter;
import com.baidu.newbridge.order.logistics.model.LogisticsInfoModel;
import com.baidu.newbridge.order.logistics.model.LogisticsSelectModel;
import com.baidu.newbridge.order.logistics.request.LogisticsRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Ships an order (route order/logisticsEdit, param KEY_ORDER_ID): the carrier is picked from the
 * server's list, the tracking number typed in. On success the caller gets RESULT_OK with
 * INTENT_RESULT_OPERATE = 1, which makes OrderOperateView reload the order.
 */
public class EditLogisticsInfoActivity extends LoadingBaseActivity {

    /**
     * Name of the intent parameter that getLongParam reads in initActivity as the order's id.
     */
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    /**
     * Result extra key; it is set, to 1, only when the send succeeds.
     */
    public static final String INTENT_RESULT_OPERATE = "INTENT_RESULT_OPERATE";

    public long orderId;
    public ListView companyListView;
    public EditText trackingNumberEt;
    public SelectLogisticsCompanyAdapter adapter;
    public LogisticsRequest request;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_logistics_info;
    }

    @Override
    public void initActivity() {
        setSubtitle("填写物流信息");
        // Read once here; every sendGoods call from this screen uses this value.
        orderId = getLongParam(KEY_ORDER_ID);
        request = new LogisticsRequest(this);
        companyListView = findViewById(R.id.logistics_company_list);
        trackingNumberEt = findViewById(R.id.tracking_number_et);
        // Starts empty so the list can be attached before the carrier names arrive.
        adapter = new SelectLogisticsCompanyAdapter(this, new ArrayList<>());
        companyListView.setAdapter(adapter);
        findViewById(R.id.send_goods_tv).setOnClickListener(this::onSendClick);
    }

    @Override
    public void initData() {
        showPageLoadingView();
        request.getCompanyList(new NetworkRequestCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                // A null answer gives an empty list, so the adapter is still replaced and the
                // loading view still removed.
                List<LogisticsSelectModel> list = new ArrayList<>();
                if (names != null) {
                    for (String name : names) {
                        LogisticsSelectModel model = new LogisticsSelectModel();
                        model.setName(name);
                        list.add(model);
                    }
                }
                adapter.replaceItems(list);
                setPageLoadingViewGone();
            }

            @Override
            public void onFail(int code, String msg) {
                showPageErrorView(msg);
            }
        });
    }

    /** LogisticsInfoModel.isNotEmpty decides: both a carrier and a number are needed. */
    private void onSendClick(View v) {
        LogisticsInfoModel info = new LogisticsInfoModel();
        LogisticsSelectModel company = adapter.getSelectedModel();
        // With no selection the name is null, which the check below treats as a missing carrier.
        info.setExpressName(company == null ? null : company.getName());
        info.setTrackingNumber(trackingNumberEt.getText().toString().trim());
        if (!info.isNotEmpty()) {
            // The carrier is checked first: with neither value filled in, the toast asks for the
            // carrier, and only a set carrier with an empty number asks for the number.
            ToastUtil.showToast(TextUtils.isEmpty(info.getExpressName()) ? "请选择快递公司" : "请填写运单号");
            return;
        }
        // sendGoods takes a list, but this screen always sends exactly one package.
        List<LogisticsInfoModel> models = new ArrayList<>();
        models.add(info);
        // Blocks further taps while the request runs; both callbacks dismiss it.
        showDialog(null);
        request.sendGoods(orderId, models, new NetworkRequestCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                dismissDialog();
                ToastUtil.showToast("发货成功");
                Intent intent = new Intent();
                intent.putExtra(INTENT_RESULT_OPERATE, 1);
                // The caller reads RESULT_OK and the extra once finish closes this screen.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the dialog goes away; the screen stays open with its inputs so the user can
                // send again.
                dismissDialog();
            }
        });
    }
}
