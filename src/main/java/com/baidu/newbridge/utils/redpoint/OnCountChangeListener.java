/*
 * Receives the summed red point count and whether any point is visible.
 */
package com.baidu.newbridge.utils.redpoint;

public interface OnCountChangeListener {

    void onCountChanged(int count, boolean isShow);
}
