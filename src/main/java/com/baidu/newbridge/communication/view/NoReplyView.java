/*
 * A small text view that counts down a 180-second reply deadline from startTime and, once that
 * passes, shows how long the reply is overdue. A handler message re-posts itself every 1000 ms and
 * calls updateText on each tick. startTimer restarts or stops this loop. onAttachedToWindow
 * resumes the loop when running is set, and onDetachedFromWindow stops it. startTime is in epoch
 * milliseconds, compared against System.currentTimeMillis.
 */
package com.baidu.newbridge.communication.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.crm.app.aipurchase.R;

public class NoReplyView extends AppCompatTextView {
    public long startTime;
    private boolean running;
    /**
     * Each handled message schedules the next one, so ticking continues until removeMessages(0) is
     * called.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            updateText();
            handler.sendEmptyMessageDelayed(0,1000);
        }
    };

    public NoReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public NoReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    public final void initStyle() {
        setTextColor(getResources().getColorStateList(R.color.text_color_chat_noreply));
        // The size is in sp.
        setTextSize(10);
    }

    public void startTimer(long startTime,boolean isNoReply) {
        // Clearing pending ticks first keeps a single chain running, even when this is called
        // repeatedly for a recycled view.
        handler.removeMessages(0);
        // Remembered so that reattaching the view resumes ticking only when a no-reply timer is
        // active.
        running = isNoReply;
        if(!isNoReply) {
            setVisibility(GONE);
            return;
        }
        this.startTime = startTime;
        updateText();
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(running) {
            handler.removeMessages(0);
            updateText();
            handler.sendEmptyMessageDelayed(0,1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public final void updateText() {
        // With 100 s elapsed, cost 100 shows "80秒后超时". With 400 s elapsed, overCost 220 shows
        // "已超时3分". Up to 59 s, or a startTime in the future, keeps the view hidden.
        long diff = System.currentTimeMillis()-startTime;
        long cost = diff/1000;
        if(cost<=59){
            setVisibility(GONE);
        }else if(cost>59&&cost<180){
            long remain = 180-cost;
            setText(remain+"秒后超时");
            setEnabled(true);
            setVisibility(VISIBLE);
        }else{
            long overCost = cost-180;
            // Past the deadline the view is disabled while still visible.
            setEnabled(false);
            setVisibility(VISIBLE);
            if(overCost<60){
                setText("已超时");
            }else if(overCost<3600){
                setText("已超时"+(int)(overCost/60)+"分");
            }else if(overCost<86400){
                setText("已超时"+(int)(overCost/3600)+"小时");
            }else{
                setText("已超时"+(int)(overCost/86400)+"天");
            }
        }
    }
}
