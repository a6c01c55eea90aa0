package com.baidu.crm.customui.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of TabView: the tab's name and, beside it, a number that shows only when it is above 0.
 */
public class TabItemView extends LinearLayout {

    public TextView textView;
    public TextView numView;

    public TabItemView(Context context, String name) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numView = new TextView(context);
        numView.setTextColor(Color.RED);
        numView.setVisibility(View.GONE);
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int size) {
        textView.setTextSize(size);
        numView.setTextSize(size);
    }

    public void setNumText(int num) {
        if (num > 0) {
            numView.setText(String.valueOf(num));
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    public void setSelect(boolean selected) {
        setSelected(selected);
        textView.setSelected(selected);
    }

    /**
     * textColorRes is a colour state list, so the selected tab can show another colour.
     */
    public void setColors(int textColorRes, int backgroundRes) {
        textView.setTextColor(getResources().getColorStateList(textColorRes));
        setBackgroundResource(backgroundRes);
    }
}
