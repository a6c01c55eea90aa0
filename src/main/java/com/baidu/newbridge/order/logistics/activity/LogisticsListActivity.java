/*
 * Fetches the packages of one order and lists them through LogisticsListAdapter. The order id
 * comes from the orderId intent parameter. The page loading view stays up until the answer
 * arrives, then gives way to the filled list, the empty view or the error view with the server's
 * message.
 */
package com.baidu.newbridge.order.logistics.activity;

import android.widget.ListView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.logistics.adapter.LogisticsListAdapter;
import com.baidu.newbridge.order.logistics.model.LogisticsModel;
import com.baidu.newbridge.order.logistics.request.LogisticsRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;

/**
 * The packages of an order (route order/logisticsList, param orderId), each with its latest
 * tracking entry; a row opens order/logisticsDetail.
 */
public class LogisticsListActivity extends LoadingBaseActivity {

    public ListView listView;
    public LogisticsListAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_logistics_list;
    }

    @Override
    public void initActivity() {
        setSubtitle("物流信息");
        listView = findViewById(R.id.logistics_list_view);
        adapter = new LogisticsListAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showPageLoadingView();
        // A fresh request object is made for each load, and the id is read as a long here.
        new LogisticsRequest(this).getLogisticsDetail(getLongParam("orderId"),
                new NetworkRequestCallBack<LogisticsModel>() {
                    @Override
                    public void onSuccess(LogisticsModel data) {
                        // A null answer and an answer with no packages both show the empty view,
                        // so the adapter is only ever filled with a non-empty list.
                        if (data == null || ListUtil.isEmpty(data.getList())) {
                            showPageEmptyView();
                            return;
                        }
                        adapter.replaceItems(data.getList());
                        setPageLoadingViewGone();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showPageErrorView(msg);
                    }
                });
    }
}
