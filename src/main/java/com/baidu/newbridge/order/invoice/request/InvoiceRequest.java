/*
 * Looks up one invoice's details. The static block maps InvoiceParam to the invoice_detail gateway
 * path with InvoiceModel as the result type. queryInvoice wraps the id in an InvoiceParam, sends
 * it, and reports the outcome to the callback.
 */
package com.baidu.newbridge.order.invoice.request;

import android.content.Context;

import com.baidu.newbridge.order.invoice.model.InvoiceModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class InvoiceRequest extends AppRequest {

    static {
        registerClass("发票", InvoiceParam.class, buildAltGatewayUrl("/appapi/order/invoice_detail"), InvoiceModel.class);
    }

    public InvoiceRequest(Context context) {
        super(context);
    }

    public void queryInvoice(long invoiceId, NetworkRequestCallBack<InvoiceModel> callBack) {
        InvoiceParam param = new InvoiceParam();
        param.setInvoiceId(invoiceId);
        requestWithFlag(param, true, callBack);
    }

}
