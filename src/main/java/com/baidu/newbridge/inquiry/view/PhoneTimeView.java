/*
 * Shows a live countdown to an expiry time read from an InquiryManagerItemModel, and hides itself
 * once no time is left. setTime parses the expiry into endTimeMillis and starts updateCountdown,
 * which ticks once a second by reposting itself on a main-looper Handler. Re-attaching recomputes
 * the seconds from endTimeMillis, so time spent detached is not lost, and detaching drops pending
 * ticks. Neither step does anything until setTime has created the handler.
 */
package com.baidu.newbridge.inquiry.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.date.DateUtil;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;

public class PhoneTimeView extends BaseView {
    public TextView timeText;
    public long remainingSeconds;
    public Handler handler;
    public View timeLayout;
    public View arrowView;
    private long endTimeMillis;

    public PhoneTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_phone_call_time_layout;
    }

    @Override
    public void initView(Context context) {
        timeLayout = findViewById(R.id.time_layout);
        timeText = findViewById(R.id.phone_time_tv);
        arrowView = findViewById(R.id.arrow);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, each padded to two digits with a space
     * after each colon. For example, 3725 becomes "01: 02: 05", and hours above 99 simply print
     * more digits.
     */
    public final String formatTime(long seconds) {
        int hours = (int) (seconds / 3600);
        int minutes = (int) (seconds % 3600 / 60);
        int secs = (int) (seconds % 60);
        return String.format("%02d: %02d: %02d", hours, minutes, secs);
    }

    /**
     * 递归
     */
    public final void updateCountdown() {
        // Three hours is 10800 seconds. At or below it the arrow, the layout and the text all
        // become selected, and above it all three are cleared.
        if (remainingSeconds <= 60 * 60 * 3) {
            arrowView.setSelected(true);
            timeLayout.setSelected(true);
            timeText.setSelected(true);
        } else {
            arrowView.setSelected(false);
            timeLayout.setSelected(false);
            timeText.setSelected(false);
        }
        timeText.setText(formatTime(remainingSeconds));
        // The value is shown before it is decremented, so 00: 00: 00 stays on screen for a full
        // tick and the view hides when the count reaches -1.
        remainingSeconds -= 1;
        if (remainingSeconds < 0) {
            setVisibility(GONE);
        } else {
            handler.postDelayed(this::updateCountdown, 1000);
        }
    }

    /**
     * The cast requires the arrow to sit directly in a ConstraintLayout. The margin is written
     * into the existing params, and no layout is requested here.
     */
    public void setArrowRight(int right) {
        ((ConstraintLayout.LayoutParams) arrowView.getLayoutParams()).rightMargin = right;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a visible view resumes, so a view hidden because its time ran out stays hidden.
        if (handler != null && getVisibility() == VISIBLE) {
            handler.removeCallbacksAndMessages(null);
            remainingSeconds = (endTimeMillis - System.currentTimeMillis()) / 1000;
            if (remainingSeconds <= 0) {
                setVisibility(GONE);
            } else {
                updateCountdown();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void setTime(InquiryManagerItemModel managerItemModel) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // A missing model or an empty expiry leaves endTimeMillis untouched but hides the view, so
        // a later attach skips the restart.
        if (managerItemModel == null || TextUtils.isEmpty(managerItemModel.getExpireTime())) {
            setVisibility(GONE);
            return;
        }
        long endTime = DateUtil.parseToMillis(managerItemModel.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
        endTimeMillis = endTime;
        long current = System.currentTimeMillis();
        // Integer division truncates: 1999 ms left gives 1 second, and anything under 1000 ms
        // gives 0, which hides the view.
        remainingSeconds = (endTime - current) / 1000;
        if (remainingSeconds <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        updateCountdown();
    }
}
