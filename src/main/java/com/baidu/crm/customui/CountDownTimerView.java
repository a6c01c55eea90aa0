/*
 * Counts down on an Android CountDownTimer, writing the whole seconds left plus "S" into the
 * TextView on each tick, then telling the optional callback and setting the resend label when it
 * ends.
 */
package com.baidu.crm.customui;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时控件
 * */
public class CountDownTimerView extends CountDownTimer {
    public StatusCallBack callback;
    public TextView textView;

    public CountDownTimerView(long millisInFuture, long countDownInterval, TextView textView, StatusCallBack callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            // The callback runs before the label is reset.
            callback.onFinish();
        }
        textView.setText("重新发送");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Integer division truncates: 4500 ms left shows "4S".
            long time = millisUntilFinished / 1000;
            String timleStr = String.valueOf(time);
            textView.setText(timleStr + "S");
        }
    }

    public interface StatusCallBack {
        void onFinish();
    }
}
