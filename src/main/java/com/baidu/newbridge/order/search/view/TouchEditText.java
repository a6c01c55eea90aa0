package com.baidu.newbridge.order.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box that tells an extra touch listener of every touch before handling it itself, so the
 * listener sees presses without taking them from the box (cursor, keyboard, selection).
 */
public class TouchEditText extends AppCompatEditText {

    public OnTouchListener customTouchListener;

    public TouchEditText(Context context) {
        super(context);
    }

    public TouchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomTouchListener(OnTouchListener listener) {
        this.customTouchListener = listener;
    }

    /**
     * A listener that returns true consumes the touch; false lets the box handle it as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customTouchListener != null && customTouchListener.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
