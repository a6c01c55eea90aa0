package com.baidu.crm.customui.label;

import android.view.View;

/**
 * position is the viewTag of the clicked row's LabelData.
 */
public interface OnLabelItemClick {

    void onItemClick(int position, View view);
}
