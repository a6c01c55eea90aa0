/*
 * Drives a login screen that decides per account whether to sign in through a main-account or a
 * sub-account request path, then runs the login as a fixed chain of steps. When the username field
 * loses focus, the account's type is looked up and the matching request object is selected.
 * Selecting a different type refreshes the captcha, because a new session key must be fetched
 * before a new image can be loaded. startLogin queues a chain of procedures that share one
 * LoginData: input check, credential login, an optional SMS popup, and token fetch. Success or
 * failure is routed to subclass hooks and to a LoginCallBack. Subclasses supply keys, environment,
 * progress UI, persistence and the account-type lookup.
 */
package com.baidu.crm.lib.account.sample;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.barouter.activity.BABaseActivity;
import com.baidu.crm.lib.account.R;
import com.baidu.crm.lib.account.common.ResponseCommand;
import com.baidu.crm.lib.account.common.Util;
import com.baidu.crm.lib.account.http.APIEnv;
import com.baidu.crm.lib.account.http.AccountRequest;
import com.baidu.crm.lib.account.http.AccountTypeCallBack;
import com.baidu.crm.lib.account.http.BaseAccountCallback;
import com.baidu.crm.lib.account.http.BaseAccountResponse;
import com.baidu.crm.lib.account.http.CommonCallback;
import com.baidu.crm.lib.account.http.GenImageBean;
import com.baidu.crm.lib.account.http.LoginBean;
import com.baidu.crm.lib.account.http.PAASRequestManager;
import com.baidu.crm.lib.account.http.SessionKeyBean;
import com.baidu.crm.lib.account.http.SmsBean;
import com.baidu.crm.lib.account.http.UCRequestManager;
import com.baidu.crm.lib.account.model.AccountTypeData;
import com.baidu.crm.lib.account.model.ErrorData;
import com.baidu.crm.lib.account.model.LoginData;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.crm.lib.account.view.LoginTypeView;
import com.baidu.crm.lib.account.view.OnLoginTypeSelectListener;
import com.baidu.crm.lib.account.view.VerifyImage;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆页面，是混合模式下的页面， 支持主帐号、子帐号、以及根据账号验证结果 自动切换处理逻辑
 *
 */
public abstract class MixLoginActivity extends BABaseActivity {

    // 主帐号
    public static final int LOGIN_MAIN = 1;

    // 子帐号
    public static final int LOGIN_SUB = 0;

    // 未知
    public static final int LOGIN_UNKNOW = 2;

    /**
     * Holds the type in use; -1 means no type has been chosen yet. selectLoginType sets it to
     * LOGIN_MAIN or LOGIN_SUB and never leaves it as LOGIN_UNKNOW, and startLogin turns a
     * remaining -1 into LOGIN_MAIN.
     */
    public int loginType = -1;

    /**
     * Request object shared by every service call on this screen, including the session-key,
     * captcha, SMS, login and token calls. It is replaced whenever selectLoginType or
     * resetAccountRequest picks a request manager, so its session key belongs to the current login
     * type.
     */
    public AccountRequest accountRequest;

    /**
     * Stays 0 until the first global layout after the window first gains focus records the scroll
     * view's full height. Later layouts compare against it to detect the soft keyboard.
     */
    public int scrollTargetHeight;

    /**
     * Looked up in initView and kept for subclasses; nothing else in this class reads it after the
     * lookup.
     */
    public LinearLayout loginInputLayout;

    // 是否需要图片验证码
    public boolean isCaptchaRequired() {
        // Returns false by default; subclasses override it. The value is passed to
        // UCRequestManager each time a main-account request is built or reset.
        return false;
    }

    /**
     * Filled from the "appId" launch parameter in onCreate and sent with the credential login in
     * InterimTokenProcedure.
     */
    public String appId = "";

    /**
     * Filled from the "paasAppId" launch parameter in onCreate and passed to the credential login
     * beside appId.
     */
    public String paasAppId = "";

    // 登录按钮
    public TextView loginButton;

    // 用户名
    public RelativeLayout userNameLayout;

    // 用户名输入框
    public EditText usernameInput;

    // 密码
    public EditText passwordInput;

    // 记住密码
    public CheckBox rememberPasswordCheck;

    // 更多用户
    public ImageView moreUserImage;

    // 删除密码
    public View deletePasswordButton;

    // 删除用户名
    public View deleteUsernameButton;

    // 用户名、密码下划线
    public View userStatusView;

    /**
     * Captcha text input. It counts toward enabling the login button and is required by
     * CheckProcedure.
     */
    public EditText verifyCodeInput;

    /**
     * Custom view that shows loading, error or a decoded captcha image. Tapping it refreshes the
     * captcha unless it is still loading.
     */
    public VerifyImage verifyCodeImage;

    // Logo
    public ImageView logoImage;

    // 文字
    public TextView enteringText;

