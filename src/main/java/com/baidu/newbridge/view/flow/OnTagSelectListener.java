/*
 * Callbacks reporting tag selection state with a TextView, and resetting its default colors.
 */
package com.baidu.newbridge.view.flow;

import android.widget.TextView;

public interface OnTagSelectListener {
    void onTagSelect(boolean isHasSelect, TextView button);

    void onSetEditDefaultColor(TextView v);
}
