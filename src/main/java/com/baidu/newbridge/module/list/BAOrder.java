/*
 * Defines the "order" router module, which starts at OrderListActivity and returns a
 * NeedLoginConfig. In initModel it pairs each route name under the module with an activity class.
 * The list screen gets one entry that also carries seven status tags as aliases. The invoice route
 * is the only one given its own config object.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.module.config.DownLoadInvoiceConfig;
import com.baidu.newbridge.module.config.NeedLoginConfig;
import com.baidu.newbridge.module.config.OrderConfig;
import com.baidu.newbridge.order.address.AddressListActivity;
import com.baidu.newbridge.order.detail.activity.OrderDetailActivity;
import com.baidu.newbridge.order.invoice.InvoiceDetailActivity;
import com.baidu.newbridge.order.list.activity.OrderListActivity;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.logistics.activity.EditLogisticsInfoActivity;
import com.baidu.newbridge.order.logistics.activity.LogisticsDetailActivity;
import com.baidu.newbridge.order.logistics.activity.LogisticsListActivity;
import com.baidu.newbridge.order.refund.RefundActivity;
import com.baidu.newbridge.order.refund.RefundRejectReasonActivity;
import com.baidu.newbridge.order.search.activity.OrderSearchActivity;

/**
 * 订单router
 */
public class BAOrder extends BABaseModule {

    @Override
    public BABaseConfig getConfig() {
        return new NeedLoginConfig();
    }

    @Override
    public Class getStartClass() {
        return OrderListActivity.class;
    }

    @Override
    public void initModel(BAModuleModel baModuleModel) {
        // The page name "order" is the same as the module name from getName. Each alias is the tag
        // of one Order constant, ALL through CLOSE, so every status filter resolves to the same
        // OrderListActivity with its OrderConfig.
        baModuleModel.addPageWithAliases("order", OrderListActivity.class, new OrderConfig(), Order.ALL.getTag(),
                Order.TO_BE_PAID.getTag(), Order.TO_BE_DELIVERED.getTag(), Order.TO_BE_RECEIVE.getTag(),
                Order.RECEIVED.getTag(), Order.AFTER_SALES.getTag(), Order.CLOSE.getTag());
        baModuleModel.addPage("search", OrderSearchActivity.class);
        baModuleModel.addPage("detail", OrderDetailActivity.class);

        // Uses registerPage rather than addPage so that this route alone carries a
        // DownLoadInvoiceConfig.
        baModuleModel.registerPage("invoice", InvoiceDetailActivity.class, new DownLoadInvoiceConfig());
        baModuleModel.addPage("logisticsList", LogisticsListActivity.class);
        baModuleModel.addPage("logisticsDetail", LogisticsDetailActivity.class);
        baModuleModel.addPage("logisticsEdit", EditLogisticsInfoActivity.class);
        baModuleModel.addPage("refundAddress", AddressListActivity.class);
        baModuleModel.addPage("refund", RefundActivity.class);
        baModuleModel.addPage("refundReject", RefundRejectReasonActivity.class);
    }

    @Override
    public String getName() {
        return "order";
    }
}
