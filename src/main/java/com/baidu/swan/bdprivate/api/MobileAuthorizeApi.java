/*
 * Connects page requests for phone-number authorization, account login, login-state queries and
 * the service agreement page to the host account and OAuth services. Each bound method first
 * parses its JSON parameter through v. Where the answer comes later, it also requires a callback
 * id under "cb", and validation failures are returned directly. The asynchronous work (an accredit
 * request, login or phone binding, or an open-data request) then reports through invokeCallback,
 * while the method itself returns code 0 once that work has been started. Two shared helpers mask
 * an 11-digit number for display and wrap a numeric loginStatus in a success result.
 */
package com.baidu.swan.bdprivate.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;
import com.baidu.swan.apps.alliance.login.SwanAppAllianceLoginHelper;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.setting.oauth.OAuthUtils;
import com.baidu.swan.apps.setting.oauth.ScopeInfo;
import com.baidu.swan.apps.setting.oauth.TaskResult;
import com.baidu.swan.apps.setting.oauth.request.Accredit;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.baidu.swan.bdprivate.account.AccountUtils;
import com.baidu.swan.bdprivate.extensions.loginauthmobile.LoginAndGetMobileStatics;
import com.baidu.swan.bdprivate.extensions.loginauthmobile.LoginServiceAgreementActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 手机号授权/登录 相关 API
 */
public class MobileAuthorizeApi extends SwanBaseApi {

    public MobileAuthorizeApi(@NonNull ISwanApiContext swanApiContext) {
        super(swanApiContext);
    }

    @Override
    public String getModuleName() {
        return "PrivateAccount";
    }

    @Override
    public String getLogTag() {
        return "MobileAuthorizeApi";
    }

