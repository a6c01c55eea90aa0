/*
 * Lets an outside touch listener see each touch event before the layout's normal dispatch. When
 * that listener returns true, the event counts as handled and never reaches
 * super.dispatchTouchEvent, so child views do not get it. With no listener, or a false return,
 * touches flow as usual.
 */
package com.baidu.newbridge.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.add.AddFrameLayout;

public class TouchFrameLayout extends AddFrameLayout {

    public View.OnTouchListener touchListener;

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = touchListener != null && touchListener.onTouch(this, ev);
        if (result) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnCusTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
