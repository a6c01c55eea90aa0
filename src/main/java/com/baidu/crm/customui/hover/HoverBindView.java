/*
 * Empty view that can carry a second, bound view and copy its own top margin onto it, so the two
 * move together when the sticky offset changes.
 */
package com.baidu.crm.customui.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class HoverBindView extends View {

    private View bindView;

    public HoverBindView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void syncTopMargin(int topMargin) {
        if (bindView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bindView.getLayoutParams();
            if (lp == null) return;
            // The margin applied is this view's current top margin. Both layout params must be
            // MarginLayoutParams or the casts fail.
            lp.topMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
            bindView.requestLayout();

        }
    }

    public void setBindView(View view) {
        bindView = view;
    }

    public HoverBindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
