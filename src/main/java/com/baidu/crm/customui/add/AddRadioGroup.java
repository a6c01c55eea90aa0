package com.baidu.crm.customui.add;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup offering the constructor that takes an AttributeSet, as used by XML inflation.
 */
public class AddRadioGroup extends RadioGroup {

    public AddRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