    // 许可协议
    public TextView licenseText;

    // 登录方式View
    public LoginTypeView loginTypeView;

    // 忘记密码
    public TextView forgetPasswordView;

    // 密码可见不可见切换按钮
    public CheckBox showPasswordCheck;

    // [协议] checkbox
    public CheckBox agreementCheck;

    // [用户协议] 选框layout
    public View agreementLayout;

    // 手机鉴权
    public MobilePopupHelper popupHelper;

    /**
     * Account type results keyed by the username the lookup callback reports. queryAccountType
     * fills it, and startLogin copies the cached type into the outgoing LoginData.
     */
    public Map<String, AccountTypeData> accountTypeCache = new HashMap<String, AccountTypeData>();

    /**
     * Types the user picked by hand in loginTypeView, keyed by trimmed username. When the username
     * field loses focus, a hit here is used instead of a new remote lookup.
     */
    public Map<String, Integer> loginTypeByAccount = new HashMap<String, Integer>();

    /**
     * Lets onWindowFocusChanged register its layout listener only once, on the first focus gain.
     */
    public boolean firstFocus = true;

    /**
     * 设置app id
     */
    public abstract String getAppKey();

    /**
     * 设置paas app id
     */
    public abstract String getPaasAppKey();

    /**
     * Used only for the main-account token request, together with both app keys.
     */
    public abstract String getAppSecret();

    /**
     * 设置环境
     */
    public abstract APIEnv getApiEnv();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 显示进度条
     */
    public abstract void showProgress();

    /**
     * 隐藏进度条
     */
    public abstract void hideProgress();

    /**
     * 保存登录数据
     */
    public abstract void saveLoginData(LoginData loginData);

    /**
     * 设置应用logo图片
     */
    public abstract int getLogoResId();

    /**
     * 初始化其他补充view，包括自定义的布局
     */
    public abstract void initExtraViews();

    /**
     * 当登录清空发送请求的时候需要做的工作
     */
    public abstract void onLoginRequested();

    /**
     * 当登录错误提示点击发生时
     */
    public void onLoginErrorClick() {

    }

    /**
     * 当customer 忘记密码点击发生时
     */
    public abstract void onForgetPasswordClick();

    /**
     * 查询customer对应的登录方式
     * @param username customer id
     * @param callBack 回掉
     */
    public abstract void requestAccountType(String username, AccountTypeCallBack callBack);

    /**
     * 获取customer name
     *
     * @return username
     */
    public String getUsername() {

        // 清除两端空白
        return usernameInput.getText().toString().trim();
    }

    /**
     * 初始化session key
     */
    public void resetAccountRequest(boolean refreshCode) {
        // Always builds a main-account (UC) request, whatever loginType holds. With refreshCode
        // true, it also fetches a new session key and captcha.
        accountRequest = UCRequestManager.getInstance(getApplicationContext(), getApiEnv(), isCaptchaRequired()).getRequest();
        if (refreshCode) {
            refreshVerifyCode();
        }
    }

    /**
     * Only true for a length of zero, so text made only of spaces counts as filled.
     */
    public final boolean isTextEmpty(EditText view) {
        return TextUtils.isEmpty(view.getText().toString());
    }

    /**
     * 根据手机号发送短信
     */
    public void sendSmsCode(String phone, String verifyCode) {
        // Sends the trimmed username, the phone and the second argument through the current
        // accountRequest. On success, the popup's countdown starts, and any info text returned by
        // the server is shown in it.
        LoginService.sendSms(getUsername(), phone, verifyCode, accountRequest, new BaseAccountCallback<SmsBean>() {

            @Override
            public void onFailure(String msg, int... code) {
                // If the failure carries no status code, no message is shown at all. The two known
                // phone codes fall back to their own texts, and any other code falls back to a
                // generic resend message.
                if (code.length > 0) {
                    if (code[0] == ResponseCommand.CHECK_PHONE_TEXT_FAILED.getStatus()) {
                        showErrorMessage(msg, ResponseCommand.CHECK_PHONE_TEXT_FAILED.getText());
                    } else if (code[0] == ResponseCommand.CHECK_PHONE_CODE_FAILED.getStatus()) {
                        showErrorMessage(msg, ResponseCommand.CHECK_PHONE_CODE_FAILED.getText());
                    } else {
                        showErrorMessage(msg, "发送短信失败，请重试");
                    }
                }
            }

            @Override
            public void onSuccess(BaseAccountResponse<SmsBean> resp) {
                showToast("发送短信成功");
                // popupHelper is set by PhoneVerifyProcedure, so this callback relies on the popup
                // already existing.
                popupHelper.startCountDown();
                if (resp != null && (resp.result != null)) {
                    popupHelper.showSmsInfo(resp.result.info);
                }
            }
        });
    }

