/*
 * Switches ViewPager swiping on and off with canScroll. When canScroll is true, both touch
 * handlers return false without calling the ViewPager code, so swipes are neither intercepted nor
 * handled; when it is false, they behave as usual. The default of true starts with swiping off.
 * setCurrentItem only delegates, so page changes from code still work.
 */
package com.baidu.crm.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
* @Description: 禁止滑动的viewpager
*/
public class NoScrollViewPager extends ViewPager {

    //为true时禁止滑动
    public boolean canScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !canScroll ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !canScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Read on each touch event, so a change applies from the next gesture.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
