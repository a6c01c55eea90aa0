/*
 * Adds long-press copying on top of link handling for a TextView. ACTION_DOWN records the touch
 * point and posts a delayed message to handler; moving beyond touchSlop, lifting or cancelling
 * removes that message. If the message fires, LongPressCopyMovementHandler copies the text and
 * sets triggered. Once triggered, later events of the gesture are consumed here, so a link under
 * the finger is not also clicked on release. Without a copyView it behaves like
 * LinkMovementMethod.
 */
package com.baidu.crm.customui.textview.copy;

import android.os.Handler;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LongPressCopyMovementMethod extends LinkMovementMethod {

    public ICopyView copyView;
    public Handler handler;
    public boolean triggered;
    public int longPressDelay;
    public float downX;
    public float downY;
    public int touchSlop;
    public boolean moved;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (copyView == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下获取坐标
                downX = event.getX();
                downY = event.getY();
                moved = false;
                triggered = false;
                //延迟发送长按消息
                handler.sendEmptyMessageDelayed(0, longPressDelay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (triggered) {
                    //如果触发了复制，则拦截移动事件
                    return true;
                }
                // Once moved is set, the slop test is skipped, so sliding back near the start
                // point does not re-arm the long press.
                if (moved || isWithinSlop(event)) {
                    //如果在原位置不做处理
                } else {
                    moved = true;
                    //如果移动过了，则取消长按复制
                    handler.removeMessages(0);
                }
                break;
            default:
                // Up and cancel end the gesture, so a pending long press must not fire after the
                // finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(0);
                }
                if (triggered) {
                    //如果触发了复制，则拦截事件
                    return true;
                }
                break;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Example: with touchSlop 8 and a down at (100, 50), a move to (105, 58) stays within, while a
     * move to (109, 50) exceeds it on x.
     */
    public final boolean isWithinSlop(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float deltaX = x - downX;
        float deltaY = y - downY;
        if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
            //在move事件中moved改为true后，后面的move事件不会再次调用此方法
            return false;
        }
        return true;
    }

    public static boolean isMoved(LongPressCopyMovementMethod method) {
        return method.moved;
    }

    public static ICopyView getCopyView(LongPressCopyMovementMethod method) {
        return method.copyView;
    }

    public static void setTriggered(LongPressCopyMovementMethod method, boolean triggered) {
        method.triggered = triggered;
    }
}
