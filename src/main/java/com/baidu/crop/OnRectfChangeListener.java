/*
 * Callback receiving the crop frame's edges in left, right, top, bottom order.
 */
package com.baidu.crop;

/**
 * 裁剪框Rectf大小变化回调接口
 */
public interface OnRectfChangeListener {

    void onRectChanged(float left,float right,float top,float bottom);
}
