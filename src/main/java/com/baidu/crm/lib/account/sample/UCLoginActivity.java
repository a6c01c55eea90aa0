/*
 * Abstract login screen that subclasses finish by supplying the API environment, product id, app
 * key and the login actions themselves. onCreate inflates the layout, reads appId and paasAppId,
 * wires the views in initView, obtains the shared AccountRequest, then calls setupAfterRequest,
 * initData and refreshVerifyCode in that order. Login work runs as Procedure steps:
 * InterimTokenProcedure submits account, password and captcha. A status that requires SMS
 * verification passes true, which PhoneVerifyProcedure accepts in order to show the phone popup,
 * and startLogin verifies that code. RealTokenProcedure attaches a real token to the LoginData.
 * The captcha image, the SMS popup and the login button state all share the fields declared here.
 */
package com.baidu.crm.lib.account.sample;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.crm.lib.account.R;
import com.baidu.crm.lib.account.common.ResponseCommand;
import com.baidu.crm.lib.account.common.Util;
import com.baidu.crm.lib.account.http.APIEnv;
import com.baidu.crm.lib.account.http.AccountRequest;
import com.baidu.crm.lib.account.http.BaseAccountCallback;
import com.baidu.crm.lib.account.http.BaseAccountResponse;
import com.baidu.crm.lib.account.http.CommonCallback;
import com.baidu.crm.lib.account.http.GenImageBean;
import com.baidu.crm.lib.account.http.LoginBean;
import com.baidu.crm.lib.account.http.SessionKeyBean;
import com.baidu.crm.lib.account.http.SmsBean;
import com.baidu.crm.lib.account.http.UCRequestManager;
import com.baidu.crm.lib.account.model.ErrorData;
import com.baidu.crm.lib.account.model.LoginData;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.crm.lib.account.view.VerifyImage;
import com.baidu.crm.library.Procedure;

/**
 * Screen base class whose abstract hooks are called from onCreate, the button listeners and the
 * Procedure steps below.
 */
public abstract class UCLoginActivity extends BABaseActivity {

    /**
     * Passed to UCRequestManager in onCreate to build accountRequest, so it must be ready before
     * the first request.
     */
    public abstract APIEnv getApiEnv();

    /**
     * Called in onCreate right after accountRequest is assigned, so implementations may use it.
     */
    public abstract void setupAfterRequest();

    public abstract int getLogoResId();

    /**
     * Runs after setupAfterRequest and before the first captcha load.
     */
    public abstract void initData();

    /**
     * Called by the login button listener after the soft keyboard is hidden.
     */
    public abstract void doLogin();

    /**
     * Called before the phone popup opens and again after a failed SMS verification.
     */
    public abstract void resetLoginForm();

    /**
     * Called by onLoginSucceeded before any LoginCallBack is notified.
     */
    public abstract void saveLoginData(LoginData loginData);

    public abstract void onForgetPassword();

    /**
     * Called when the phone popup's confirm button is pressed with both fields filled, just before
     * startLogin.
     */
    public abstract void prepareLoginRequest();

    /**
     * Used with getAppKey when requesting the real token.
     */
    public abstract String getProductId();

    public abstract String getAppKey();

    /**
     * All view fields are assigned in initView, so they are null until onCreate has run.
     */
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView loginButton;
    public CheckBox rememberPwdCheckBox;
    public ImageView moreUserImage;
    public TextView forgetPwdView;
    public ImageView logoImage;
    public View deleteUsernameButton;
    public View deletePasswordButton;
    public View userStatusView;

    public EditText verifyCodeInput;
    public VerifyImage verifyImage;

    /**
     * Replaced with a new instance each time PhoneVerifyProcedure executes; startLogin and
     * sendSmsCode dereference it, so they must only run after that step.
     */
    public MobilePopupHelper mobilePopupHelper;
    /**
     * Assigned in onCreate and shared by every LoginService call; refreshVerifyCode clears its
     * session key before fetching a new one.
     */
    public AccountRequest accountRequest;

    /**
     * Overwritten in onCreate from getStringParam; an empty appId is only logged, and login still
     * proceeds with it.
     */
    public String appId = "";
    public String paasAppId = "";

