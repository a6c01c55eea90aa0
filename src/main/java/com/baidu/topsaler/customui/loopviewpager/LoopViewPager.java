/*
 * ViewPager that advances one page every 3 seconds while attached and wraps around through a
 * LoopPagerAdapter. Attaching starts the timer task and registers the internal page listener, and
 * detaching cancels both. The timer task reads lifeCycle, set from outside, and userTouching, set
 * from touch events, to decide whether to advance and whether to reschedule itself. When a move
 * lands on the first or last position, the listener jumps without animation to the matching real
 * page. It then reports that position to the optional OnLoopViewPageChangeListener.
 */
package com.baidu.topsaler.customui.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 循环滚动的ViewPager
 */

public class LoopViewPager extends ViewPager {


    /**
     * Source-only marker for the lifeCycle parameter; it lists no allowed values, so it does not
     * restrict the int passed in.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface LifeCycle {
    }

    /**定义AutoViewPager生命周期的几个状态*/
    private int lifeCycle = 0;
    /**
     * True while the timer task should keep rescheduling itself; cleared on detach or when the
     * task sees lifeCycle 2.
     */
    private boolean autoScrolling;
    /**
     * While true, the timer task skips the page advance but keeps ticking.
     */
    private boolean userTouching = false;
    private OnLoopViewPageChangeListener pageListener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置LoopViewPager的生命周期里的activity状态 */
    public void setLifeCycle(@LifeCycle int lifeCycle) {
        // Read by the timer task on its next tick: 0 scrolls, 1 pauses but keeps the timer alive,
        // 2 stops rescheduling. Going from 2 back to 0 does not restart the timer; only a new
        // attach does.
        this.lifeCycle = lifeCycle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //在按下和移动过程中
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //没有用户交互时，才允许自动滚动
                userTouching = false;
                break;
        }
        // The flags only record state; the event always reaches ViewPager, so swipe paging still
        // works.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoScrolling = true;
        //开始准备滚动
        postDelayed(autoScrollTask, 3000);
        // Wrap-around only works between attach and detach, because the listener is registered
        // only for that span.
        addOnPageChangeListener(pageChangeListener);
    }

    public OnLoopViewPageChangeListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(OnLoopViewPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoScrolling = false;
        // Cancels any pending tick so that a detached pager does not keep posting work to itself.
        removeCallbacks(autoScrollTask);
        removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * 切换item的时候，监听器的使用
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Page 0 jumps without animation to getRealCount() and the last page to 1; other
        // positions pass through unchanged.
        @Override
        public void onPageSelected(int position) {
            /** 在切换页面的时候内部进行循环处理*/
            if (position == 0) {
                // Requires a LoopPagerAdapter. Example: getRealCount 3 and getCount 5, so
                // selecting 0 jumps to 3 and selecting 4 jumps to 1.
                position = ((LoopPagerAdapter) getAdapter()).getRealCount();
                setCurrentItem(position, false);
            } else if (position == (getAdapter().getCount() - 1)) {
                position = 1;
                setCurrentItem(position, false);
            }
            if (pageListener != null) {
                // The listener gets the adjusted pager position, not a 0-based real index: in the
                // example above it sees 1 to 3.
                pageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public interface OnLoopViewPageChangeListener {
        void onPageSelected(int position);
    }

    /**
     * 循环处理的runnable
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            switch (lifeCycle) {
                case 0:
                    // Setting this again means a tick after lifeCycle moves from 1 back to 0 keeps
                    // the timer going.
                    autoScrolling = true;
                    //如果用户没有触屏,就执行下一个滚动
                    if (!userTouching && getAdapter() != null && getAdapter().getCount() > 1) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Animated move. Reaching the last position triggers
                                // onPageSelected, which jumps back to 1.
                                setCurrentItem(getCurrentItem() + 1);
                            }
                        });
                    }
                    break;
                // Paused: no advance, and autoScrolling is left as it is, so the task still
                // reschedules.
                case 1:

                    break;
                case 2:
                    autoScrolling = false;
                    break;
            }
            if (autoScrolling) {
                //3s后继续滚动
                postDelayed(autoScrollTask, 3000);
            }
        }
    };
}
