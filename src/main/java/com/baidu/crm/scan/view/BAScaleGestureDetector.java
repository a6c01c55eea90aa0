package com.baidu.crm.scan.view;

/**
 * Holds the focus point and the state value that the double-tap listener writes.
 */
public class BAScaleGestureDetector {

    public interface OnScaleGestureListener {

    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

    }

    public float focusX;
    public float focusY;

    public int state;
}
