/*
 * Check box that neither takes focus nor handles clicks itself.
 */
package com.baidu.newbridge.mine.subaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 不抢焦点、不响应点击的复选框：由所在的行处理点击并切换勾选状态
 */
public class NoFocusCheckBox extends CheckBox {

    /**
     * Delegates to the two-argument constructor so boxes built in code get the same focus and
     * click settings.
     */
    public NoFocusCheckBox(Context context) {
        this(context, null);
    }

    public NoFocusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setClickable(false);
    }
}
