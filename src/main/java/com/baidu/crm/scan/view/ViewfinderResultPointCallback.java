/*
 * Forwards each candidate point that zxing reports during decoding to the viewfinder, which stores
 * it and redraws.
 */
package com.baidu.crm.scan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes the points zxing finds while decoding on to the viewfinder.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderBaseView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderBaseView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        // A null viewfinder makes the callback a no-op, so decoding can still run without one.
        if (viewfinderView != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