    /**
     * Step that exchanges product id and app key for a RealTokenData and stores it on the
     * LoginData it holds.
     */
    public class RealTokenProcedure extends Procedure{
        @Override
        public void execute(Object data) {
            // The literal "imei" is passed as the third argument rather than a device id.
            LoginService.requestRealTokenByApp(getProductId(), getAppKey(), "imei",
                    UCLoginActivity.this.accountRequest, new CommonCallback(){
                        @Override
                        public void onSuccess(Object data) {
                            // Takes the LoginData from getData rather than from the execute
                            // argument; any other type held here would throw ClassCastException.
                            LoginData loginData = (LoginData) RealTokenProcedure.this.getData();
                            loginData.realTokenData = (RealTokenData) data;
                            RealTokenProcedure.this.proceed(loginData);
                        }

                        @Override
                        public void onFailure(String errorMsg, int status, String errno) {
                            // The third ErrorData argument is 1 here, while InterimTokenProcedure
                            // passes 0.
                            ErrorData error = new ErrorData(errorMsg, status, 1);
                            RealTokenProcedure.this.deliver(error);
                            UCLoginActivity.this.showToast("登录失败，请重试");
                        }
                    });
        }
    }

    public class PhoneVerifyProcedure extends Procedure{
        @Override
        public boolean canHandle(Object data) {
            // Accepts only a Boolean true, which InterimTokenProcedure sends on the SMS-required
            // status. A null or false value is rejected, and a non-Boolean object such as a
            // LoginData would throw ClassCastException on the cast.
            return data != null && (boolean) data;
        }