    /**
     * 获取手机号。
     *
     * @param param json 格式参数
     * @return api result
     */
    @BindApi
    public SwanApiResult authorizePhoneNumber(String param) {
        Pair<SwanApiResult, JSONObject> pair = v(param);
        JSONObject json;
        SwanApiResult result = pair.first;
        // A failed parse and a missing JSON object both end here, returning the parse result after
        // logging.
        if (!result.isSuccess() || (json = pair.second) == null) {
            SwanAppLog.c("MobileAuthorizeApi", "json str parse fail");
            return result;
        }
        final String callbackId = json.optString("cb");
        // optString gives an empty string for an absent cb, so a missing callback id returns 1001
        // before any request is built.
        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(1001, "cb is empty");
        }

        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "swan activity is null");
        }

        // An accredit request for the mobile scope is created through the chain on Swan.get() with
        // true as its second argument, and r is given getPhoneNumberButton; the callback is
        // attached through p before a() is called on the returned object.
        Accredit accredit = Swan.get()
                .k().a().a().createAccredit(activity, true, "mobile", null);
        accredit.r("getPhoneNumberButton");

        accredit.p(new TypedCallback<TaskResult<Accredit.Result>>() {
            @Override
            public void onCallback(TaskResult<Accredit.Result> result) {
                // Success needs a non-null result, c() true, a non-null payload a and a non-null
                // a.c; that a.c value becomes the message of a code-0 result, and every other case
                // answers 10002.
                if (result != null && result.c() && result.a != null && result.a.c != null) {
                    invokeCallback(callbackId, new SwanApiResult(0, result.a.c));
                } else {
                    invokeCallback(callbackId, new SwanApiResult(10002));
                }
            }
        }).a();
        return new SwanApiResult(0);
    }


    /**
     * 发起帐号登录
     *
     * @param param json 格式参数
     * @return api result
     */
    @BindApi
    public SwanApiResult requestLogin(String param) {
        Pair<SwanApiResult, JSONObject> pair = v(param);
        SwanApiResult result = pair.first;
        JSONObject json;
        if (!result.isSuccess() || (json = pair.second) == null) {
            SwanAppLog.c("MobileAuthorizeApi", "json str parse fail");
            return result;
        }
        final String callbackId = json.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(1001, "cb is empty");
        }
        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "swan activity is null");
        }
        // AccountUtils.F picks the path: when true, the host login flow runs and resultCode 0 maps
        // to 0, anything else to 1001; when false, the user is asked to bind a phone number
        // instead.
        if (AccountUtils.F(SwanAppRuntime.getApplication())) {
            SwanAppRuntime.getAccount().login(activity, null,
                    new OnSwanAppLoginResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            boolean isLoginSuccess = resultCode == 0;
                            invokeCallback(callbackId, new SwanApiResult(isLoginSuccess ? 0
                                    : 1001));
                        }
                    });
        } else {
            final ISwanAppAccount account = SwanAppRuntime.getAccount();
            account.requestBindPhoneNumber(new ISwanAppAccount.BindPhoneNumberCallback() {
                @Override
                public void onFinish() {
                    // After binding finishes, the bound state is queried again, so the callback
                    // reports the state after binding rather than the binding step itself: bound
                    // gives 0, and not bound or onUnbound gives 1001.
                    account.checkPhoneNumberStatus(new ISwanAppAccount.CheckPhoneNumberStatusCallback() {
                        @Override
                        public void onBoundResult(boolean isBound) {
                            invokeCallback(callbackId, new SwanApiResult(isBound ? 0 :
                                    1001));
                        }

                        @Override
                        public void onUnbound() {
                            invokeCallback(callbackId, new SwanApiResult(1001));
                        }
                    });
                }
            });
        }
        return new SwanApiResult(0);
    }

    /**
     * 检查手机号绑定状态以及联盟登录状态
     *
     * @param param json 格式参数
     * @return api result
     */
    @BindApi
    public SwanApiResult checkPhoneNumberStatus(String param) {
        Pair<SwanApiResult, JSONObject> pair = v(param);
        JSONObject json;
        SwanApiResult result = pair.first;
        if (!result.isSuccess() || (json = pair.second) == null) {
            SwanAppLog.c("MobileAuthorizeApi", "json str parse fail");
            return result;
        }
        final String callbackId = json.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(1001, "cb is empty");
        }
        // LoginAndGetMobileStatics.a is called only when from equals login; any other value,
        // including an absent one (empty string), skips it.
        String from = json.optString("from");
        if (TextUtils.equals("login", from)) {
            LoginAndGetMobileStatics.a("show", "login", null);
        }
        final ISwanAppAccount account = SwanAppRuntime.getAccount();
        // Branches are tried in order, so a logged-in account takes precedence over the alliance
        // check, which takes precedence over the AccountUtils.F fallback.
        if (account.isLoggedIn(SwanAppRuntime.getApplication())) {
            account.checkPhoneNumberStatus(new ISwanAppAccount.CheckPhoneNumberStatusCallback() {
                @Override
                public void onBoundResult(boolean isBound) {
                    // isBound true sends status 1, and false sends 2.
                    int loginStatus = isBound ? 1 : 2;
                    sendLoginStatus(callbackId, loginStatus);
                }

                @Override
                public void onUnbound() {
                    // onUnbound sends 1, the same value as a bound result in onBoundResult.
                    int loginStatus = 1;
                    sendLoginStatus(callbackId, loginStatus);
                }
            });
        } else if (SwanAppAllianceLoginHelper.d.f()) {
            // Reached only when no account is logged in and SwanAppAllianceLoginHelper.d.f() is
            // true; status -1 is sent.
            int loginStatus = -1;
            sendLoginStatus(callbackId, loginStatus);
        } else {
            // Final fallback: 2 when AccountUtils.F is true, 0 otherwise.
            int loginStatus = AccountUtils.F(SwanAppRuntime.getApplication())
                    ? 2 : 0;
            sendLoginStatus(callbackId, loginStatus);
        }

        return new SwanApiResult(0);
    }

    /**
     * 获取加密手机号码。
     *
     * @param param json 格式参数
     * @return api result
     */
    @BindApi
    public SwanApiResult getEncryptedPhoneNumber(String param) {
        Pair<SwanApiResult, JSONObject> pair = v(param);
        JSONObject json;
        SwanApiResult result = pair.first;
        if (!result.isSuccess() || (json = pair.second) == null) {
            SwanAppLog.c("MobileAuthorizeApi", "json str parse fail");
            return result;
        }
        final String callbackId = json.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            return new SwanApiResult(1001, "cb is empty");
        }
        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "swan activity is null");
        }
        ISwanAppAccount account = SwanAppRuntime.getAccount();
        // Unlike authorizePhoneNumber, this requires a logged-in account and returns 10004
        // synchronously otherwise.
        if (!account.isLoggedIn(SwanAppRuntime.getApplication())) {
            return new SwanApiResult(10004, "user not logged in");
        }
        // The open-data request for the mobile scope is tagged getPhoneNumberButton like the
        // accredit path; its JSON reply is then checked step by step, and each rejection sends its
        // own code.
        Swan.get()
                .k().a().a().createMaOpenDataRequest(activity, "mobile", null, true, true)
                .r("getPhoneNumberButton")
                .p(new TypedCallback<TaskResult<JSONObject>>() {
            @Override
            public void onCallback(TaskResult<JSONObject> result) {
                // A missing or unsuccessful task result, or one with no payload, is logged through
                // OAuthUtils.n and answered with 10002.
                if (result == null || !result.c() || result.a == null) {
                    OAuthUtils.n("bad MaOpenData response", Boolean.FALSE);
                    invokeCallback(callbackId, new SwanApiResult(10002));
                    return;
                }

                JSONObject openData = result.a;
                // errno defaults to 10001 when absent, so a reply without errno is handled like
                // any nonzero errno and answered with 10001, as is a missing data object.
                int errno = openData.optInt("errno", 10001);
                JSONObject data = openData.optJSONObject("data");
                if (errno != 0 || data == null) {
                    OAuthUtils.n("errno not ok or data parse fail", Boolean.FALSE);
                    invokeCallback(callbackId, new SwanApiResult(10001));
                    return;
                }

                // ScopeInfo.g builds the scope from data.scope; a null result answers 10001.
                ScopeInfo scopeInfo = ScopeInfo.g(data.optJSONObject("scope"));
                if (scopeInfo == null) {
                    OAuthUtils.n("illegal scope", Boolean.FALSE);
                    invokeCallback(callbackId, new SwanApiResult(10001));
                    return;
                }

                // When scopeInfo.d is set, the flow stops with 10005 before the open data is
                // examined.
                if (scopeInfo.d) {
                    invokeCallback(callbackId, new SwanApiResult(10005));
                    return;
                }

                JSONObject openData2 = data.optJSONObject("opendata");

                // An opendata errno of 1129 is passed through unchanged as the result code; optInt
                // returns 0 for an absent errno, so that case falls through.
                if (openData2 != null && openData2.optInt("errno") == 1129) {
                    invokeCallback(callbackId, new SwanApiResult(1129));
                    return;
                }

                // The first listed number must be non-empty and exactly 11 characters, otherwise
                // the answer is 10001; this guarantees that maskPhoneNumber below takes its
                // masking branch.
                List<String> phoneNumbers = scopeInfo.i;
                if (phoneNumbers == null || phoneNumbers.size() <= 0
                        || TextUtils.isEmpty(phoneNumbers.get(0)) || phoneNumbers.get(0).length() != 11) {
                    invokeCallback(callbackId, new SwanApiResult(10001));
                    return;
                }

                // Only the masked number is sent, under encryptPhoneNum, in a code-0 result.
                String phoneNum = maskPhoneNumber(phoneNumbers.get(0));
                SwanApiResult getEncryptedPhoneResult = new SwanApiResult(0);
                getEncryptedPhoneResult.i("encryptPhoneNum", phoneNum);
                invokeCallback(callbackId, getEncryptedPhoneResult);
            }
        }).a();

        return new SwanApiResult(0);
    }

    /**
     * 展示登入后服务协议 H5
     *
     * @param param {"url": "", "name": ""} json 参数
     * @return api result
     */
    @BindApi
    public SwanApiResult openServiceAgreement(String param) {
        Pair<SwanApiResult, JSONObject> pair = v(param);
        JSONObject json;
        SwanApiResult result = pair.first;
        if (!result.isSuccess() || (json = pair.second) == null) {
            SwanAppLog.c("MobileAuthorizeApi", "json str parse fail");
            return result;
        }
        String url = json.optString("url");
        // url is required and returns 202 when absent; name may be empty, because optString gives
        // an empty string when it is missing.
        if (TextUtils.isEmpty(url)) {
            return new SwanApiResult(202);
        }
        String name = json.optString("name");
        final Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "swan activity is null");
        }
        // Both values are passed to LoginServiceAgreementActivity as the extras name and url, and
        // the activity is started from the Swan activity; no result is reported back.
        Intent serviceAgreementIntent = new Intent(activity, LoginServiceAgreementActivity.class);
        serviceAgreementIntent.putExtra("name", name);
        serviceAgreementIntent.putExtra("url", url);
        activity.startActivity(serviceAgreementIntent);
        return new SwanApiResult(0);
    }

    /**
     * Keeps the first three and last two characters of an 11-character string and puts six
     * asterisks between them, so 12345678901 becomes 123******01; any other length is returned
     * unchanged.
     */
    @NonNull
    public final String maskPhoneNumber(@NonNull String phoneNum) {
        int length = 11;
        if (phoneNum.length() != length) {
            return phoneNum;
        }
        final int startIndex = 3;
        final int endIndex = 9;
        return phoneNum.substring(0, startIndex) + "******" + phoneNum.substring(endIndex);
    }

    /**
     * Wraps the status as loginStatus in a code-0 result; every branch of checkPhoneNumberStatus
     * reports through here, so its outcome is carried by the status value, not the result code.
     */
    public final void sendLoginStatus(String callbackId, int loginStatus) {
        SwanApiResult swanApiResult = new SwanApiResult(0);
        swanApiResult.i("loginStatus", loginStatus);
        invokeCallback(callbackId, swanApiResult);
    }
}
