package com.baidu.crm.customui.add;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout offering only the constructors that take an AttributeSet, as used by XML inflation.
 */
public class AddLinearLayout extends LinearLayout {

    public AddLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
