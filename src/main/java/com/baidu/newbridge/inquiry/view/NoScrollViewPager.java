/*
 * A ViewPager that never intercepts touch events, so its child views keep their gestures instead
 * of the pager taking them over as page swipes.
 */
package com.baidu.newbridge.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {


    /**
     * Only the two-argument constructor is defined, so the view cannot be created with the
     * Context-only constructor.
     */
    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercept touch events from child views
        return false;
    }
}
