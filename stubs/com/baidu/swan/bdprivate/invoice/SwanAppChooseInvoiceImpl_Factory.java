// Stand-in for com.baidu.swan.bdprivate.invoice.SwanAppChooseInvoiceImpl_Factory (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.bdprivate.invoice;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;

public class SwanAppChooseInvoiceImpl_Factory {

    public static ISwanAppChooseInvoice getInstance() { return null;
    }
}
