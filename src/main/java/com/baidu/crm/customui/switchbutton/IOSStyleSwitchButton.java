package com.baidu.crm.customui.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The switch the form rows use: the platform switch with a listener that gets this type.
 */
public class IOSStyleSwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IOSStyleSwitchButton view, boolean isChecked);
    }

    public IOSStyleSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
