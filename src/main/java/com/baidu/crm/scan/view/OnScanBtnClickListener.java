/*
 * Callback for a scan button tap, passing its title and overlay.
 */
package com.baidu.crm.scan.view;

public interface OnScanBtnClickListener {
    public void onScanBtnClick(String title, BaseOverlayView overlayView);
}
