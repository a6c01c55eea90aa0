/*
 * A FrameLayout that can append children through addViewInLayout, which does not request a layout
 * itself, and that lets outside code see every touch event dispatched to it. The outside listener
 * sees each event before normal dispatch and cannot consume it.
 */
package com.baidu.crm.customui.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * desc: 可通过addViewInLayout添加子View，并可在外部监听触摸事件的FrameLayout
 */
public class AddFrameLayout extends FrameLayout {

    /**
     * Optional observer, called first for every event passing through dispatchTouchEvent; null
     * means no observer.
     */
    public View.OnTouchListener customerTouchListener;

    public AddFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以addViewInLayout的方式将子View添加到末尾
     */
    public boolean addChildInLayout(View childView, ViewGroup.LayoutParams params) {
        // Index getChildCount() places the child after all existing children.
        return super.addViewInLayout(childView, getChildCount(), params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (customerTouchListener != null) {
            // The listener's return value is ignored, so it only observes and dispatch to the
            // children always continues below.
            customerTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnCustomerTouchListener(View.OnTouchListener customerTouchListener) {
        this.customerTouchListener = customerTouchListener;
    }
}
