/*
 * Static entry point that hands a predicate and an overlay view class to the shared overlay
 * manager for registration.
 */
package com.baidu.crm.scan;

import com.baidu.crm.scan.overlay.ScanOverlayManger;
import com.baidu.crm.scan.view.BaseOverlayView;

public class BAScan {

    public static void registerOverlay(String predicate, Class<? extends BaseOverlayView> overlayView) {
        ScanOverlayManger.getInstance().registerOverlay(predicate, overlayView);
    }

}
