/*
 * Reports touch actions, scroll offsets and a two-state scroll cycle to one OnScrollViewListener.
 * State 1 is sent when scrolling begins, and state 2 once 50 ms pass with no scroll change and no
 * finger down. Touch dispatch tracks whether a finger is down, and each scroll change restarts the
 * 50 ms timer. The handler's message ends the cycle by clearing scrollStarted.
 */
package com.baidu.crm.customui.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 自定义touch状态的scrollview
 */
public class TouchScrollView extends NestedScrollView {

    public OnScrollViewListener scrollTouchListener;
    public boolean touching;
    public boolean scrollStarted;

    /**
     * Bound to the looper of the thread that builds the view. Message 2 is the only one posted,
     * and handling it resets scrollStarted so the next scroll change reports state 1 again.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (scrollTouchListener != null && msg != null)
                scrollTouchListener.onScrollStateChanged(msg.what);
            scrollStarted = false;
        }
    };

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public TouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any action other than UP or CANCEL, such as DOWN or MOVE, drops a pending end message,
        // so a finger resting on the view never produces state 2.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            scheduleScrollEnd();
        } else {
            cancelScrollEndCheck();
            touching = true;
        }
        if (scrollTouchListener != null) {
            scrollTouchListener.onDispatchTouch(ev.getAction());
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void initScrollListener() {
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollTouchListener != null) {
                    scrollTouchListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
                notifyScrollStart();
                // A fling keeps firing scroll changes after the finger lifts, and each one pushes
                // the end message 50 ms later, so state 2 follows the last change.
                scheduleScrollEnd();
            }
        });
    }

    public final void cancelScrollEndCheck() {
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    public final void scheduleScrollEnd() {
        cancelScrollEndCheck();
        // Nothing is posted unless a start was reported, and notifyScrollStart only sets
        // scrollStarted while a listener is attached.
        if (scrollStarted && !touching) {
            handler.sendEmptyMessageDelayed(2, 50);
        }
    }

    public OnScrollViewListener getOnScrollTouchListener() {
        return scrollTouchListener;
    }

    public final void notifyScrollStart() {
        if (!scrollStarted) {
            if (scrollTouchListener != null) {
                scrollStarted = true;
                scrollTouchListener.onScrollStateChanged(1);
            }
        }
    }

    public void setOnScrollTouchListener(OnScrollViewListener scrollTouchListener) {
        this.scrollTouchListener = scrollTouchListener;
    }
}
