/*
 * Overrides two DefaultSailorSoDownloadAdapter hooks: k fires its listener immediately, and d
 * returns true.
 */
package com.baidu.newbridge.application.swan;

import android.content.DialogInterface;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.facade.requred.webview.adapter.DefaultSailorSoDownloadAdapter;

@Service
@Singleton
public class SailorSoDownloadAdapter extends DefaultSailorSoDownloadAdapter {
    @Override
    public void k(DialogInterface.OnClickListener downloadBtnOnClickListener) {
            // The dialog argument is null and which is 1, so listeners must not touch the dialog.
            downloadBtnOnClickListener.onClick(null, 1);
    }
    @Override
    public boolean d() {
        return true;
    }
}
