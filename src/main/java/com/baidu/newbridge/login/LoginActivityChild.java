/*
 * Login screen built on MixLoginActivity: it supplies the environment, keys, logo and account-type
 * lookup that the base class asks for, and adds a saved-account dropdown, agreement text and help
 * links. A login runs only after the agreement box is ticked. The LoginData then passes through
 * PermissionProcedure, which applies only to loginType 0, and AccountEdition, which fill in mainId
 * and editionType. saveLoginData maps those fields into AccountUtils and routes to the main
 * module. The success callback keeps a most-recent-first account history and persists at most five
 * entries; UserListAdapter shows and deletes entries from that history, and
 * showProgress/hideProgress create and close the loading dialog.
 */
package com.baidu.newbridge.login;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.lib.account.common.ResponseCommand;
import com.baidu.crm.lib.account.http.APIEnv;
import com.baidu.crm.lib.account.http.AccountTypeCallBack;
import com.baidu.crm.lib.account.model.AccountTypeData;
import com.baidu.crm.lib.account.model.ErrorData;
import com.baidu.crm.lib.account.model.LoginData;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.crm.lib.account.sample.LoginCallBack;
import com.baidu.crm.lib.account.sample.MixLoginActivity;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.utils.device.DensityUtil;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.baidupush.request.BdPushRequest;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.home.utils.FreeShopManager;
import com.baidu.newbridge.login.entity.AccountTypeModel;
import com.baidu.newbridge.login.entity.User;
import com.baidu.newbridge.login.preonline.model.AppPreOnlineConfigResponse;
import com.baidu.newbridge.login.preonline.request.AppPreOnlineConfigRequest;
import com.baidu.newbridge.login.request.AccountRequest;
import com.baidu.newbridge.login.utlis.LoginUtils;
import com.baidu.newbridge.mine.config.model.ScreenConfig;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.mine.subaccount.request.SubAccountRequest;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.function.CuidUtils;
import com.baidu.newbridge.utils.function.ProgressLoading;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.update.UpdateUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.UserAgreement;
import com.baidu.newbridge.view.bridgepopwindow.CustomGoDownShadowPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 *
 */
public class LoginActivityChild extends MixLoginActivity {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PASS_ID_B2B = "6";
    public AlertDialog loadingDialog;
    public ListView userListView;
    public CustomGoDownShadowPopupWindow userPopup;
    /**
     * Saved login history, most recent first. It is null until initData loads it or a first login
     * creates it, and the dropdown adapter holds this same list object once built.
     */
    public List<User> userList = null;
    public UserListAdapter mUserAdapter;
    /**
     * Account of the user last restored or saved; removeUser compares entries against it to decide
     * whether the stored last user must change.
     */
    public String lastAccount = "";
    public UpdateUtils updateUtils;
    /**
     * Cached lazily by isCaptchaRequired; it stays null while DataManger has nothing stored for
     * ScreenConfig.
     */
    public ScreenConfig screenConfig;

    @Override
    public String getAppKey() {
        // The base class receives the app's version name as its app key.
        return MobileUtil.getVersionName();
    }

    @Override
    public String getAppSecret() {
        return LoginUtils.encryptOaid();
    }

    @Override
    public String getPaasAppKey() {
        // Gateway host plus the real-token path, handed to the base class as the PaaS app key.
        return BridgeGatewayApi.getGatewayHost() + "/login/acg/mainAccount/getRealToken";
    }

    @Override
    public APIEnv getApiEnv() {
        // Flags are checked in a fixed order, so ONLINE wins over OFFLINE, which wins over
        // PREONLINE, if several are true; with none set the RD environment is used.
        if (APP.isOnline()) {
            return APIEnv.ONLINE;
        }
        if (APP.isOffline()) {
            return APIEnv.OFFLINE;
        }
        if (APP.isPreOnline()) {
            return APIEnv.PREONLINE;
        }
        return APIEnv.RD;
    }

