/*
 * Shows a countdown in a TextView on top of Android's CountDownTimer. Each tick writes the
 * remaining whole seconds followed by "S". On finish the callback runs first, and then the text
 * becomes the resend label. The text view and the callback may each be null, and are then skipped.
 */
package com.baidu.newbridge.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerView extends CountDownTimer {

    private TextView mTextViewClick;

    private StatusCallBack mStatusCallBack;

    public interface StatusCallBack {
        void onFinish();
    }

    /**
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     * @param textView          控件
     * @param statusCallBack    回调
     */
    public CountDownTimerView(long millisInFuture, long countDownInterval, TextView textView, StatusCallBack statusCallBack) {
        super(millisInFuture, countDownInterval);
        this.mStatusCallBack = statusCallBack;
        this.mTextViewClick = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextViewClick != null) {
            // Integer division truncates, so 59,999 ms left shows as "59S".
            String time = String.valueOf(millisUntilFinished / 1000);
            mTextViewClick.setText(time + "S");
        }
    }

    @Override
    public void onFinish() {
        if (mStatusCallBack != null) {
            mStatusCallBack.onFinish();
        }
        if (mTextViewClick != null) {
            mTextViewClick.setText("重新发送");
        }
    }
}
