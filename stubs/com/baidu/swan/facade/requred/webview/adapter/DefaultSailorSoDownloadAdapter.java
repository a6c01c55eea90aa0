// Stand-in for com.baidu.swan.facade.requred.webview.adapter.DefaultSailorSoDownloadAdapter (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.requred.webview.adapter;

import android.content.DialogInterface;

/** Asks the user before the browser kernel's .so files are downloaded; d() says whether it may run now. */
public class DefaultSailorSoDownloadAdapter {
    public void k(DialogInterface.OnClickListener downloadBtnOnClickListener) {
    }

    public boolean d() {
        return false;
    }
}
