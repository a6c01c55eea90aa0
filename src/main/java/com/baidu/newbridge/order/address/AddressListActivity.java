/*
 * Lists the return addresses for a refund and, once the user picks one, asks the presenter to
 * agree to the refund with that address. initActivity reads orderId and refundId from the launch
 * params, builds the presenter and attaches an AddressAdapter that starts empty. initData then
 * calls presenter.loadAddresses, whose result arrives in onSuccess and replaces the adapter's
 * items. The agree button reads the adapter's selected item and passes its fields to
 * presenter.agree. On success onAgreeOk sets RESULT_OK just before the presenter closes the
 * screen.
 */
package com.baidu.newbridge.order.address;

import android.view.View;
import android.widget.TextView;

import com.baidu.crm.customui.listview.DynamicListView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.order.address.adapter.AddressAdapter;
import com.baidu.newbridge.order.address.model.AddressItemModel;
import com.baidu.newbridge.order.address.presenter.AddressPresenter;

import java.util.List;

public class AddressListActivity extends LoadingBaseActivity implements IAddressView<AddressItemModel> {

    public String orderId;
    public String refundId;
    public DynamicListView listView;
    public AddressAdapter adapter;
    public AddressPresenter presenter;
    public TextView agreeTv;

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_address_list;
    }

    @Override
    public int getStatusBarColorResId() {
        return R.color.white;
    }

    @Override
    public void initActivity() {
        setSubtitle("退货地址");
        setTitleBarBackground(R.color.white);
        orderId = getStringParam("orderId");
        refundId = getStringParam("refundId");
        presenter = new AddressPresenter(this);
        listView = findViewById(R.id.list_view);
        TextView addTv = findViewById(R.id.add_tv);
        agreeTv = findViewById(com.baidu.crm.app.aipurchase.R.id.agree_tv);
        // The adapter starts with an empty list, and rows appear only after onSuccess replaces the
        // items.
        adapter = new AddressAdapter(this, new java.util.ArrayList<>());
        listView.setAdapter(adapter);
        agreeTv.setOnClickListener(this::onAgreeClicked);
    }

    private void onAgreeClicked(View v) {
        AddressItemModel itemModel = adapter.getSelectedItem();
        // Both checks are needed: the adapter's selection stays null until a row is tapped, even
        // if loaded data already marks an item. Without a selection, a toast asks for an address
        // and no request is sent.
        if (itemModel != null && itemModel.getChoose() == 1) {
            // The address sent is the item's raw address string, which the adapter parses as JSON
            // only for display.
            presenter.agree(orderId, refundId, itemModel.getName(), itemModel.getPhone(), itemModel.getAddress());
        } else {
            ToastUtil.showToast("请选择退货地址");
        }
    }

    @Override
    public void initData() {
        presenter.loadAddresses();
    }

    @Override
    public void onSuccess(List<AddressItemModel> modelList) {
        adapter.replaceItems(modelList);
    }

    @Override
    public void onAgreeOk() {
        // Only the result code is set here; the presenter closes the activity right after this
        // call.
        setResult(RESULT_OK);
    }

    @Override
    public void onFailed(int errNo, String errMsg) {

    }
}
