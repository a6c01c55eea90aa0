package com.baidu.crm.scan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The view over the camera preview that the decoder reports candidate points to while it looks for
 * a code.
 */
public class ViewfinderBaseView extends View {
    public final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public ViewfinderBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        postInvalidate();
    }
}
