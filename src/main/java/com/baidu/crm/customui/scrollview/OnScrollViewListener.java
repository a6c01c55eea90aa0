/*
 * Base listener with empty hooks for offset changes, scroll state changes and touch actions, so
 * subclasses override only what they need.
 */
package com.baidu.crm.customui.scrollview;

public abstract class OnScrollViewListener {

    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {

    }


    /**
     * 1 开始滚动
     * 2 滚动停止
     */
    public void onScrollStateChanged(int state) {

    }


    /**
     * MotionEvent.ACTION_DOWN
     * MotionEvent.ACTION_MOVE;
     * MotionEvent.ACTION_CANCEL
     * MotionEvent.ACTION_UP
     */
    public void onDispatchTouch(int action) {

    }

}
