package com.baidu.crm.customui.label;

import android.view.View;

/**
 * Data of one label row. viewTag identifies the row: it is what a click reports and what
 * LabelView.setLabelSubTitle and setLabelTip look rows up by.
 */
public class LabelData {

    public int viewTag;
    public String title;
    public String subTitle;
    /**
     * Empty hides the tip, "-1" shows it as a dot, any other text shows as it is.
     */
    public String tipText;
    public int iconRes;
    /**
     * When set, a click on the row goes here instead of to the LabelView's OnLabelItemClick.
     */
    public View.OnClickListener onClickListener;

    public LabelData(int viewTag, String title, int iconRes) {
        this(viewTag, title, null, iconRes);
    }

    public LabelData(int viewTag, String title, String subTitle, int iconRes) {
        this.viewTag = viewTag;
        this.title = title;
        this.subTitle = subTitle;
        this.iconRes = iconRes;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
