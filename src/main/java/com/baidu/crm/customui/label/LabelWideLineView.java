/*
 * A label row that only draws a coloured bar: it holds no data, so binding does nothing and
 * getLabelData gives null.
 */
package com.baidu.crm.customui.label;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

/**
 * A full-width 9dp separator between label rows; it binds no data and has the tag -1.
 */
public class LabelWideLineView implements BaseLabelView {

    public Context context;
    public View lineView;

    public LabelWideLineView(Context context) {
        this.context = context;
    }

    @Override
    public View getLabelView() {
        // The bar is built on the first call and the same view is returned afterwards, so it can
        // sit in only one parent at a time.
        if (lineView == null) {
            lineView = new View(context);
            lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(context, 9)));
            lineView.setBackgroundResource(R.color.label_wide_line);
        }
        return lineView;
    }

    @Override
    public int getViewTag() {
        return -1;
    }

    @Override
    public void bindData(LabelData data) {
    }

    @Override
    public LabelData getLabelData() {
        return null;
    }
}