    @Override
    public void initExtraViews() {
        // The arrow beside the username field opens the saved-account dropdown.
        moreUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserDropdown();
            }
        });
    }

    @Override
    public void saveLoginData(final LoginData loginData) {
        // Without LoginData or its realTokenData nothing can be saved, so the attempt is reported
        // as failed and the captcha is refreshed.
        if (loginData != null && loginData.realTokenData != null) {
            RealTokenData realTokenData = loginData.realTokenData;
            // loginType 0 uses the token layout: the user id and token fill mainAccount and
            // subAccount, mainId comes from the permission step, and no session id is kept.
            // Example: userId u1, token t1, mainId m1 and account a1 make saveAccount receive (m1,
            // null, u1, t1, null, null, null, a1).
            if (loginData.loginType == 0) {
                onLoginSucceeded(
                        null,
                        loginData.mainId,
                        loginData.account,
                        realTokenData.getUserId(),
                        realTokenData.getToken(),
                        null, null, null,
                        loginData
                );
            } else {
                // Other login types keep the session id and use the real token's user id as
                // mainId; mainAccount and subAccount stay null.
                onLoginSucceeded(
                        realTokenData.getSessionId(),
                        realTokenData.getUserId(),
                        loginData.account,
                        null, null, null, null, null,
                        loginData
                );
            }
        } else {
            onLoginFailed();
        }
    }

    /**
     * The parameter order differs from saveAccountAndNavigate, which takes mainAccount before
     * accountId; the call below reorders them, so both signatures must be kept in step when
     * edited.
     */
    public final void onLoginSucceeded(
            String sessionId, String mainId, String accountId,
            String mainAccount, String subAccount, String userName,
            String userImage, String roleName, LoginData loginData
    ) {
        saveAccountAndNavigate(sessionId, mainId, mainAccount, accountId,
                subAccount, userName, userImage, roleName, loginData);
        // These calls run after the account is stored and navigation has started. They fetch the
        // pre-online flow flag, register the device for push and record the login time under
        // appStartTime.
        requestPreOnlineConfig();
        new BdPushRequest(this).saveDevice(false);
        PreferencesUtil.putLong("appStartTime", System.currentTimeMillis());
    }

    /**
     * Refreshing the verify code makes the user enter a new captcha for the next attempt.
     */
    public final void onLoginFailed() {
        ToastUtil.showToast("登录失败");
        refreshVerifyCode();
    }

    public final void saveAccountAndNavigate(
            String sessionId, String mainId, String mainAccount, String accountId,
            String subAccount, String userName, String userImage, String roleName,
            LoginData loginData
    ) {
        // AccountUtils.saveAccount takes (mainId, sessionId, mainAccount, subAccount, userName,
        // roleName, userImage, accountId), so roleName and userImage trade places relative to this
        // method's parameters.
        AccountUtils.getInstance().saveAccount(mainId, sessionId, mainAccount, subAccount,
                userName, roleName, userImage, accountId);
        // editionType was set on loginData by AccountEdition, which falls back to 1 when its
        // lookup fails.
        AccountUtils.getInstance().saveEditionType(loginData.editionType);
        // Navigation happens only after the account and edition are stored, so the main module
        // starts with them in place.
        startTargetModule(new BARouterModel("main"));
        BARouter.finishModule("login");
    }

    @Override
    public int getLogoResId() {
        return com.baidu.crm.app.aipurchase.R.drawable.app_icon;
    }

    public final void requestPreOnlineConfig() {
        // Only the success path is handled. A missing response or router leaves the stored flow
        // flag unchanged.
        new AppPreOnlineConfigRequest(this).requestConfig(new NetworkRequestCallBack<AppPreOnlineConfigResponse>() {
            @Override
            public void onSuccess(AppPreOnlineConfigResponse data) {
                if (data != null && data.getRouter() != null) {
                    AccountUtils.getInstance().saveFlowFlag(data.getRouter().getFlowFlag());
                }
            }
        });
    }

    @Override
    public void onLoginRequested() {
        // Login is blocked until the agreement is accepted; the agreement row is shaken with
        // createShakeAnimation(1) instead.
        if (!agreementCheck.isChecked()) {
            agreementLayout.startAnimation(
                    createShakeAnimation(1)
            );
            return;
        }
        // The steps run in list order. PermissionProcedure, whose canHandle accepts only loginType
        // 0, resolves mainId first, and AccountEdition then reads that mainId when the token
        // carries no user id.
        List<Procedure> steps = new ArrayList<>();
        steps.add(new PermissionProcedure());
        steps.add(new AccountEdition());
        LoginCallBack callback = new LoginCallBack() {
            @Override
            public void onSuccess(LoginData data) {
                User newUser = new User();
                // The password is kept in the User record only when remember-password is ticked.
                boolean checked = rememberPasswordCheck.isChecked();
                newUser.isRememberPassword = checked;
                newUser.account = data.account;
                newUser.type = data.accountType;
                if (checked) {
                    newUser.password = data.password;
                }
                AccountUtils.getInstance().saveLastUser(newUser);
                boolean exists = false;
                // Move-to-front by account: an existing entry with the same account is removed and
                // the new record is placed at index 0; otherwise the new record is simply
                // prepended. The loop breaks right after the change.
                if (userList != null && userList.size() > 0) {
                    for (User existing : userList) {
                        if (existing.account.equals(newUser.account)) {
                            userList.remove(existing);
                            userList.add(0, newUser);
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        userList.add(0, newUser);
                    }
                } else {
                    userList = new ArrayList<>();
                    userList.add(newUser);
                }
                // Only the first five entries are persisted. Example: with six users in memory,
                // the oldest is left out of storage but stays in userList for this activity.
                List<User> displayList = userList.size() > 5
                        ? userList.subList(0, 5)
                        : userList;
                AccountUtils.getInstance().saveUserList(displayList);

                // All WebView cookies are cleared after each login. createInstance must run before
                // CookieSyncManager.getInstance; API 21 and above write the change with flush, and
                // older versions use sync.
                CookieSyncManager.createInstance(LoginActivityChild.this);
                CookieManager manager = CookieManager.getInstance();
                manager.removeAllCookie();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    manager.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }

            @Override
            public void onFailure(ErrorData data) {
            }
        };
        // startLogin comes from MixLoginActivity and receives both the result callback and the
        // procedure chain.
        startLogin(callback, steps);
    }

    @Override
    public void onLoginErrorClick() {
        // The help-center URL carries the package name, version name, app id and device CUID as
        // query parameters, and it opens with the title 我的客服.
        String domain = "https://ufosdk.baidu.com";
        String path = "/ufosdk/helpCenter/dBV%2B216lm9ETG2UXu%2FJySA%3D%3D";
        String query = "?pkgname=" + getPackageName()
                + "&appvn=" + MobileUtil.getVersionName()
                + "&appid=YOUR_APP_ID"
                + "&baiducuid=" + CuidUtils.getCuid();

        String fullUrl = domain + path + query;
        ClickUtils.openUrlWithTitle(this, fullUrl, "我的客服");
    }

    @Override
    public void showProgress() {
        // Creates the login loading dialog; hideProgress closes it again through dismissDialog.
        showDialog();
    }

    @Override
    public void onForgetPasswordClick() {
        // The message has two numbered lines. The first embeds a clickable link, and the second
        // explains where sub-account passwords are changed.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("1、主账号：请登录百度账户安全中心");

        // The link text and its target are the same address; tapping it opens WebViewActivity
        // titled 修改密码.
        SpannableString htmlLink = makeClickableLink(
                "https://aq.baidu.com/new/#/findpwd",
                "https://aq.baidu.com/new/#/findpwd",
                "修改密码",
                null
        );
        builder.append(htmlLink);
        builder.append("修改密码");

        builder.append("\n");
        builder.append("2、子账号：请使用主账号修改，修改路径，首页--子账号设置");

        CustomAlertDialog.Builder dialogBuilder = new CustomAlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(builder);
        // Without LinkMovementMethod, the ClickableSpan inside the message would not receive taps.
        dialogBuilder.setMovementMethod(LinkMovementMethod.getInstance());
        dialogBuilder.setMessageLeftAligned(true);
        dialogBuilder.setNegativeButton("确定", null);
        dialogBuilder.create().show();
    }

    /**
     * Wraps all of linkText in a grey, underlined ClickableSpan that opens url in WebViewActivity
     * with title. The caller must also set LinkMovementMethod on the TextView for taps to
     * register.
     */
    public final SpannableString makeClickableLink(
            @NonNull String linkText,
            String url,
            String title,
            String description
    ) {
        SpannableString spannableString = new SpannableString(linkText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.jumpWebViewActivity(LoginActivityChild.this, url, title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#999999"));
                ds.setUnderlineText(true);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at either edge outside the link, so the
        // text builders that follow do not widen it.
        spannableString.setSpan(clickableSpan, 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public boolean isCaptchaRequired() {
        // The config is loaded until a non-null one is found; a null result is tried again on the
        // next call.
        if (screenConfig == null) {
            screenConfig = (ScreenConfig) DataManger.getInstance().load(ScreenConfig.class);
        }
        // A captcha is needed only when the stored config has getAndroidUCLoginLagacy equal to 1;
        // with no config there is no captcha.
        return screenConfig != null && screenConfig.getAndroidUCLoginLagacy() == 1;
    }

    @Override
    public void requestAccountType(String account, final AccountTypeCallBack callback) {
        // Adapts SubAccountRequest's callback to the base class's AccountTypeCallBack. The queried
        // account is returned with the data, and on failure the message is passed before the code.
        new SubAccountRequest(this).queryAccountType(account, new NetworkRequestCallBack<AccountTypeData>() {
            @Override
            public void onSuccess(AccountTypeData data) {
                callback.onSuccess(account, data);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFailure(msg, code);
            }
        });
    }

    @Override
    public void hideProgress() {

        dismissDialog();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, BaseFragActivity.closeApplication is called as well.
        super.onBackPressed();
        BaseFragActivity.closeApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the status bar gets a white background with dark icons.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // updateUtils is created here and released in onDestroy, so that release relies on
        // onCreate having run.
        updateUtils = new UpdateUtils(this);
        updateUtils.checkUpdate();
        // The debug float view is shown here, updated in onResume and removed in onDestroy.
        Debug.getInstance().showIfEnabled(this);
        FreeShopManager.getInstance().clearCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateUtils.release();
        Debug.getInstance().removeFloatView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.getInstance().onActivityResume(this);
    }

    public void dismissDialog() {
        // There is nothing to close if showDialog never ran. Errors from dismiss are printed and
        // otherwise ignored.
        if (loadingDialog == null) {
            return;
        }
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求账号权限并记录主账号 ID
     */
    public class PermissionProcedure extends Procedure {

        @Override
        public boolean canHandle(Object o) {
            // Limits this step to loginType 0; other login types skip the permission lookup.
            return ((LoginData) getData()).loginType == 0;
        }

        @Override
        public void execute(Object o) {
            LoginData loginData = (LoginData) getData();
            RealTokenData realTokenData = loginData.realTokenData;
            // A preliminary account, with the user id and token as mainAccount and subAccount, is
            // stored before the permissions call. It matches the loginType 0 layout in
            // saveLoginData except that mainId is not yet known.
            AccountUtils.getInstance().saveAccount(
                    null, null, realTokenData.getUserId(), realTokenData.getToken(),
                    null, null, null, loginData.account
            );
            // The chain continues only from this callback. Success with a function list sets
            // mainId and proceeds; an empty result or a failure delivers an ErrorData with code 3
            // and refreshes the captcha.
            SubPermissionManger.requestPermissions(new NetworkRequestCallBack<PermissionListModel>() {
                @Override
                public void onSuccess(PermissionListModel data) {
                    if (data == null || data.getFuncList() == null) {
                        // The error carries the NOT_DATA status and the response serialized with
                        // GsonHelper in its detail text.
                        deliver(new ErrorData("登录失败", ResponseCommand.NOT_DATA.getStatus(), 3, "请求权限失败:" + GsonHelper.toJson(data)));
                        refreshVerifyCode();
                        return;
                    }
                    LoginData loginData = (LoginData) getData();
                    loginData.mainId = data.getMainId();
                    proceed(loginData);
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    deliver(new ErrorData(errMsg, errNo, 3));
                    refreshVerifyCode();
                }
            });
            // This runs as soon as the request is issued, not after its response arrives.
            AccountUtils.getInstance().notifyAccountChanged();
        }
    }

    /**
     * Looks up the account's edition type and stores it on LoginData as editionType. An empty
     * response or a failure falls back to 1, and both paths proceed, so this step does not stop
     * the login.
     */
    public class AccountEdition extends Procedure {
        @Override
        public void execute(Object arg) {
            final LoginData loginData = (LoginData) getData();
            RealTokenData realTokenData = loginData.realTokenData;
            // The query uses the real token's user id and falls back to mainId when the id is
            // empty. Example: an empty userId with mainId m1 queries m1.
            String mainAccount = TextUtils.isEmpty(realTokenData.getUserId()) ? loginData.mainId : realTokenData.getUserId();
            new AccountRequest(LoginActivityChild.this).requestAccountType(mainAccount, new NetworkRequestCallBack<AccountTypeModel>() {
                @Override
                public void onSuccess(AccountTypeModel data) {
                    LoginData loginData = (LoginData) getData();
                    if (data != null) {
                        loginData.editionType = data.getUserEditionType();
                    } else {
                        loginData.editionType = 1;
                    }
                    proceed(loginData);
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    LoginData loginData = (LoginData) getData();
                    loginData.editionType = 1;
                    proceed(loginData);
                }
            });
        }
    }

    @Override
    public void initData() {
        // Builds the trial link and the agreement text, then restores the last user. Any exception
        // during the restore falls back to resetAccountRequest(true), the same as having no saved
        // user.
        setupTrialLink();
        setupAgreementText();
        try {
            User user = AccountUtils.getInstance().getLastUser();
            if (user != null) {
                // resetAccountRequest gets false when a saved user fills the form and true when
                // the form starts empty.
                resetAccountRequest(false);
                // lastAccount is recorded so removeUser can tell when the restored user is
                // deleted.
                lastAccount = user.account;
                fillLoginForm(user.getAccount(), user.getPassword(), user.type, user.isRememberPassword);
                deleteUsernameButton.setVisibility(View.VISIBLE);
            } else {
                resetAccountRequest(true);
            }
            userList = AccountUtils.getInstance().getUserList();
            // The dropdown arrow is shown only when saved history exists.
            if (userList != null && userList.size() > 0) {
                moreUserImage.setVisibility(View.VISIBLE);
            } else {
                moreUserImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetAccountRequest(true);
        }
    }

    /**
     * Colors 入驻体验 blue. A tap opens the web host's feedback page with from and noheader query
     * parameters and an empty title.
     */
    public final void setupTrialLink() {
        SpannableString trialText = new SpannableString("入驻体验");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3389EF"));
        trialText.setSpan(colorSpan, 0, trialText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        enteringText.setText(trialText);
        enteringText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String base = BridgeGatewayApi.getWebHost();
                String feedbackUrl = base + "/m/feedback" + "?from=aff_login_android&noheader=1";
                WebViewActivity.jumpWebViewActivity(LoginActivityChild.this, feedbackUrl, "");
            }
        });
    }

    /**
     * Produces 已阅读并接受用户协议及隐私政策 with both document names as links; setMovementMethod is what makes
     * those spans respond to taps.
     */
    public final void setupAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已阅读并接受");

        String userAgreementUrl = UserAgreement.getUserAgreementUrl();
        String userAgreementTitle = "用户协议";
        SpannableString userAgreementSpan = makeClickableLink(userAgreementTitle, userAgreementUrl, "用户协议", null);
        builder.append(userAgreementSpan);

        builder.append("及");

        SpannableString privacySpan = makeClickableLink(
                "隐私政策",
                UserAgreement.getPrivacyPolicyUrl(),
                "隐私政策", null
        );
        builder.append(privacySpan);

        licenseText.setText(builder);
        licenseText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 显示更多账号Popupwindow
     */
    public void showUserDropdown() {
        try {
            // The adapter, ListView and popup are built once, on the first call, and reused later.
            // The adapter keeps the userList object that exists at that moment.
            if (mUserAdapter == null) {
                mUserAdapter = new UserListAdapter(LoginActivityChild.this, userList);
                userListView = new ListView(this);
                userListView.setDivider(null);
                userListView.setVerticalScrollBarEnabled(false);
                userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (userPopup != null) {
                                userPopup.dismiss();
                            }
                            String account = null;
                            try {
                                // A position outside the adapter's list is logged and leaves the
                                // form untouched, because account stays null.
                                account = mUserAdapter.users.get(position).account;
                            } catch (Exception e) {
                                LogUtil.logError("LoginActivityChild", e.toString());
                            }
                            if (account != null) {
                                User user = mUserAdapter.users.get(position);
                                fillLoginForm(user.getAccount(), user.getPassword(), user.type, user.isRememberPassword);
                                deleteUsernameButton.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The popup is anchored on userNameLayout, and its width is the input row's width
                // plus 8 dp.
                userPopup = new CustomGoDownShadowPopupWindow(
                        this, userNameLayout,
                        loginInputLayout.getWidth() + DensityUtil.dpToPx(getApplicationContext(), 8),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                userPopup.setCustomView(userListView);
            }
            userListView.setAdapter(mUserAdapter);

            // The popup appears 120 ms later, shifted 4 dp left and 7 dp up. Only if it actually
            // shows are the delete and status views hidden and the arrow turned 180 degrees.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        userPopup.showAsDropDown(
                                userNameLayout,
                                0 - DensityUtil.dpToPx(getApplicationContext(), 4),
                                0 - DensityUtil.dpToPx(getApplicationContext(), 7));
                        if (userPopup.isShowing()) {
                            deleteUsernameButton.setVisibility(View.GONE);
                            userStatusView.setVisibility(View.GONE);
                            moreUserImage.setRotation(180);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 120);

            // On dismiss, the delete button reappears only when the username field has text, and
            // the arrow turns back to 0.
            userPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    try {
                        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
                            deleteUsernameButton.setVisibility(View.GONE);
                        } else {
                            deleteUsernameButton.setVisibility(View.VISIBLE);
                        }
                        moreUserImage.setRotation(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        // Each call stores a new dialog in loadingDialog, and that is the dialog dismissDialog
        // closes.
        loadingDialog = ProgressLoading.createLoadingHintDialog(this, "正在登录…", false);
    }

    /**
     * Lists saved accounts in the dropdown. When showUserDropdown builds it, users is the same
     * list object as the activity's userList, so removals show in both.
     */
    public class UserListAdapter extends BaseAdapter {
        public List<User> users;
        public LayoutInflater inflater;

        /**
         * Row views are cached in this holder and stored as the row's tag, so recycled rows skip
         * findViewById.
         */
        public final class ViewHolder {
            public TextView usrAccountView;
            public ImageView deleteButton;
            /**
             * 用户行分隔
             */
            public View gapView;
        }

        /**
         * 删除历史用户数据
         */
        public final void removeUser(String account) {
            // Walks the activity's userList and removes matching entries from users. It then
            // refreshes the list and persists userList, and it hides the dropdown arrow once
            // nothing is left.
            try {
                if (users != null) {
                    for (User us : userList) {
                        if (us.account.equals(account)) {
                            users.remove(us);
                            this.notifyDataSetInvalidated();
                            AccountUtils.getInstance().saveUserList(userList);
                            // 全部删除后，则隐藏下拉框
                            if (users.size() == 0) {
                                moreUserImage.setVisibility(View.GONE);
                            }
                        }
                        // For an entry matching lastAccount, the stored last user becomes the head
                        // of userList, or null when the list is empty, and lastAccount follows it.
                        // Errors are only logged.
                        if (us.account.equals(lastAccount)) {
                            if (userList.size() > 0) {
                                AccountUtils.getInstance().saveLastUser(userList.get(0));
                                lastAccount = userList.get(0).account;
                            } else {
                                AccountUtils.getInstance().saveLastUser(null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.logError("LoginActivityChild", "删除历史用户数据失败:" + e.toString());
            }
        }

        public UserListAdapter(Context context, List<User> users) {
            this.inflater = LayoutInflater.from(context);
            this.users = users;
        }

        @Override
        public int getCount() {
            // Assumes users is non-null; showUserDropdown creates this adapter only with the
            // activity's userList.
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids shift whenever an entry is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder = null;
                // The account is read for each call, so the delete listener targets the row
                // currently bound, even in a recycled view.
                final String account = users.get(position).account;
                if (convertView == null) {
                    // New rows inflate login_popup and keep their ViewHolder as the tag; recycled
                    // rows reuse that holder.
                    convertView = inflater.inflate(com.baidu.crm.app.aipurchase.R.layout.login_popup, null);
                    holder = new ViewHolder();
                    holder.usrAccountView = convertView.findViewById(com.baidu.crm.app.aipurchase.R.id.usr_account);
                    holder.deleteButton = convertView.findViewById(com.baidu.crm.app.aipurchase.R.id.deletebt);
                    holder.gapView = convertView.findViewById(com.baidu.crm.app.aipurchase.R.id.gap);
                    // 绑定ViewHolder对象
                    convertView.setTag(holder);
                } else {
                    // 取出ViewHolder对象
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.usrAccountView.setText(account);

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeUser(account);
                    }
                });
                // The separator is hidden only on the last row. Example: with three users, rows 0
                // and 1 show gapView and row 2 does not.
                if (position == users.size() - 1) {
                    holder.gapView.setVisibility(View.GONE);
                } else {
                    holder.gapView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // On an exception, convertView is returned as it stands, which may be null.
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