    /**
     * 刷新验证码
     */
    public void refreshVerifyCode() {
        // Order matters: the old session key is dropped first, then a new one is requested, and
        // only its success triggers loadVerifyImage. An image request made without a fresh key
        // would use a stale session.
        clearVerifyCode();

        // 设置空的session key
        accountRequest.clearSessionKey();
        verifyCodeImage.showLoading();
        verifyCodeInput.setText("");

        // 获取session key
        LoginService.getSessionKey(accountRequest, new BaseAccountCallback<SessionKeyBean>() {

            // On a session-key failure, no image is requested, and the error state lets the user
            // tap to try again.
            @Override
            public void onFailure(String msg, int... code) {
                showErrorMessage(msg, "出现错误，验证码取不到啦，请稍后再试");
                verifyCodeImage.showError();
            }

            @Override
            public void onSuccess(BaseAccountResponse<SessionKeyBean> result) {
                loadVerifyImage();
            }
        });
    }

    /**
     * 验证手机号和验证码
     */
    public final void verifyPhoneCode(final Procedure procedure) {
        // Uses the phone and code typed into the popup plus the device id. On success, the popup
        // is closed and the paused procedure is advanced so the chain moves on to the token step.
        LoginService.verifySmsCode(popupHelper.getPhone(), popupHelper.getCode(), Util.getDeviceId(this),
                accountRequest, new BaseAccountCallback<LoginBean>() {

                    @Override
                    public void onFailure(String msg, int... code) {

                        // The status defaults to -1 when none is given. An empty message falls
                        // back to the phone-code text only for the matching status, and to a
                        // generic retry text otherwise.
                        int errCode = -1;
                        if ((code != null) && (code.length > 0)) {
                            errCode = code[0];
                        }
                        if ((errCode == ResponseCommand.VALIDATE_PHONE_CODE_FAILED.getStatus())
                                && TextUtils.isEmpty(msg)) {
                            msg = ResponseCommand.VALIDATE_PHONE_CODE_FAILED.getText();
                        } else if (TextUtils.isEmpty(msg)) {
                            msg = "发生错误，请重试";
                        }
                        // The popup stays open so the user can correct the code. Progress shown by
                        // the confirm click is hidden here, because the chain does not finish on
                        // this path.
                        popupHelper.onVerifyFailed();
                        showToast(msg);
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(BaseAccountResponse<LoginBean> result) {
                        // 短信验证成功
                        popupHelper.dismiss();
                        // Advances the same procedure instance that opened the popup, continuing
                        // the login chain from where it waited.
                        procedure.next();
                    }
                });
    }

    /**
     * 加载新验证码
     */
    public void loadVerifyImage() {
        // Requires a session key obtained by refreshVerifyCode. Every failure path ends in the
        // error state, so a tap can retry.
        LoginService.requestVerifyImage(accountRequest, new BaseAccountCallback<GenImageBean>() {

            @Override
            public void onFailure(String msg, int... code) {
                // A failure without a code shows the error state, so the user can tap to retry.
                if (code.length > 0) {
                    if (code[0] == ResponseCommand.SYS_BUSY.getStatus()) {
                        showErrorMessage(msg, ResponseCommand.SYS_BUSY.getText() + "，请重试");
                        verifyCodeImage.showError();
                    } else {
                        showToast("验证码获取失败，请点击重试");
                        verifyCodeImage.showError();
                    }
                } else {
                    showToast("验证码获取失败，请点击重试");
                    verifyCodeImage.showError();
                }
            }

            @Override
            public void onSuccess(BaseAccountResponse<GenImageBean> result) {
                // A null response, a null result or an empty image string all show the error state
                // instead of an image.
                if (result != null && result.result != null && !TextUtils.isEmpty(result.result.image)) {
                    verifyCodeImage.setImage(Util.decodeImage(result.result.image));
                } else {
                    verifyCodeImage.showError();
                }
            }
        });
    }

    /**
     * 恢复焦点
     */
    public void restoreFocus() {
        focus();
    }

    /**
     * 填充登录框
     */
    public void fillLoginForm(String name, String password, int loginType, boolean rememberPassword) {
        // Restores a saved form, for example from initData. A saved password hides the
        // show-password toggle. A type of 0, 1 or 2 is applied directly, and any other value such
        // as -1 triggers a remote lookup for the name.
        usernameInput.setText(name);
        passwordInput.setText(password);
        if (!TextUtils.isEmpty(password)) {
            // 记住密码时隐藏密码可见不可见选择框
            showPasswordCheck.setChecked(false);
            showPasswordCheck.setVisibility(View.GONE);
        }
        rememberPasswordCheck.setChecked(rememberPassword);
        updateLoginButtonState();
        AccountTypeData accountType = new AccountTypeData();
        accountType.setType(loginType);
        // For example, loginType 1 goes straight to selectLoginType(1, false). A stored value of 5
        // goes to queryAccountType, whose result hides the type selector.
        if ((loginType != LOGIN_SUB) && (loginType != LOGIN_MAIN) && (loginType != LOGIN_UNKNOW)) {
            queryAccountType(name);
        } else {
            selectLoginType(loginType, false);
        }
    }

    /**
     * Single place where the button's enabled flag and its opacity are changed together.
     */
    public final void setLoginButtonState(boolean enabled, float alpha) {
        loginButton.setEnabled(enabled);
        loginButton.setAlpha(alpha);
    }

    /**
     * Moves 0 to 10 px along x. CycleInterpolator(count) makes it oscillate count times within one
     * 100 ms run, and setRepeatCount(2) plays it three times in all. For example, count 3 gives 9
     * swings over about 300 ms.
     */
    public Animation createShakeAnimation(int count) {
        TranslateAnimation trans = new TranslateAnimation(0, 10, 0, 0);
        trans.setInterpolator(new CycleInterpolator(count));
        trans.setRepeatCount(2);
        trans.setDuration(100);
        return trans;
    }

    /**
     * Short toast centred on the screen; every message on this screen goes through here.
     */
    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The server message wins when non-empty; otherwise defaultMsg is shown. For example, ("",
     * "retry") shows "retry".
     */
    public void showErrorMessage(String msg, String defaultMsg) {
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        showToast(msg);
    }

    /**
     * Undoes unfocus after the login chain completes or fails. It also re-enables the login button
     * without checking the inputs, so the button can be enabled while a field is empty.
     */
    public void focus() {
        loginButton.setEnabled(true);
        usernameInput.setFocusable(true);
        usernameInput.setFocusableInTouchMode(true);
        moreUserImage.setFocusable(true);
        moreUserImage.setFocusableInTouchMode(true);
        moreUserImage.setEnabled(true);
        rememberPasswordCheck.setEnabled(true);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
    }

    /**
     * Must run after setContentView, because every lookup uses the login layout's ids. It also
     * wires every listener, and onCreate runs it before the subclass hooks so those hooks can use
     * the fields.
     */
    public final void initView() {
        // 登录框
        loginButton = (TextView) findViewById(R.id.btn_login);
        // 用户名
        userNameLayout = (RelativeLayout) findViewById(R.id.layout_user_name);
        usernameInput = (EditText) findViewById(R.id.edit_username);
        // 密文
        passwordInput = (EditText) findViewById(R.id.edit_password);

        // 记住密码checkbox
        rememberPasswordCheck = (CheckBox) findViewById(R.id.remember_pwd_cb);
        // 登录输入layout
        final ScrollView scrollView = (ScrollView) findViewById(R.id.layout_login_scroll);
        loginInputLayout = (LinearLayout) findViewById(R.id.layout_login_input);
        // 用户名输入的更多图片
        moreUserImage = (ImageView) findViewById(R.id.img_more_user);
        // 删除密码
        deletePasswordButton = findViewById(R.id.delete_psw);
        // 删除用户名信息
        deleteUsernameButton = findViewById(R.id.delete_usename);
        // 用户名和密码下划线
        userStatusView = findViewById(R.id.user_status);

        verifyCodeInput = (EditText) findViewById(R.id.edit_verify_code);

        verifyCodeImage = (VerifyImage) findViewById(R.id.verify_code_image);

        // logo
        logoImage = (ImageView) findViewById(R.id.logo_image);
        // The logo comes from the subclass through getLogoResId, so that method must return a
        // valid drawable id before views are built.
        logoImage.setImageResource(getLogoResId());

        // 欢迎xxx
        enteringText = (TextView) findViewById(R.id.tv_entering);

        // 底部版权信息
        licenseText = (TextView) findViewById(R.id.license_tv);

        // 登录方式
        loginTypeView = (LoginTypeView) findViewById(R.id.logintype);

        // 忘记密码
        forgetPasswordView = (TextView) findViewById(R.id.forget_pwd);
        // 显示密码开关
        showPasswordCheck = (CheckBox) findViewById(R.id.show_psw);
        // 协议选择框
        agreementCheck = (CheckBox) findViewById(R.id.agreement);
        agreementLayout = findViewById(R.id.layout_agreement);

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
        // 点击忘记密码
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onForgetPasswordClick();
            }
        });
        // 点击验证码图片
        verifyCodeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 验证码不在加载中时，才可以刷新验证码
                if (!verifyCodeImage.isLoading()) {
                    refreshVerifyCode();
                }
            }
        });
        // 登录点击
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the subclass hook runs, which usually starts the
                // login chain.
                hideSoftKeyboard();
                onLoginRequested();
            }
        });

        // The username has no visibility toggle, so null is passed. The password passes its
        // toggle, so the toggle is shown again when the field is emptied.
        bindInputWatcher(usernameInput, deleteUsernameButton, null);
        bindInputWatcher(passwordInput, deletePasswordButton, showPasswordCheck);

        // 验证码输入框内容事件
        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The captcha field only affects the button state; it has no clear button.
                updateLoginButtonState();
            }
        });

        // 登录方式点击
        loginTypeView.setListener(new OnLoginTypeSelectListener() {

            @Override
            public void onSelect(int type) {
                // A manual pick never hides the selector, and it is remembered for this username
                // so a later focus loss skips the remote lookup.
                selectLoginType(type, false);
                loginTypeByAccount.put(getUsername(), type);
            }
        });

        // 显示密码切换监听
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches move the caret to the end after switching the transformation, so
                // typing goes on at the end of the password.
                if (isChecked) {
                    // 显示密码
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // 选择密码尾部的文字，防止输入时，无法显示最新字符
                    try {
                        passwordInput.setSelection(passwordInput.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    try {
                        passwordInput.setSelection(passwordInput.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 错误点击
        findViewById(R.id.login_error).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLoginErrorClick();
            }
        });
    }

    /**
     * Errors with type -1, which CheckProcedure produces for empty fields, stop here: no captcha
     * refresh, no focus restore and no callback. Any other error fetches a new captcha, because
     * the old one has been used, and then reports to the callback if one is given.
     */
    public final void handleLoginError(ErrorData errorData, LoginCallBack callback) {

        if (errorData.type == -1) {
            return;
        }
        refreshVerifyCode();
        restoreFocus();

        if (callback == null) {
            return;
        }
        callback.onFailure(errorData);
    }

    /**
     * Launch parameters are read before views are built. An empty appId is only logged, and the
     * screen still loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_mix);

        appId = getStringParam("appId");

        paasAppId = getStringParam("paasAppId");

        if (TextUtils.isEmpty(appId)) {
            Log.e("UCLoginActivity: ", "app id为空");
        }
        // Fixed order: views first, then subclass views, then subclass data such as fillLoginForm,
        // which needs the inputs in place.
        initView();
        initExtraViews();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs only on the first focus gain, so repeat focus changes do not stack more layout
        // listeners on the scroll view.
        if (hasFocus && firstFocus) {
            firstFocus = false;

            final ScrollView scrollView = (ScrollView) findViewById(R.id.layout_login_scroll);

            // 更新scrollview
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The first layout records the full height. Any later layout where the view is
                    // shorter, for example 1200 px recorded and 700 px now, scrolls down by the
                    // recorded height to bring the inputs above the keyboard.
                    if (scrollTargetHeight == 0) {
                        scrollTargetHeight = scrollView.getMeasuredHeight();
                    } else {
                        // 有键盘
                        if (scrollView.getMeasuredHeight() < scrollTargetHeight) {
                            scrollView.smoothScrollTo(0, scrollTargetHeight);
                        }
                    }
                }
            });
        }
    }

    /**
     * The data is persisted through the subclass before the caller is told of success.
     */
    public final void handleLoginSuccess(LoginData loginData, LoginCallBack callback) {

        saveLoginData(loginData);

        if (callback != null) {
            callback.onSuccess(loginData);
        }
    }

    /**
     * 每次按键的时候，更新登陆按钮
     */
    public void updateLoginButtonState() {
        // All three fields must be non-empty. For example, user "a", password "x" and an empty
        // captcha leave the button disabled at 30% opacity.
        if (isTextEmpty(usernameInput) || isTextEmpty(passwordInput) || isTextEmpty(verifyCodeInput)) {
            setLoginButtonState(false, 0.3f);
        } else {
            setLoginButtonState(true, 1.0f);
        }
    }

    /**
     * 登陆类型改变
     */
    public boolean selectLoginType(int type, boolean hideTypeSelect) {

        // Returns false only when the same main or sub type is picked again and a request already
        // exists; then nothing is rebuilt and the captcha is kept. Any other call rebuilds
        // accountRequest and returns true.
        int previousType = loginType;

        // 登录方式没变
        if ((previousType == type) && ((type == LOGIN_MAIN) || (type == LOGIN_SUB))) {
            if (accountRequest != null) {
                if (hideTypeSelect) {
                    loginTypeView.setVisibility(View.GONE);
                }
                return false;
            }
        }

        // 主账号
        if (type == LOGIN_MAIN) {
            // The main type uses the UC manager, which honours isCaptchaRequired. The sub branch
            // below uses the PAAS manager, which takes no captcha flag.
            accountRequest = UCRequestManager.getInstance(this, getApiEnv(), isCaptchaRequired()).getRequest();
            loginType = type;
            if (hideTypeSelect) {
                loginTypeView.setVisibility(View.GONE);
            }
        } else if (type == LOGIN_SUB) {
            accountRequest = PAASRequestManager.getInstance(this, getApiEnv()).getRequest();
            loginType = type;
            if (hideTypeSelect) {
                loginTypeView.setVisibility(View.GONE);
            }
        } else {
            // 无法判断，显示登录方式选择，默认为主账号
            loginTypeView.setVisibility(View.VISIBLE);
            // Type 2 or any unexpected value shows the selector, marks option 1 and falls back to
            // the main-account request. hideTypeSelect is ignored on this path.
            loginTypeView.setSelect(1);
            loginType = LOGIN_MAIN;
            accountRequest = UCRequestManager.getInstance(this, getApiEnv(), isCaptchaRequired()).getRequest();
        }

        // 登录方式变了，刷新一下。SessionId才更新，才能进行后续操作
        if (previousType != loginType) {
            // For example, -1 to 1, or 1 to 0, refreshes the captcha, but going from 1 to an
            // unknown type leaves loginType at 1 and skips the refresh.
            refreshVerifyCode();
        }
        return true;
    }

    /**
     * 清除验证码输入内容
     */
    public void clearVerifyCode() {
        // Null-checked because this can run before initView has set the field.
        if (verifyCodeInput != null) {
            verifyCodeInput.setText("");
        }
    }

    public final void hideSoftKeyboard() {
        // peekDecorView returns null if the window has no decor yet; then there is no token to
        // hide the keyboard for.
        View decorView = getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * Locks the form while the login chain runs; it is started from the chain's onStart.
     */
    public void unfocus() {
        usernameInput.setFocusable(false);
        moreUserImage.setFocusable(false);
        moreUserImage.setFocusableInTouchMode(false);
        moreUserImage.setEnabled(false);
        rememberPasswordCheck.setEnabled(false);
        passwordInput.setFocusable(false);
        loginButton.setEnabled(false);
    }

    /**
     * Adds text and focus listeners to one input. The focus state is stored as a tag under
     * R.id.btn_login, so the text watcher shows the clear button only while the field is focused.
     */
    public final void bindInputWatcher(final EditText input, final View clearButton, final CheckBox checkBox) {
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit before the clear button is updated.
                updateLoginButtonState();

                // An emptied field hides its clear button and shows the optional toggle again.
                if (TextUtils.isEmpty(input.getText().toString())) {
                    clearButton.setVisibility(View.GONE);

                    if (checkBox != null) {
                        checkBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The tag is missing until the first focus change, so edits made in code
                    // before that, such as fillLoginForm, never show the clear button.
                    if (input.getTag(R.id.btn_login) != null && (Boolean) input.getTag(R.id.btn_login)) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(input.getText().toString())) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    // Only the username field starts type detection when it loses focus. A manual
                    // pick stored for the name wins; otherwise a remote lookup runs. An empty name
                    // does neither.
                    if (input == usernameInput) {
                        String username = getUsername();
                        if (!TextUtils.isEmpty(username)) {
                            Integer savedLoginType = loginTypeByAccount.get(username);
                            if (savedLoginType == null) {
                                queryAccountType(username);
                            } else {
                                selectLoginType(savedLoginType, false);
                            }
                        }
                    }
                }
                // Stored after the branch so that text watchers fired later see the new focus
                // state.
                input.setTag(R.id.btn_login, hasFocus);
            }
        });
    }

    /**
     * Builds one LoginData from the current inputs, with the username trimmed and the password and
     * captcha as typed, then runs the steps in a fixed order: check, credential login, optional
     * SMS check, token. Extra procedures run after the token step.
     */
    public void startLogin(final LoginCallBack loginCallBack, List<Procedure> additionalProcedures) {
        LoginData loginRequest = new LoginData();
        loginRequest.account = getUsername();
        loginRequest.password = passwordInput.getText().toString();
        loginRequest.verifyCode = verifyCodeInput.getText().toString();

        // The type comes from the remote lookup cache only; a hand-picked type is not copied into
        // accountType here.
        AccountTypeData accountTypeCache = this.accountTypeCache.get(loginRequest.account);
        if (accountTypeCache != null) {
            loginRequest.accountType = accountTypeCache.getType();
        }

        // No type chosen yet defaults to main; CheckProcedure later copies this field into the
        // request data.
        if (loginType == -1) {
            loginType = LOGIN_MAIN;
        }

        ProcedureManger pm = new ProcedureManger();
        pm.setData(loginRequest);

        // 提交账户数据校验
        pm.addProcedure(new CheckProcedure());

        // 提交账户查询
        pm.addProcedure(new InterimTokenProcedure());

        // 提交手机验证码验证
        pm.addProcedure(new PhoneVerifyProcedure());

        // 提交密钥获取
        pm.addProcedure(new RealTokenProcedure());

        // A null list adds nothing; the entries are queued in list order after RealTokenProcedure.
        if (additionalProcedures != null) {
            for (Procedure p : additionalProcedures) {
                pm.addProcedure(p);
            }
        }
        pm.setListener(new OnProcedureListener() {

            @Override
            public void onSuccess(Object output) {
                LoginData loginRequest = (LoginData) output;

                // The session key is dropped once the login succeeds, and both request managers
                // are then reset.
                accountRequest.clearSessionKey();

                handleLoginSuccess(loginRequest, loginCallBack);

                // Both managers are reset after the success hooks run, whichever type was used, so
                // the next login builds fresh requests.
                UCRequestManager.getInstance(MixLoginActivity.this, getApiEnv(), isCaptchaRequired()).reset();
                PAASRequestManager.getInstance(MixLoginActivity.this, getApiEnv()).reset();
            }
            @Override
            public void onStart() {
                showProgress();
                unfocus();
            }

            @Override
            public void onComplete(Object output) {
                hideProgress();
                focus();
            }

            @Override
            public void onFail(Object output) {
                ErrorData errorData = (ErrorData) output;
                showToast(errorData.message);
                handleLoginError(errorData, loginCallBack);
            }
        });
        // The chain's input comes only from the data set by setData above.
        pm.startNoData();
    }

    /**
     * 获取实时Token
     */
    public class RealTokenProcedure extends Procedure {

        /**
         * Last built-in step: it fetches the real token and stores it on the shared LoginData.
         * Failures carry error type 1, so handleLoginError refreshes the captcha and calls back.
         */
        private RealTokenProcedure() {
        }

        @Override
        public void execute(Object input) {

            // Reads the shared data, whose loginType was set by CheckProcedure, to choose which
            // token request to make.
            final LoginData loginRequest = (LoginData) getData();

            CommonCallback callback = new CommonCallback() {

                @Override
                public void onFailure(String msg, int code, String errorResp) {
                    // Every failure gets a fixed message, but it keeps the server's status code.
                    ErrorData errorData = new ErrorData("登录失败，请重试", code, 1);
                    deliver(errorData);
                }

                @Override
                public void onSuccess(Object output) {
                    LoginData loginRequest = (LoginData) getData();
                    loginRequest.realTokenData = (RealTokenData) output;
                    if (loginRequest.realTokenData == null) {
                        ErrorData errorData = new ErrorData("登录失败，请重试", -1, 1);
                        deliver(errorData);
                    } else {
                        proceed(loginRequest);
                    }
                }
            };

            // Main accounts request the token with both app keys and the secret; sub accounts use
            // only the session held by accountRequest.
            if (loginRequest.loginType == LOGIN_MAIN) {
                LoginService.requestRealTokenByApp(getPaasAppKey(), getAppKey(), getAppSecret(),
                        accountRequest, callback);
            } else {
                LoginService.requestRealToken(accountRequest, callback);
            }
        }
    }

    /**
     * 手机短信验证组件
     */
    public class PhoneVerifyProcedure extends Procedure {

        /**
         * Optional step that opens the SMS popup and waits. The chain continues only through
         * verifyPhoneCode calling next on this instance.
         */
        private PhoneVerifyProcedure() {
        }

        @Override
        public boolean canHandle(Object output) {
            // Accepts only a non-null Boolean true. InterimTokenProcedure hands true forward only
            // when the server asks for SMS verification.
            return (output != null) && ((Boolean) output);
        }

        @Override
        public void execute(Object input) {

            // Progress is hidden because the chain now waits for user input in the popup.
            hideProgress();

            // 创建弹出层
            popupHelper = new MobilePopupHelper(MixLoginActivity.this);
            // A new popup is created for each run and stored in popupHelper, which sendSmsCode and
            // verifyPhoneCode then use.
            popupHelper.show(loginButton, true);
            popupHelper.setTitle("请进行手机短信验证后登录");

            popupHelper.setOnSendSmsClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendSmsCode(popupHelper.getPhone(), Util.getDeviceId(MixLoginActivity.this));
                }
            });

            popupHelper.setOnConfirmClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty phone or code is rejected locally, without a request, and the popup
                    // stays open.
                    if (popupHelper.isInputEmpty()) {
                        showToast("手机号和验证码不能为空");
                        return;
                    }
                    // Progress is shown again while the code is checked; verifyPhoneCode hides it
                    // on failure.
                    showProgress();
                    verifyPhoneCode(PhoneVerifyProcedure.this);
                }
            });
        }
    }

    /**
     * 中间token获取
     */
    public class InterimTokenProcedure extends Procedure {

        /**
         * Sends the credentials and captcha with the device id and app ids. Plain success moves on
         * with next, and the SMS-required status moves on with proceed(true).
         */
        private InterimTokenProcedure() {
        }

        @Override
        public void execute(Object input) {
            LoginData loginRequest = (LoginData) getData();

            String userDevice = Util.getDeviceId(MixLoginActivity.this);

            // Password and captcha are sent as typed, and the account is trimmed by startLogin.
            LoginService.login(appId, loginRequest.account, loginRequest.password, loginRequest.verifyCode, userDevice,
                    paasAppId, getAppKey(), accountRequest,
                    new BaseAccountCallback<LoginBean>() {

                        @Override
                        public void onFailure(String msg, int... code) {

                            // The status defaults to -1 when none is given, and it is passed on as
                            // the error's code.
                            int errCode = -1;
                            if ((code != null) && (code.length > 0)) {
                                errCode = code[0];
                            }

                            // This status is sent on the failure path but means the password was
                            // accepted. It hands true to the next step so that the SMS popup runs
                            // instead of reporting an error.
                            if (errCode == ResponseCommand.UC_LOGIN_SUCCESS_NEED_SMS_VERIFYY.getStatus()) {
                                // 在帐号密码验证通过情况下才需要，需要短信验证
                                proceed(true);
                                return;
                            }
                            else if (errCode == ResponseCommand.CHECK_CODE_FAILED.getStatus()) {
                                // 验证码验证失败
                                msg = TextUtils.isEmpty(msg) ? ResponseCommand.CHECK_CODE_FAILED.getText() : msg;
                            } else if (errCode == ResponseCommand.ACCT_PWD_FAILED.getStatus()) {
                                // 账号，密码错误
                                msg = TextUtils.isEmpty(msg) ? ResponseCommand.ACCT_PWD_FAILED.getText() : msg;
                            } else if (errCode == ResponseCommand.NOT_DATA.getStatus()
                                    || errCode == ResponseCommand.ERROR.getStatus()
                                    || errCode == ResponseCommand.NET_ERROR.getStatus()) {
                                // Data, generic and network errors always replace the server text
                                // with a fixed retry message. For the captcha and password
                                // statuses, the server text is kept when present.
                                msg = "登录失败，请重试";
                            }
                            // Type 0 is not -1, so handleLoginError refreshes the captcha and
                            // notifies the callback.
                            ErrorData errorData = new ErrorData(msg, errCode, 0);
                            deliver(errorData);
                        }

                        @Override
                        public void onSuccess(BaseAccountResponse<LoginBean> result) {

                            // Moves on without passing true, so nothing is handed to
                            // PhoneVerifyProcedure.
                            next();
                        }
                    });
        }
    }

    /**
     * First step: checks the three inputs locally, in the order username, password, captcha, and
     * stops at the first empty one.
     */
    public class CheckProcedure extends Procedure {

        private CheckProcedure() {
        }

        @Override
        public void execute(Object input) {
            // The data was built by startLogin, and only its loginType is written here.
            LoginData loginRequest = (LoginData) getData();

            // 用户名
            if (usernameInput.getText().length() == 0) {
                // Error type -1 makes handleLoginError return at once, so an empty field keeps the
                // current captcha and does not reach the callback.
                ErrorData errorData = new ErrorData("用户名或者密码不能为空", -1, -1);
                deliver(errorData);
                return;
            }

            // 密码判断
            if (passwordInput.getText().length() == 0) {
                ErrorData errorData = new ErrorData("用户名或者密码不能为空", -1, -1);
                deliver(errorData);
                return;
            }

            // 验证码判断
            if (verifyCodeInput.getText().length() == 0) {
                ErrorData errorData = new ErrorData("验证码不能为空", -1, -1);
                deliver(errorData);
                return;
            }
            // Copied from the activity after startLogin has replaced -1 with LOGIN_MAIN, so
            // RealTokenProcedure always sees 0 or 1.
            loginRequest.loginType = loginType;

            // Reached only when all three fields are non-empty.
            next();
        }
    }

    /**
     * Asks the subclass to resolve the account's type and applies the answer with the selector
     * hidden. An unknown answer still shows it through selectLoginType.
     */
    public final void queryAccountType(String customerId) {
        requestAccountType(customerId, new AccountTypeCallBack() {

            @Override
            public void onFailure(String msg, int... errorNo) {
                // A failure whose first code is 9999 is treated as a main account; a missing code
                // or any other code falls back to the unknown case and shows the selector.
                if (errorNo == null || errorNo.length == 0 || errorNo[0] != 9999) {
                    selectLoginType(LOGIN_UNKNOW, true);
                } else {
                    selectLoginType(LOGIN_MAIN, true);
                }

            }

            @Override
            public void onSuccess(String username, AccountTypeData accountType) {
                // The type is applied first, then cached under the username the callback reports,
                // which startLogin later reads; a null result is treated as unknown and cached
                // nowhere.
                if (accountType != null) {
                    selectLoginType(accountType.getType(), true);
                    MixLoginActivity.this.accountTypeCache.put(username, accountType);
                } else {
                    selectLoginType(LOGIN_UNKNOW, true);
                }
            }
        });
    }

}
