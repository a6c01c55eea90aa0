/*
 * Holds a focus point and a state that a double tap fills in; both listener interfaces declare no
 * methods.
 */
package com.baidu.crm.scan.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class BAScaleGestureDetector {

    public interface OnScaleGestureListener {

    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

    }

    public float focusX;
    public float focusY;

    public int state;

    static class DoubleTapFocusListener extends
            GestureDetector.SimpleOnGestureListener {
        public BAScaleGestureDetector detector;

        /**
         * Stores the tap position as the focus, sets state to 1 and returns true to consume the
         * event. The detector field must be assigned before this runs.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            detector.focusX = e.getX();
            detector.focusY = e.getY();
            detector.state = 1;
            return true;
        }
    }
}
