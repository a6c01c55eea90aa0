package com.baidu.crm.customui.label;

import android.view.View;

/**
 * One row of a LabelView: the view shown, the tag that identifies it, and the data it shows.
 * Rows that are only separators have the tag -1 and no data.
 */
public interface BaseLabelView {

    View getLabelView();

    int getViewTag();

    void bindData(LabelData data);

    LabelData getLabelData();
}
