/*
 * Renders a countdown as head text, a 天/小时/分/秒 duration in a highlight colour and tail text in
 * grey, refreshing once a second through a Handler. startCountdown sets the tail and the remaining
 * milliseconds and posts the first frame. Each frame decrements the shared time field by 1000 and
 * queues the next frame, until the formatted value reads all zeros; then it calls the
 * OnTimeListener instead. setHead and setOnTimeListener should come before startCountdown, because
 * frames read those fields as they render. Detaching from the window parks a pending tick, and
 * attaching resumes it.
 */
package com.baidu.newbridge.order.refund.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.StringUtil;

/**
 * 售后进度倒计时
 */
public class TimeTextView extends AppCompatTextView {

    /**
     * Remaining milliseconds. Only startCountdown (clamped to at least 0) and countDown change it.
     */
    public long time;
    public String tailText;
    public String headText;
    public Handler handler;
    public OnTimeListener timeListener;
    /**
     * Set on detach when a tick was queued, so onAttachedToWindow knows to restart the loop.
     */
    private boolean pendingTick;

    public TimeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public TimeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * frames run on that thread.
     */
    public final void initHandler() {
        // Each message renders one frame. It formats the current time, then schedules the next
        // tick. Once the text reads all zeros, it stops rescheduling and reports the end if a
        // listener is set. The text shown is the value before this tick's decrement.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                String timeStr = getTime();
                // Seconds are truncated, so a remainder below 1000 ms already formats as all
                // zeros. With time 1500, this frame shows 01秒 and decrements to 500; the next
                // frame shows 00秒 and ends the countdown without rescheduling.
                if (!TextUtils.isEmpty(timeStr) && !"0天00小时00分00秒".equals(timeStr)) {
                    countDown();
                } else if (timeListener != null) {
                    timeListener.onTimeEnd();
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(headText)) {
                    builder.append(headText);
                }
                builder.append(StringUtil.applyColorSpan(timeStr, 0, timeStr.length(), R.color._ee8f13));
                // tailText is read without a null check, so startCountdown must have set it first.
                builder.append(StringUtil.applyColorSpan(tailText, 0, tailText.length(), R.color._999999));
                setText(builder);
            }
        };
    }

    /**
     * Splits time into whole days, then hours, minutes and seconds from the remainders,
     * zero-padding each value below 10. For example, 90,061,000 ms gives 1天01小时01分01秒.
     */
    private String getTime() {
        final StringBuilder strHMS = new StringBuilder();
        strHMS.append((int) (time / (1000 * 60 * 60 * 24)));
        long hours = (time % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        strHMS.append("天");
        if (hours < 10) {
            strHMS.append(0);
        }
        strHMS.append(hours);
        strHMS.append("小时");
        long mins = (time % (1000 * 60 * 60)) / (1000 * 60);
        if (mins < 10) {
            strHMS.append(0);
        }
        strHMS.append(mins);
        strHMS.append("分");
        long s = (time % (1000 * 60)) / 1000;
        if (s < 10) {
            strHMS.append(0);
        }
        strHMS.append(s);
        strHMS.append("秒");
        return strHMS.toString();
    }

    /**
     * Steps the clock by one second per tick rather than by wall time, so time spent paused while
     * detached is not subtracted.
     */
    public final void countDown() {
        time = time - 1000;
        if (time < 0) {
            time = 0;
        }
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void startCountdown(String tail, long total) {
        // Drops any queued tick so a restart never runs two loops at once. Message.obtain() has
        // what 0, the same code removed here and on detach.
        handler.removeMessages(0);
        this.tailText = tail;
        time = total < 0 ? 0 : total;
        handler.sendMessage(Message.obtain());
    }

    public void setHead(String text) {
        headText = text;
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.timeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts at most one tick, and only if none is already queued.
        if (pendingTick && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
        pendingTick = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        pendingTick = handler.hasMessages(0);
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
