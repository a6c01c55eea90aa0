/*
 * Callback that receives each raw touch action a scroll view dispatches.
 */
package com.baidu.crm.customui.scrollview;

public interface OnScrollTouchListener {

    void onTouchAction(int action);
}
