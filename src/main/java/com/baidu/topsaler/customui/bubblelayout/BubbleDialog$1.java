package com.baidu.topsaler.customui.bubblelayout;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class BubbleDialog$1 implements View.OnTouchListener {

    BubbleDialog dialog;
    WindowManager.LayoutParams params;
    int statusBarHeight;
    int screenWidth;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves the touch into the activity's coordinates and forwards it, so the activity behind
        // the bubble still receives it.
        if (dialog.hasActivity) {
            // Matches the window's clamping: the left edge stays at 0 or more, and the right edge
            // at screenWidth or less.
            float left = params.x < 0 ? 0 : params.x;
            float right = left + v.getWidth();
            float x = right > screenWidth ? screenWidth - v.getWidth() : left;
            float y = params.y + event.getY()
                    + (dialog.inStatusBar ? statusBarHeight : 0);
            event.setLocation(x + event.getX(), y);
            dialog.activity.getWindow().getDecorView().dispatchTouchEvent(event);
            return true;
        }
        return false;
    }
}
