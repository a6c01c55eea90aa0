/*
 * Builds one label row in code as a horizontal LinearLayout of icon, title, subtitle and tip
 * views, then fills them through bindData. The style constant picks the background drawable, and
 * any other value, such as the 0 the two-argument constructor passes, gives a plain white
 * background. bindData can run again with changed LabelData, as LabelView does when it updates a
 * subtitle or tip, and it shows or hides each child to match.
 */
package com.baidu.crm.customui.label;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

/**
 * A label row: icon, title, subtitle and tip. The style says where the row sits in its group of
 * rows, which decides its rounded corners: 1 first, 2 last, 3 alone; 0 has none.
 */
public class LabelItemView extends LinearLayout implements BaseLabelView {

    public static final int STYLE_FIRST = 1;
    public static final int STYLE_LAST = 2;
    public static final int STYLE_SINGLE = 3;

    public ImageView iconView;
    public TextView titleTv;
    public TextView subTitleTv;
    public TextView tipTv;
    public LabelData labelData;

    public LabelItemView(Context context, LabelData data) {
        this(context, 0, data);
    }

    public LabelItemView(Context context, int style, LabelData data) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dip2px(context, 16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(ScreenUtil.dip2px(context, 52));
        if (style == STYLE_FIRST) {
            setBackgroundResource(R.drawable.label_item_bg_first);
        } else if (style == STYLE_LAST) {
            setBackgroundResource(R.drawable.label_item_bg_last);
        } else if (style == STYLE_SINGLE) {
            setBackgroundResource(R.drawable.label_item_bg_single);
        } else {
            setBackgroundResource(R.color.white);
        }
        iconView = new ImageView(context);
        int iconSize = ScreenUtil.dip2px(context, 20);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.rightMargin = ScreenUtil.dip2px(context, 10);
        addView(iconView, iconLp);
        titleTv = new TextView(context);
        titleTv.setTextColor(getResources().getColor(R.color.text_black));
        // Width 0 with weight 1 lets the title take all leftover space, pushing subtitle and tip
        // to the right end.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        subTitleTv = new TextView(context);
        subTitleTv.setTextColor(getResources().getColor(R.color.general_gray_deep));
        addView(subTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipTv = new TextView(context);
        tipTv.setTextColor(getResources().getColor(R.color.white));
        tipTv.setBackgroundResource(R.drawable.label_tip_bg);
        tipTv.setGravity(Gravity.CENTER);
        LayoutParams tipLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLp.leftMargin = ScreenUtil.dip2px(context, 6);
        addView(tipTv, tipLp);
        // bindData runs last because it sets the child views created above.
        bindData(data);
    }

    public TextView getSubTitleTv() {
        return subTitleTv;
    }

    @Override
    public View getLabelView() {
        return this;
    }

    @Override
    public int getViewTag() {
        // Without data the row reports -1, the same tag as separators.
        return labelData == null ? -1 : labelData.viewTag;
    }

    @Override
    public void bindData(LabelData data) {
        labelData = data;
        // A null data leaves the previous texts and visibilities on screen, since only labelData
        // is cleared.
        if (data == null) {
            return;
        }
        // An iconRes of 0 means no icon; GONE also removes the icon's space and its right margin.
        if (data.iconRes != 0) {
            iconView.setImageResource(data.iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        titleTv.setText(data.title);
        subTitleTv.setText(data.subTitle);
        // An empty or null subtitle collapses its view so the row shows only the title.
        subTitleTv.setVisibility(TextUtils.isEmpty(data.subTitle) ? GONE : VISIBLE);
        if (TextUtils.isEmpty(data.tipText)) {
            tipTv.setVisibility(GONE);
        } else {
            // The dot case clears the text, so the 8 dp minimum width and height make a small
            // badge out of label_tip_bg.
            tipTv.setText("-1".equals(data.tipText) ? "" : data.tipText);
            int dot = ScreenUtil.dip2px(getContext(), 8);
            tipTv.setMinWidth(dot);
            tipTv.setMinHeight(dot);
            tipTv.setVisibility(VISIBLE);
        }
    }

    @Override
    public LabelData getLabelData() {
        return labelData;
    }
}
