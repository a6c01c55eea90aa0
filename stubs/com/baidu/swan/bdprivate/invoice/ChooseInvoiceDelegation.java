// Stand-in for com.baidu.swan.bdprivate.invoice.ChooseInvoiceDelegation (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.invoice;

public class ChooseInvoiceDelegation {
    public interface ChooseInvoiceResult {
    }
}
