/*
 * An AppCompatEditText whose dispatchTouchEvent always returns false. It handles no touch itself,
 * so taps cannot focus or edit it and the events are left to its parent.
 */
package com.baidu.newbridge.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class NoFocusEditText extends AppCompatEditText {
    public NoFocusEditText(Context context) {
        super(context);
    }

    public NoFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
