/*
 * ScrollView that passes each dispatched touch event's action to an optional listener before
 * normal handling. The listener sees every event, even those a child ends up consuming, and
 * scrolling itself is unchanged.
 */
package com.baidu.crm.customui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchSrollView extends ScrollView {

    public OnScrollTouchListener touchListener;

    public TouchSrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TouchSrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        if (touchListener != null) {
            // getAction is the raw value; for secondary-pointer events it also carries the pointer
            // index bits.
            touchListener.onTouchAction(ev.getAction());
        }

        return super.dispatchTouchEvent(ev);
    }

    public OnScrollTouchListener getOnScrollTouchListener() {
        return touchListener;
    }

    public void setOnScrollTouchListener(OnScrollTouchListener onScrollTouchListener) {
        this.touchListener = onScrollTouchListener;
    }

}
