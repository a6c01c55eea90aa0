/*
 * Invoice detail result, pairing an integer invoice form with a URL for the invoice, as returned
 * by the invoice detail request.
 */
package com.baidu.newbridge.order.invoice.model;

import com.baidu.newbridge.utils.KeepAttr;

public class InvoiceModel implements KeepAttr {

    private int invoiceForm;
    private String invoiceUrl;

    public int getInvoiceForm() {
        return invoiceForm;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceForm(int invoiceForm) {
        this.invoiceForm = invoiceForm;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

}
