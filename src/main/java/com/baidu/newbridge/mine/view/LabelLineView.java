/*
 * Supplies a label-list entry that is only a full-width colored strip 9 dp high. It carries no
 * data: bindData ignores its input, getLabelData returns null and the tag is -1.
 */
package com.baidu.newbridge.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.crm.customui.label.BaseLabelView;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.hybrid.R;

public class LabelLineView implements BaseLabelView {

    public Context context;
    public View lineView;

    public LabelLineView(Context context) {
        this.context = context;
    }

    @Override
    public View getLabelView() {
        // The view is created once and then reused, so every call returns the same instance.
        if (lineView == null) {
            lineView = new View(context);
            // Converts 9 dp to pixels for the screen density; for example, density 2 gives 18 px.
            int h = ScreenUtil.dip2px(context, 9);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            lineView.setLayoutParams(lp);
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
