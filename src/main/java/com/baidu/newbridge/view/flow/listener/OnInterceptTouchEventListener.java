/*
 * A single callback that receives an Android MotionEvent and returns a boolean.
 */
package com.baidu.newbridge.view.flow.listener;

import android.view.MotionEvent;

public interface OnInterceptTouchEventListener {
    boolean onInterceptTouchEvent(MotionEvent event);
}
