/*
 * Consumes move events, drops a press lifted over a different row than it went down on, and
 * measures tall enough to hold every row. The row under ACTION_DOWN is kept in pressedPosition for
 * the check at ACTION_UP or ACTION_CANCEL.
 */
package com.baidu.crm.customui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 拦截移动事件的ListView,抬起位置与按下位置不是同一项时取消按下状态.
 */
public class DynamicListView extends ListView {

    public float pressedPosition;

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Moves never reach super, so neither the list nor its rows react to a drag.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int currItem = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition gives -1 off any row, so a down and an up both outside rows
                // still match and pass through.
                if (currItem != pressedPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound makes ListView measure every row.
        int totalHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, totalHeight);
    }

}
