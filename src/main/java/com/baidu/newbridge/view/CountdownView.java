/*
 * Counts down in whole seconds on a text view by having a main-looper Handler call setTimeText
 * once a second. Each call shows the remaining seconds, lowers time by 1000 and queues the next
 * message. While counting, the view swallows touches. Once time is zero or less it shows the skip
 * label, stops queuing and returns touches to normal TextView handling.
 */
package com.baidu.newbridge.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView  extends AppCompatTextView {

    private long time;
    private Handler handler;
    private boolean isStop;

    public CountdownView(Context context) {
        super(context);
        init(context);
    }


    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                setTimeText();
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isStop) {
            return super.onTouchEvent(event);
        }
        // Returning true consumes the event, so click listeners do not fire until the countdown
        // ends.
        return true;
    }

    public void start(long time) {
        isStop = false;
        this.time = time;
        setTimeText();
    }

    private void setTimeText() {
        if (time <= 0) {
            setText("跳过");
            isStop = true;
        } else {
            handler.sendEmptyMessageDelayed(0, 1000L);
            // The text is written before subtracting. start(2500) shows "2s", then "1s", then "0s"
            // with 500 left; the fourth call sees -500 and shows the skip label.
            setText((int) (time / 1000) + "s");
            time -= 1000;
        }
    }

}
