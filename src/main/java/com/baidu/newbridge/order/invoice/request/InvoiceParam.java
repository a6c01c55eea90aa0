/*
 * Query parameters for the invoice detail request, carrying only the numeric invoice id that
 * queryInvoice sets.
 */
package com.baidu.newbridge.order.invoice.request;

import com.baidu.newbridge.net.GetParams;

public class InvoiceParam extends GetParams {

    private long invoiceId;

    public long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

}
