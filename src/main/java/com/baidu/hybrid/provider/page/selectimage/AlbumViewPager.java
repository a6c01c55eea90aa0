/*
 * ViewPager that keeps the listener given to setOnPageChangeListener so it can report page 0 again
 * when told to stay on page 0. It also swallows IllegalArgumentException from touch interception.
 */
package com.baidu.hybrid.provider.page.selectimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AlbumViewPager extends ViewPager {

    public ViewPager.OnPageChangeListener listener;

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 忽略父类拦截触摸事件时抛出的IllegalArgumentException
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached only after the exception; returning false leaves the event with the child views.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        boolean smooth = false;
        // The flag is set only for a move from page 0 to page 0; the saved listener then gets
        // onPageSelected(0) directly. Listeners added through other methods are not stored.
        if (0 == this.getCurrentItem() && 0 == item) {
            smooth = true;
        }
        super.setCurrentItem(item);
        if (smooth) {
            if (null != this.listener) {
                this.listener.onPageSelected(0);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
        this.listener = listener;
    }

}
