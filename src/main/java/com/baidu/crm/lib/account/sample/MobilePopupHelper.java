/*
 * Builds and drives a bottom-anchored popup for entering a verification code, optionally with a
 * phone number. show inflates the layout, binds every view field, dims the host window and wires
 * the close and clear-code buttons; all other methods read or change those views, so show must run
 * first. Callers attach their own send-code and confirm listeners, read input through getPhone and
 * getCode, and call startCountDown after sending a code. The dismiss listener restores window
 * opacity and cancels the running countdown, sharing the countDownTimer field with startCountDown.
 */
package com.baidu.crm.lib.account.sample;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.crm.lib.account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 样例Helper
 */
public class MobilePopupHelper {

    public Activity activity;

    public PopupWindow popupWindow;

    /**
     * Set by startCountDown and cancelled by the dismiss listener installed in show.
     */
    public CountDownTimer countDownTimer;

    public TextView tipText;

    public EditText mobileEditText;

    public EditText codeEditText;

    public ImageView deleteCodeButton;

    public TextView codeButton;

    public RelativeLayout confirmButton;


    public MobilePopupHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set by show; decides whether isInputEmpty also requires a phone number.
     */
    public boolean mobileMode = false;

    /**
     * Changes the alpha of the whole activity window, not the popup: show dims it to 0.5 and the
     * dismiss listener restores 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * With mobile mode on, a phone entered but no code returns true; with it off only the code
     * field counts, since the phone field is hidden.
     */
    public boolean isInputEmpty() {
        if (mobileMode) {
            return TextUtils.isEmpty(mobileEditText.getText().toString()) || TextUtils.isEmpty(codeEditText.getText().toString());
        }
        return TextUtils.isEmpty(codeEditText.getText().toString());
    }

    public void clearInputs() {
        mobileEditText.setText("");
        codeEditText.setText("");
    }

    /**
     * Dismissing fires the listener set in show, which restores opacity and cancels the countdown;
     * the inputs are cleared after that.
     */
    public void dismiss() {
        popupWindow.dismiss();
        clearInputs();

    }

    /**
     * 验证失败：清空验证码，保留弹窗以便重新输入
     */
    public void onVerifyFailed() {
        codeEditText.setText("");
    }

    public void disableCodeButton() {
        setCodeButtonEnabled(false);
    }

    /**
     * TextUtils.isEmpty also covers a null Editable, so an empty or null field yields an empty
     * string without calling toString.
     */
    public String getPhone() {
        return TextUtils.isEmpty(mobileEditText.getText()) ? "" : mobileEditText.getText().toString();
    }

    public String getCode() {
        return TextUtils.isEmpty(codeEditText.getText()) ? "" : codeEditText.getText().toString();
    }


    public void enableCodeButton() {
        setCodeButtonEnabled(true);
    }

    /**
     * The countdown starts only when startCountDown is called; clicking this button never starts
     * it on its own.
     */
    public void setOnSendSmsClickListener(View.OnClickListener listener) {
        codeButton.setOnClickListener(listener);
    }

    public void setCodeButtonEnabled(boolean enabled) {
        codeButton.setEnabled(enabled);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setTitle(String content) {
    }

    public void showSmsInfo(String content) {
        tipText.setText(content);
    }

    /**
     * Each call inflates a fresh layout and rebinds every view field, so listeners set earlier
     * through setOnSendSmsClickListener or setOnConfirmClickListener stay on the old views and
     * must be set again afterwards.
     */
    public void show(View view, boolean mobileMode) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.sms_pop_layout, null, false);
        // The last argument makes the popup focusable so its EditTexts can take keyboard input.
        popupWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Integer math: a 1920-pixel display gives 1920 * 3 / 4 = 1440 pixels; multiplying first
        // keeps 3/4 from truncating to 0.
        popupWindow.setHeight(height * 3 / 4);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // 设置窗口显示位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity behind the popup; undone only in the dismiss listener below.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                // Null until startCountDown has run at least once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false does not consume the touch, so the layout's normal touch
                // handling continues.
                return false;
            }
        });
        ImageView close = (ImageView) layout.findViewById(R.id.btn_close_window);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Runs the dismiss listener but, unlike dismiss(), leaves the inputs filled; the
                // next show inflates new empty fields anyway.
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tipText = (TextView) layout.findViewById(R.id.tip_text);
        mobileEditText = (EditText) layout.findViewById(R.id.mobile_et);
        codeEditText = (EditText) layout.findViewById(R.id.code_et);
        deleteCodeButton = (ImageView) layout.findViewById(R.id.delete_code);
        codeButton = (TextView) layout.findViewById(R.id.code_btn);
        confirmButton = (RelativeLayout) layout.findViewById(R.id.confirm_btn);
        // Stored before the visibility branches so isInputEmpty checks the same fields the user
        // can see.
        this.mobileMode = mobileMode;
        if (mobileMode) {
            tipText.setVisibility(View.GONE);
            mobileEditText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            mobileEditText.setVisibility(View.GONE);
        }

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear button visible only while the code field has text; clearing
                // through that button hides it again via this watcher.
                if (TextUtils.isEmpty(s)) {
                    deleteCodeButton.setVisibility(View.GONE);
                } else {
                    deleteCodeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        deleteCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                codeEditText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void startCountDown() {
        disableCodeButton();
        // Counts down 60 seconds, ticking once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: 45300 ms left shows 45S.
                codeButton.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Reached only if the timer was not cancelled by a dismissal.
                enableCodeButton();
                codeButton.setText("获取验证码");
            }
        }.start();
    }

}
