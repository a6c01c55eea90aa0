package com.baidu.crm.scan.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BAScaleGestureDetector$1 extends
        GestureDetector.SimpleOnGestureListener {
    public BAScaleGestureDetector detector;

    /**
     * Stores the tap position as the focus and sets state to 1. The detector field must be set
     * before the first double tap.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        detector.focusX = e.getX();
        detector.focusY = e.getY();
        detector.state = 1;
        return true;
    }
}
