/*
 * Two callbacks that each receive a TextView; onTagSelect also gets a selected flag.
 */
package com.baidu.newbridge.view.flow.listener;

import android.widget.TextView;

public interface OnTagSelectListener {
    void onTagSelect(boolean isSelect, TextView view);

    void onSetEditDefaultColor(TextView edit);
}
