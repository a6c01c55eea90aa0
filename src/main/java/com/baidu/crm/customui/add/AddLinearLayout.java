package com.baidu.crm.customui.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that adds children with addViewInLayout, so adding one asks for no layout pass.
 */
public class AddLinearLayout extends LinearLayout {

    public AddLinearLayout(Context context) {
        super(context);
    }

    public AddLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends the child; a higher layer draws above the others where they overlap.
     */
    public boolean addChild(View child, ViewGroup.LayoutParams params, int layer) {
        child.setTranslationZ(layer);
        return addViewInLayout(child, getChildCount(), params);
    }
}
