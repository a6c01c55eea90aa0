/*
 * A callback whose single method returns whether a touch event is intercepted.
 */
package com.baidu.newbridge.view.flow;

import android.view.MotionEvent;

public interface OnInterceptTouchEventListener {
    public boolean onInterceptTouchEvent(MotionEvent event);
}
