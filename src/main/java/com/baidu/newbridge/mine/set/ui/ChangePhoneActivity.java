/*
 * Screen for rebinding the account's phone number with an SMS code. Typing at least 11 characters
 * enables sending a code. A send locks the number field and starts a 60-second countdown; the
 * captcha request runs next, and if it fails the countdown stops and the button comes back. Once
 * the code has at least six characters and a number is present, save becomes available. Save
 * submits both values through NameCardInfoRequest. On success the new number is returned to the
 * caller under phoneNum and the screen closes. NameCardInfoRequest is created in init, and the
 * number field in initPhoneInput. The click and text handlers defined in initEvent use both.
 */
package com.baidu.newbridge.mine.set.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.CountDownTimerView;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.function.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ChangePhoneActivity extends BaseFragActivity {

    public EditText phoneInput, checkCodeInput;
    public TextView sendCodeButton, saveButton;
    public ImageView deletePhoneButton, deleteCodeButton;

    public CountDownTimerView countDownTimer;

    public interface CheckNumCallBackListener {
    }

    public BGATitleBar titleBar;

    //原始手机号码
    public String boundPhone;
    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_encrypted_phone;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    public NameCardInfoRequest nameCardRequest;
    /**
     * Filled in when saving starts, so returnPhoneResult sends back the number that was submitted.
     */
    public String newPhone;

    @Override
    public void init() {
        nameCardRequest = new NameCardInfoRequest(context);
        initTitleBar();
        initPhoneInput();
    }

    private void onDeletePhoneClick(View view) {
        phoneInput.setText("");
    }

    private void onDeleteCodeClick(View view) {
        checkCodeInput.setText("");
    }

    @Override
    public void initEvent() {
        // The caller's phoneNum extra holds the bound number, and the same key carries the new
        // number back at returnPhoneResult.
        boundPhone = getStringParam("phoneNum");
        //删除手机号
        deletePhoneButton = (ImageView) findViewById(R.id.delete_phone);
        deletePhoneButton.setOnClickListener(this::onDeletePhoneClick);

        //删除验证码
        deleteCodeButton = (ImageView) findViewById(R.id.delete_num);
        deleteCodeButton.setOnClickListener(this::onDeleteCodeClick);

        //发送验证码
        sendCodeButton = (TextView) findViewById(R.id.btn_get_sms_check_change_encrypted_phone_activity);
        // This button stays disabled until the phone field reaches 11 characters (see
        // initPhoneInput).
        sendCodeButton.setEnabled(false);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneInput.getText().toString();
                // 检测手机号是否为空或与当前绑定手机号相同
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtil.showToast("请输入正确的手机号码");
                } else if (phoneNum.equals(boundPhone)) {
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(ChangePhoneActivity.this);
                    builder.setMessage("该手机号与当前绑定手机号相同");
                    builder.setPositiveButton("确定", null).create().show();
                } else {
                    // Locking the field and hiding its delete button keeps the number that
                    // received the code from being edited before saving.
                    phoneInput.setEnabled(false);
                    deletePhoneButton.setVisibility(View.GONE);
                    checkCodeInput.requestFocus();
                    // 手机号合法，开始获取验证码
                    sendCodeButton.setEnabled(false);
                    countDownTimer.start();
                    // 向服务端获取短信验证码
                    requestCode(phoneNum);
                }
            }

        });


        // 倒计时器
        countDownTimer = new CountDownTimerView(60000, 1000, sendCodeButton, this::enableSendCode);

        //确认按钮
        saveButton = (TextView) findViewById(R.id.btn_save_encrypted_phone_change);
        // Save stays disabled until the code watcher below enables it.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                String code = checkCodeInput.getText().toString();


                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请填写验证码");
                } else {
                    // The soft keyboard is hidden before the request dialog appears.
                    ViewUtils.hideSoftInput(mainView);
                    // 向服务端绑定号码
                    updatePhone(phone, code);
                }


            }
        });

        checkCodeInput = (EditText) findViewById(R.id.et_encrypted_check_num);
        checkCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save state is recomputed only when the code text changes, not when the phone
                // text changes.
                String contry = phoneInput.getText().toString();
                // For example, code 123456 with a non-empty phone enables save, while 12345
                // disables it.
                if (s.toString().length() >= 6 && !TextUtils.isEmpty(contry)) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
                // The delete icon is shown only when there is code text to clear.
                if (TextUtils.isEmpty(s.toString())) {
                    deleteCodeButton.setVisibility(View.GONE);
                } else {
                    deleteCodeButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * A progress dialog covers the request. Both outcomes dismiss it, but only success closes the
     * screen.
     */
    public void updatePhone(String phone, String code) {
        newPhone = phone;
        showDialog("");
        nameCardRequest.updatePhone(phone, code, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object model) {
                dismissDialog();
                ToastUtil.showToast("手机号绑定成功");
                returnPhoneResult();
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Returns RESULT_OK with the saved number under phoneNum, then finishes.
     */
    public final void returnPhoneResult() {
        Intent intent = new Intent();
        intent.putExtra("phoneNum", newPhone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the screen is destroyed before initEvent created
        // the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * 获取验证码
     */
    public final void requestCode(String phone) {
        // Success needs no action because the countdown is already running. Failure stops it,
        // re-enables the button, and restores its label.
        nameCardRequest.sendPhoneCaptcha(phone, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object model) {

            }

            @Override
            public void onFail(String msg) {
                countDownTimer.cancel();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
                ToastUtil.showToast("获取验证码失败，请重新获取");
            }
        });
    }

    private void enableSendCode() {
        sendCodeButton.setEnabled(true);
    }

    // 初始化手机号码文本框
    public final void initPhoneInput() {
        phoneInput = (EditText) findViewById(R.id.et_phone);
        // A numeric input type gives a digit keypad.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any 11 or more characters enable sending, for example 13800000000. No format
                // check or upper limit is applied here.
                if (s.toString().length() >= 11) {
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setEnabled(false);
                }


                if (TextUtils.isEmpty(s.toString())) {
                    deletePhoneButton.setVisibility(View.GONE);
                } else {
                    deletePhoneButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 标题栏信息设置
     */
    public final void initTitleBar() {
        titleBar = (BGATitleBar) findViewById(R.id.title_bar_account_detail_activity);
        // The back icon is looked up by resource name, and the left click finishes the screen
        // without setting a result.
        titleBar.setLeftDrawable(ResourcesManager.getDrawableByName("icon_title_bar_back_left"));
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                ChangePhoneActivity.this.finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }
}
