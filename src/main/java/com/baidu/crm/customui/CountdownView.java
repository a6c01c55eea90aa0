/*
 * Counts down once per second on the main thread and swallows touches until the count ends. tick
 * shows the seconds left, takes 1000 ms off remainingMillis and posts a delayed message; the
 * handler calls tick again through dispatchTick, so each tick schedules the next. When
 * remainingMillis is zero or less, it shows the skip label and sets skipped, and touches get
 * normal handling from then on. A caller sets remainingMillis and calls tick once to start the
 * chain.
 */
package com.baidu.crm.customui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 开屏页，带倒计时的跳过
 */
public class CountdownView extends AppCompatTextView {
    public Handler handler;
    public long remainingMillis;
    public boolean skipped;

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHandler(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler(context);
    }

    public final void initHandler(Context context) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatchTick(CountdownView.this);
            }
        };
    }

    public final void tick() {
        // Example: 2500 shows "2s", "1s", "0s" (remaining 500), then -500 ends it with the skip
        // label.
        if (remainingMillis <= 0) {
            this.setText("跳过");
            skipped = true;
        } else {
            // Posting here keeps the chain going one second at a time until this branch is no
            // longer taken.
            handler.sendEmptyMessageDelayed(0, 1000);
            this.setText((int) (remainingMillis / 1000) + "s");
            remainingMillis = remainingMillis - 1000;
        }
    }

    public static void dispatchTick(CountdownView view) {
        view.tick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the count ends every touch is consumed, so click listeners do not fire.
        if (skipped) return super.onTouchEvent(event);

        return true;
    }
}