        @Override
        public void execute(Object data){
            // Clears the form and builds a fresh popup anchored to the login button for every SMS
            // round.
            resetLoginForm();
            mobilePopupHelper = new MobilePopupHelper(UCLoginActivity.this);
            mobilePopupHelper.show(loginButton, true);
            mobilePopupHelper.setTitle("请进行手机短信验证后登录");
            mobilePopupHelper.setOnSendSmsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendSmsCode(mobilePopupHelper.getPhone(), Util.getDeviceId(UCLoginActivity.this));
                }
            });
            mobilePopupHelper.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both phone and code must be filled before verification is attempted;
                    // otherwise only a toast is shown and the popup stays open.
                    if (mobilePopupHelper.isInputEmpty()) {

                        showToast("手机号和验证码不能为空");
                        return;
                    }
                    prepareLoginRequest();
                    // Passes this step so that startLogin can advance the chain with next() once
                    // the code is verified.
                    startLogin(PhoneVerifyProcedure.this);
                }
            });
        }
    }

    /**
     * Verifies the phone and SMS code held in mobilePopupHelper and advances the given procedure
     * on success. mobilePopupHelper must already be set, which means PhoneVerifyProcedure has run.
     */
    public final void startLogin(final Procedure procedure) {
        LoginService.verifySmsCode(mobilePopupHelper.getPhone(), mobilePopupHelper.getCode(),
                Util.getDeviceId(UCLoginActivity.this),
                accountRequest, new BaseAccountCallback<LoginBean>() {
                    @Override
                    public void onSuccess(BaseAccountResponse<LoginBean> response) {
                        mobilePopupHelper.dismiss();
                        procedure.next();
                    }

                    @Override
                    public void onFailure(String errorMsg, int... statusCode) {
                        // -1 stands for a missing status, so it matches none of the
                        // ResponseCommand checks below.
                        int code = -1;
                        if (statusCode != null && statusCode.length > 0) {
                            code = statusCode[0];
                        }
                        String msg = errorMsg;
                        // A server message is preferred. For example, a VALIDATE_PHONE_CODE_FAILED
                        // status with an empty message shows that command's text, while any other
                        // status with an empty message shows the generic retry text.
                        if (code == ResponseCommand.VALIDATE_PHONE_CODE_FAILED.getStatus() && TextUtils.isEmpty(msg)) {
                            msg = ResponseCommand.VALIDATE_PHONE_CODE_FAILED.getText();
                        } else if (TextUtils.isEmpty(msg)){
                            msg = "发生错误，请重试";
                        }
                        // The popup is not dismissed on failure, so the user can correct the code
                        // and confirm again.
                        mobilePopupHelper.onVerifyFailed();
                        showToast(msg);
                        resetLoginForm();
                    }
                });
    }

    public class InterimTokenProcedure extends Procedure{
        @Override
        public void execute(Object data) {
            // Reads the credentials from getData; the execute argument is ignored.
            LoginData loginData = (LoginData) getData();
            String deviceId = Util.getDeviceId(UCLoginActivity.this);
            LoginService.login(appId, loginData.account, loginData.password, loginData.verifyCode, deviceId,
                    paasAppId, getAppKey(),
                    UCLoginActivity.this.accountRequest, new BaseAccountCallback<LoginBean>() {
                        @Override
                        public void onSuccess(BaseAccountResponse<LoginBean> response) {
                            next();
                        }

                        @Override
                        public void onFailure(String errorMsg, int... statusCode) {
                            int code = -1;
                            if (statusCode != null && statusCode.length > 0) {
                                code = statusCode[0];
                            }
                            // This status is not treated as a failure. Passing true forwards the
                            // flow to PhoneVerifyProcedure instead of delivering an ErrorData.
                            if (code == ResponseCommand.UC_LOGIN_SUCCESS_NEED_SMS_VERIFYY.getStatus()) {
                                proceed(true);//需要验证手机
                                return;
                            }
                            String msg = errorMsg;
                            // For CHECK_CODE_FAILED or ACCT_PWD_FAILED the server text is kept and
                            // falls back to the command text only when empty. For NOT_DATA, ERROR
                            // or NET_ERROR the server text is replaced by the generic retry
                            // message. Any other code keeps errorMsg as is, even when it is empty.
                            if (code == ResponseCommand.CHECK_CODE_FAILED.getStatus()) {
                                if (TextUtils.isEmpty(msg)) {
                                    msg = ResponseCommand.CHECK_CODE_FAILED.getText();
                                }
                            } else if (code == ResponseCommand.ACCT_PWD_FAILED.getStatus()) {
                                if (TextUtils.isEmpty(msg)) {
                                    msg = ResponseCommand.ACCT_PWD_FAILED.getText();
                                }
                            } else if (code == ResponseCommand.NOT_DATA.getStatus() || code == ResponseCommand.ERROR.getStatus() || code == ResponseCommand.NET_ERROR.getStatus()) {
                                msg = "登录失败，请重试";
                            }
                            InterimTokenProcedure.this.deliver(new ErrorData(msg, code, 0));
                        }
                    });
        }
    }

    /**
     * Sends an SMS using the typed username together with the popup's phone number and the device
     * id.
     */
    public void sendSmsCode(String phone, String deviceId) {
        LoginService.sendSms(usernameInput.getText().toString(), phone, deviceId,
                accountRequest, new BaseAccountCallback<SmsBean>() {
                    @Override
                    public void onSuccess(BaseAccountResponse<SmsBean> response) {
                        showToast("发送短信成功");
                        // The resend countdown starts only after a successful send.
                        mobilePopupHelper.startCountDown();
                        if (response != null && response.result != null) {
                            mobilePopupHelper.showSmsInfo(response.result.info);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int... statusCode) {
                        // When statusCode is empty, no toast is shown at all.
                        if (statusCode.length > 0) {
                            if (statusCode[0] == ResponseCommand.CHECK_PHONE_TEXT_FAILED.getStatus()) {
                                showErrorToast(errorMsg, ResponseCommand.CHECK_PHONE_TEXT_FAILED.getText());
                            } else if (statusCode[0] == ResponseCommand.CHECK_PHONE_CODE_FAILED.getStatus()) {
                                showErrorToast(errorMsg, ResponseCommand.CHECK_PHONE_CODE_FAILED.getText());
                            } else {
                                showErrorToast(errorMsg, "发送短信失败，请重试");
                            }
                        }
                    }
                });
    }

    /**
     * 刷新验证码image
     */
    public void refreshVerifyCode() {
        // The order matters: clear the typed code, drop the old session key, show the spinner,
        // then request a new session key. The image is requested only after the new key arrives.
        clearVerifyCode();
        accountRequest.clearSessionKey();
        verifyImage.showLoading();
        LoginService.getSessionKey(accountRequest, new BaseAccountCallback<SessionKeyBean>() {
            @Override
            public void onSuccess(BaseAccountResponse<SessionKeyBean> response) {
                loadVerifyImage();
            }

            @Override
            public void onFailure(String errorMsg, int... statusCode) {
                showErrorToast(errorMsg, "出现错误，验证码取不到啦，请稍后再试");
                // On a session-key failure the image view shows its error state, and tapping it
                // triggers a retry through the listener in initView.
                verifyImage.showError();
            }
        });
    }

    public void clearVerifyCode() {
        if (verifyCodeInput != null) {
            verifyCodeInput.setText("");
        }
    }

    public void loadVerifyImage() {
        LoginService.requestVerifyImage(accountRequest, new BaseAccountCallback<GenImageBean>() {
            @Override
            public void onSuccess(BaseAccountResponse<GenImageBean> response) {
                // A missing response, result or an empty image string counts as an error;
                // otherwise the string is decoded into the image by Util.decodeImage.
                if (response != null && response.result != null && !TextUtils.isEmpty(response.result.image)) {
                    verifyImage.setImage(Util.decodeImage(response.result.image));
                } else {
                    verifyImage.showError();
                }
            }

            @Override
            public void onFailure(String errorMsg, int... statusCode) {
                if (statusCode != null && statusCode.length > 0) {
                    // SYS_BUSY restarts the whole refresh with a new session key. Repeated busy
                    // replies repeat that cycle with no limit.
                    if (statusCode[0] == ResponseCommand.SYS_BUSY.getStatus()) {
                        showErrorToast(errorMsg, ResponseCommand.SYS_BUSY.getText() + "，请重试");
                        refreshVerifyCode();
                    } else {
                        showToast("验证码获取失败，请点击重试");
                        verifyImage.showError();
                    }
                } else {
                    showToast("验证码获取失败，请点击重试");
                    verifyImage.showError();
                }
            }

        });
    }

    /**
     * Each failure requests a new captcha and re-enables the inputs before the optional callback
     * is notified.
     */
    public final void onLoginFailed(ErrorData errorData, LoginCallBack loginCallBack) {
        refreshVerifyCode();
        enableInputs();
        if(loginCallBack == null)	return;
        loginCallBack.onFailure(errorData);
    }

    /**
     * The login data is saved even when loginCallBack is null.
     */
    public final void onLoginSucceeded(LoginData loginData, LoginCallBack loginCallBack) {
        saveLoginData(loginData);
        if(loginCallBack == null) return;
        loginCallBack.onSuccess(loginData);
    }

    /**
     * Reverses unfocus by restoring focusability and enabling the controls.
     */
    public void enableInputs(){
        focus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        // Values come from getStringParam of the base activity and must be read before any login
        // request uses them.
        appId = getStringParam("appId");
        paasAppId = getStringParam("paasAppId");
        if (TextUtils.isEmpty(appId)) {
            Log.e("UCLoginActivity: ", "app id为空");
        }
        initView();
        // accountRequest must exist before setupAfterRequest, initData and refreshVerifyCode run,
        // because each of them may issue requests through it.
        accountRequest = UCRequestManager.getInstance(getApplicationContext(), getApiEnv(), false).getRequest();
        setupAfterRequest();
        initData();
        refreshVerifyCode();
    }

    public void updateLoginButtonState() {
        // 3个控件不为空，登录按钮可点
        if (!isInputEmpty(usernameInput)
                && !isInputEmpty(passwordInput)
                && !isInputEmpty(verifyCodeInput)) {
            setLoginButtonState(true, 1.0f);
        } else {
            setLoginButtonState(false, 0.3f);
        }
    }

    // 隐藏软键盘
    public final void hideSoftInput() {
        // peekDecorView returns null when the window has no decor view yet, and in that case
        // nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 设置登录按钮的状态
     */
    public final void setLoginButtonState(boolean enable, float alpha) {
        loginButton.setEnabled(enable);
        loginButton.setAlpha(alpha);
    }

    /**
     * Every message is shown as a short toast centered on screen.
     */
    public void showToast(String msg) {
        Toast mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void showErrorToast(String errorMsg, String defaultMsg) {
        // For example, an empty errorMsg with "发送短信失败，请重试" as the default shows the default text;
        // a non-empty errorMsg always wins.
        showToast(TextUtils.isEmpty(errorMsg) ? defaultMsg : errorMsg);
    }


    public final void initView() {
        loginButton = (TextView) findViewById(R.id.btn_login);

        usernameInput = (EditText) findViewById(R.id.edit_username);
        passwordInput = (EditText) findViewById(R.id.edit_password);

        rememberPwdCheckBox = (CheckBox) findViewById(R.id.remember_pwd_cb);
        ScrollView loginScroll = (ScrollView) findViewById(R.id.layout_login_scroll);

        LinearLayout loginInput = (LinearLayout) findViewById(R.id.layout_login_input);

        moreUserImage = (ImageView) findViewById(R.id.img_more_user);
        deleteUsernameButton = findViewById(R.id.delete_usename);
        deletePasswordButton = findViewById(R.id.delete_psw);
        userStatusView = findViewById(R.id.user_status);

        verifyCodeInput = (EditText) findViewById(R.id.edit_verify_code);
        verifyImage = (VerifyImage) findViewById(R.id.verify_code_image);

        logoImage = (ImageView) findViewById(R.id.logo_image);
        // The logo resource comes from the subclass, so getLogoResId must be valid when onCreate
        // runs.
        logoImage.setImageResource(getLogoResId());

        TextView entryTv = (TextView) findViewById(R.id.tv_entering);
        TextView licenseAgreement = (TextView) findViewById(R.id.license_tv);

        forgetPwdView = (TextView) findViewById(R.id.forget_pwd);

        deletePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });

        deleteUsernameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameInput.setText("");
            }
        });

        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忘记密码
                onForgetPassword();
            }
        });

        verifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while a load is in progress, so refresh requests do not
                // overlap.
                if (!verifyImage.isLoading()) {
                    refreshVerifyCode();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideSoftInput();

                doLogin();
            }
        });

        // Username and password get clear buttons. The verify code field gets only the
        // button-state watcher below.
        bindClearButton(usernameInput, deleteUsernameButton);
        bindClearButton(passwordInput, deletePasswordButton);

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });

    }

    /**
     * 绑定软键盘的输入框与清空按钮
     */
    public final void bindClearButton(final EditText textInput, final View clearButton) {
        // Every text change re-evaluates the login button and hides the clear button when the
        // field is empty.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();

                if (TextUtils.isEmpty(textInput.getText().toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    // The tag stored under R.id.btn_login holds the focus flag written in
                    // onFocusChange. Typing shows the clear button only while the field is
                    // focused, and the tag stays null until the first focus change.
                    if (textInput.getTag(R.id.btn_login) != null
                            && ((boolean) textInput.getTag(R.id.btn_login))) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(textInput.getText().toString())) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Losing focus always hides the clear button, whatever the field holds.
                    clearButton.setVisibility(View.GONE);
                }

                // Records the focus state for the text watcher above.
                textInput.setTag(R.id.btn_login, hasFocus);
            }
        });
    }

    /**
     * EditText内容是否为空
     */
    public final boolean isInputEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Locks the form. On Android, setFocusable(false) also drops focus-in-touch-mode, which is why
     * focus() restores both flags.
     */
    public void unfocus(){
        usernameInput.setFocusable(false);
        moreUserImage.setFocusable(false);
        moreUserImage.setFocusableInTouchMode(false);
        moreUserImage.setEnabled(false);

        rememberPwdCheckBox.setEnabled(false);
        passwordInput.setFocusable(false);
        loginButton.setEnabled(false);
    }

    /**
     * Restores what unfocus removed and also enables the login button, regardless of whether the
     * fields are filled.
     */
    public void focus(){
        loginButton.setEnabled(true);
        usernameInput.setFocusable(true);
        usernameInput.setFocusableInTouchMode(true);
        moreUserImage.setFocusable(true);
        moreUserImage.setFocusableInTouchMode(true);
        moreUserImage.setEnabled(true);

        rememberPwdCheckBox.setEnabled(true);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
    }

}
