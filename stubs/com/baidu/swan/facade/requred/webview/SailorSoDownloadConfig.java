// Stand-in for com.baidu.swan.facade.requred.webview.SailorSoDownloadConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.facade.requred.webview;

import com.baidu.newbridge.application.swan.SailorSoDownloadAdapter_Factory;
import com.baidu.swan.facade.requred.webview.adapter.DefaultSailorSoDownloadAdapter;

/** Loads the kernel .so config: when the host's adapter allows it, its download prompt is answered. */
public class SailorSoDownloadConfig {
    public static boolean downloadAccepted;

    public static void a() {
        DefaultSailorSoDownloadAdapter adapter = SailorSoDownloadAdapter_Factory.getInstance();
        if (adapter.d()) {
            adapter.k((dialog, which) -> downloadAccepted = true);
        }
    }
}
