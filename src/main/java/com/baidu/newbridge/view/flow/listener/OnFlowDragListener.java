/*
 * A pair of callbacks, onStart and onStop, that take no arguments.
 */
package com.baidu.newbridge.view.flow.listener;

public interface OnFlowDragListener {
    void onStart();
    void onStop();
}
