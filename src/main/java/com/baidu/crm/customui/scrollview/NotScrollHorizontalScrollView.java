/*
 * Horizontal scroll view that returns false from dispatchTouchEvent without calling super. Neither
 * it nor its children handle any touch, but code can still move its content.
 */
package com.baidu.crm.customui.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NotScrollHorizontalScrollView extends HorizontalScrollView {

    public NotScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
