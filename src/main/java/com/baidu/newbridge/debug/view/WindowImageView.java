/*
 * A square image view that sits in its own overlay window and can be dragged around the screen.
 * addToWindow places a 150x150 window at the right edge, one third of the way down, and records
 * how far it may move. dispatchTouchEvent moves the window by the finger's offset from the press
 * point, keeps it on screen, and marks the gesture as a drag once it passes 10 pixels on either
 * axis. setOnClickListener wraps the given listener so a tap that ended a drag is dropped. Every
 * constructor casts its context to Activity, so any other Context throws ClassCastException.
 */
package com.baidu.newbridge.debug.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WindowImageView extends AppCompatImageView {

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    public float startRawX;
    public float startRawY;
    /**
     * Window position at ACTION_DOWN; the drag offset is added to these values.
     */
    public int startX;
    public int startY;
    /**
     * Largest x and y that keep the window fully on screen; both are set in addToWindow and are
     * zero before it runs.
     */
    public int maxX;
    public int maxY;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Set to true only after addView succeeds.
     */
    public boolean attached;
    public WindowManager windowManager;
    /**
     * Becomes true once the current gesture strays more than 10 px on either axis, and is reset on
     * each ACTION_DOWN.
     */
    public boolean moved;
    public OnTouchMoveListener touchMoveListener;

    public WindowImageView(Context context) {
        super(context);
        layoutParams = new WindowManager.LayoutParams();
        bindWindowManager((Activity) context);
    }

    public WindowImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutParams = new WindowManager.LayoutParams();
        bindWindowManager((Activity) context);
    }

    public WindowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutParams = new WindowManager.LayoutParams();
        bindWindowManager((Activity) context);
    }

    public final void bindWindowManager(Activity activity) {
        windowManager = activity.getWindowManager();
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Moves the window, then always passes the event on to super so click handling still runs.
     * Example: the window is at (930,640) with maxX 930, the press is at (500,800) and the move is
     * to (450,820); the offset is (-50,20), the window goes to (880,660), and moved becomes true
     * because 50 > 10.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                if (touchMoveListener != null) {
                    touchMoveListener.onPress((int) event.getRawX(), (int) event.getRawY());
                }
                startX = layoutParams.x;
                startY = layoutParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the press point, not from the last move event, so the
                // window follows the finger without piling up rounding.
                int offsetX = (int) (event.getRawX() - startRawX);
                int offsetY = (int) (event.getRawY() - startRawY);
                if (touchMoveListener != null) {
                    touchMoveListener.onMove(offsetX, offsetY);
                }
                int x = startX + offsetX;
                // Clamps the position to the range 0..maxX (and 0..maxY below), so a finger
                // dragged off screen leaves the window at the edge.
                if (x < 0) {
                    x = 0;
                } else if (x > maxX) {
                    x = maxX;
                }
                int y = startY + offsetY;
                if (y < 0) {
                    y = 0;
                } else if (y > maxY) {
                    y = maxY;
                }
                layoutParams.x = x;
                layoutParams.y = y;
                // Failures from updateViewLayout, for example when the view is not in a window,
                // are caught and logged.
                try {
                    windowManager.updateViewLayout(this, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once set, the flag stays true until the next press, even if the finger comes
                // back to where it started.
                if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                    moved = true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses TYPE_APPLICATION_OVERLAY on API 26 and later and TYPE_PHONE before that.
     * FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the windows behind it, and
     * FLAG_NOT_FOCUSABLE keeps key input away from it. If any step throws, attached stays false.
     */
    public void addToWindow() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = 150;
            layoutParams.height = 150;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Example: on a 1080x1920 screen the window starts at x=930, y=640, and maxX=930,
            // maxY=1770.
            layoutParams.x = metrics.widthPixels - layoutParams.width;
            layoutParams.y = metrics.heightPixels / 3;
            startX = layoutParams.x;
            startY = layoutParams.y;
            maxX = metrics.widthPixels - layoutParams.width;
            maxY = metrics.heightPixels - layoutParams.height;
            windowManager.addView(this, layoutParams);
            attached = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnTouchMoveListener getOnTouchMoveListener() {
        return touchMoveListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A handler is always installed, even for a null listener; dispatchClick then skips the
        // call.
        super.setOnClickListener(view -> WindowImageView.this.dispatchClick(l, view));
    }

    @SensorsDataInstrumented
    private void dispatchClick(OnClickListener l, View v) {
        // The click is recorded for tracking even when it is dropped because the finger moved.
        if (!moved && l != null) {
            l.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnTouchMoveListener(OnTouchMoveListener listener) {
        this.touchMoveListener = listener;
    }

    /**
     * onPress receives the raw press coordinates; onMove receives the offset from that press
     * point.
     */
    public interface OnTouchMoveListener {

        void onPress(int startX, int startY);

        void onMove(int offsetX, int offsetY);

    }
}
