/*
 * Wraps the account SDK singleton behind the app's AccountService interface; subclasses supply the
 * API service, app name and configuration hooks. The constructor builds the SDK configuration and
 * initialises the singleton, so every later call assumes that init has already run. Login, signup
 * and logout hand off to deep-link screens or the SDK, and dispatchAccountChanged then refreshes
 * the cached BDAccount. It also rewrites STOKEN and BDUSS cookies and notifies listeners,
 * pre-listeners first. Tokens for the configured tpl are fetched asynchronously through
 * getStokenByTpl, and failures are reported through an optional, weakly held statistics service.
 */
package com.baidu.tuan.core.accountservice.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.BiometricType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.tuan.core.accountservice.AccountListener;
import com.baidu.tuan.core.accountservice.AccountService;
import com.baidu.tuan.core.accountservice.BDAccount;
import com.baidu.tuan.core.accountservice.CaptchaHandler;
import com.baidu.tuan.core.accountservice.DynamicPwdCaptchaHandler;
import com.baidu.tuan.core.accountservice.DynamicPwdHandler;
import com.baidu.tuan.core.accountservice.LoginListener;
import com.baidu.tuan.core.accountservice.PortraitListener;
import com.baidu.tuan.core.accountservice.PortraitResult;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.BNCookieManager;
import com.baidu.tuan.core.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Abstract because getMApiService and getAppName must come from a subclass; the other
 * configuration getters are overridable defaults read once, during construction.
 */
public abstract class SapiAccountService implements AccountService {

    /**
     * Public error codes and the matching messages just below are paired by suffix; this class
     * itself never returns them.
     */
    public static final int ERROR_CODE_NULL_METHOD = 1;
    public static final int ERROR_CODE_INVALID_METHOD = 2;
    public static final int ERROR_CODE_INNER = 3;
    public static final int ERROR_CODE_INIT_FAILED = 4;
    public static final int ERROR_CODE_CALL_FORBID = -1;

    public static final String ERROR_MSG_NULL_METHOD = "接口方法命名为空";
    public static final String ERROR_MSG_INVALID_METHOD = "未找到对应的接口方法";
    public static final String ERROR_MSG_INNER = "内部错误";
    public static final String ERROR_MSG_INIT_FAILED = "安全sdk初始化失败";
    public static final String ERROR_MSG_CALL_FORBID = "已禁止调用";

    /**
     * Lazily cached wrapper of the SDK session, filled by account() and cleared by logout; null
     * means no session has been loaded yet.
     */
    public BDAccount account;
    /**
     * Both listener lists are copy-on-write, so a listener may add or remove itself while
     * dispatchAccountChanged is iterating without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<AccountListener> listeners;
    public final CopyOnWriteArrayList<AccountListener> preListeners;
    /**
     * One-shot listener for the login flow in progress: dispatchAccountChanged nulls it after
     * reporting success or failure once.
     */
    public LoginListener loginListener;
    /**
     * Holds the dynamic-password flow in progress; it is replaced by each dynamicPwdLogin call and
     * must exist before writePass.
     */
    public SapiAccountHelper helper;

    public final Context context;
    /**
     * Held weakly so this service does not keep the statistics service alive; every reporting path
     * checks both the reference and its target for null.
     */
    public WeakReference<StatisticsService> statisticsRef;

    /**
     * Set from appName in the constructor and used as the tpl when requesting STOKEN values.
     */
    public String tplName = null;
    /**
     * Reused request list for getStokenByTpl, cleared and refilled with a single tpl on each call,
     * so it never holds more than one entry after a request is built.
     */
    public List<String> tplList = new ArrayList<String>();

    /**
     * The getters called here are overridable, but they run inside the superclass constructor,
     * before any subclass field initialisers, so overrides must return constants or values
     * computed without subclass state.
     */
    public SapiAccountService(Context context, String appName, String productName, String channelId, String sofireAppKey, String sofireSecret) {
        this.listeners = new CopyOnWriteArrayList<AccountListener>();
        this.preListeners = new CopyOnWriteArrayList<AccountListener>();
        this.context = context;
        this.tplName = appName;
        SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(context)
                .setProductLineInfo(appName, productName, channelId)
                .setRuntimeEnvironment(getRuntimeDomain())
                .fastLoginSupport(getFastLoginFeatures())
                .biometricTypeSupport(new BiometricType[] {BiometricType.LIVENESS_RECOG})
                .setSocialBindType(getSocialBindType())
                .initialShareStrategy(getShareStrategy())
                .registMode(RegistMode.NORMAL)
                .uniteVerify(isUniteVerifyEnabled())
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.OFF, Switch.OFF))
                .sofireSdkConfig(sofireAppKey, sofireSecret, 0)
                .debug(Log.LEVEL < Integer.MAX_VALUE)
                .skin(getSkinUrl())
                .wxAppID(SapiAccountService.getMetaData(context, "WX_APP_ID"))
                .setSupportFaceLogin(true)
                .build();
        // Must succeed before any other method here, since all of them go through
        // SapiAccountManager.getInstance().
        SapiAccountManager.getInstance().init(sapiConfiguration);
    }

    public abstract MApiService getMApiService();
    public abstract String getAppName();

    @Override public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    /**
     * Returns the cached account, loading it from the SDK session on first use. A fresh load also
     * starts an asynchronous STOKEN refresh, so the returned account's STOKEN may be updated
     * later.
     */
    @Override public BDAccount account() {
        if (null != account) {
            return account;
        }
        account = loadSessionAccount();
        if (account != null && account.getSapiAccount() != null) {
            refreshStoken(account.getSapiAccount().bduss, tplName);
        }
        return account;
    }

    /**
     * With forceReload true the cache is replaced from the current session even if non-null, and
     * the STOKEN refresh runs again; with false this is the same as account().
     */
    @Override
    public BDAccount account(boolean forceReload) {
        if (forceReload) {
            account = loadSessionAccount();
            if (account != null && account.getSapiAccount() != null) {
                refreshStoken(account.getSapiAccount().bduss, tplName);
            }
            return account;
        }
        return account();
    }

    /**
     * Builds a new wrapper on every call, so callers comparing by identity will see a different
     * object after a reload.
     */
    public final BDAccount loadSessionAccount() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (null == session) {
            return null;
        }
        return new BDAccount(session);
    }

    /**
     * Opens the login screen through the app's deep-link scheme; NEW_TASK is required because
     * context may be a non-Activity context.
     */
    @Override public void login(LoginListener listener) {
        Uri uri = Uri.parse(getScheme() + "://login");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The condition is true whenever the listener differs, and assigning the same listener
        // changes nothing, so in effect the given listener replaces any earlier one, and null
        // clears it.
        if (null == listener || loginListener != listener) {
            loginListener = listener;
        }
    }

    /**
     * Same flow as login, but opens the bdlogin path of the scheme; completion is reported later
     * by dispatchAccountChanged.
     */
    @Override public void bdlogin(LoginListener listener){
        Uri uri = Uri.parse(getScheme() + "://bdlogin");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if(null == listener || loginListener != listener){
            loginListener = listener;
        }
    }

    /**
     * Deep-link scheme shared by login, bdlogin and signup; override it to route them to a
     * different handler.
     */
    public String getScheme() {
        return "bainuo";
    }

    /**
     * The pending login listener is dropped before dispatch, so a logout never reports
     * onLoginFailed to it; the dispatch then clears the BDUSS cookies because isLogin is false.
     */
    @Override public void logout() {
        loginListener = null;
        account = null;
        SapiAccountManager.getInstance().logout();
        dispatchAccountChanged();
    }

    @Override public void signup(LoginListener listener) {
        Uri uri = Uri.parse(getScheme() + "://signup");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (null == listener || loginListener != listener) {
            loginListener = listener;
        }
    }

    /**
     * Only clears the listener if it is the one currently registered, so one caller cannot cancel
     * another caller's pending login.
     */
    @Override public void cancelLogin(LoginListener listener) {
        if (null == loginListener || loginListener != listener) {
            return;
        }
        loginListener = null;
    }

    /**
     * Duplicates and null are ignored, so each listener is notified at most once per dispatch.
     */
    @Override public void addListener(AccountListener listener) {
        if (null == listener) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override public void addPreListener(AccountListener listener) {
        if (null == listener) {
            return;
        }
        if (!preListeners.contains(listener)) {
            preListeners.add(listener);
        }
    }

    @Override public void removeListener(AccountListener listener) {
        if (null == listener) {
            return;
        }
        listeners.remove(listener);
    }

    @Override public void removePreListener(AccountListener listener) {
        if (null == listener) {
            return;
        }
        preListeners.remove(listener);
    }

    /**
     * Order matters here: the cached account is refreshed first, stale STOKEN cookies are expired
     * next, and the new STOKEN is requested last. Listeners are notified only inside the callback,
     * after cookies reflect the new state.
     */
    @Override
    public void dispatchAccountChanged() {
        // Copies the latest session fields into the existing wrapper rather than replacing it, so
        // references already handed out stay current.
        if (null != account) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            if (null != session) {
                account.update(session);
            }
        }

        try {
            // A cookie with max-age=0 expires any STOKEN already stored for each domain before a
            // new value is written below.
            String cookie = BNCookieManager.getInstance(context).getCookie("www.baidu.com");
            if (!TextUtils.isEmpty(cookie) && cookie.contains("STOKEN")) {
                setDomainCookie(context, "www.baidu.com", "STOKEN=;path=/;max-age=0;domain=baidu.com;HTTPOnly");
            }
            cookie = BNCookieManager.getInstance(context).getCookie("www.nuomi.com");
            if (!TextUtils.isEmpty(cookie) && cookie.contains("STOKEN")) {
                setDomainCookie(context, "www.nuomi.com", "STOKEN=;path=/;max-age=0;domain=nuomi.com;HTTPOnly");
            }
        } catch (Exception e) {
            Log.i("account", "clear error");
        }
        // 调passSDK取分渠道stoken
        String bduss = account == null ? null : account.getBduss();
        getStokenByTpl(bduss, tplName, new GetStokenCallback(){

            @Override
            public void getStoken(String stoken, String tpl, int status) {
                if(account != null){
                    // The STOKEN is kept only for a successful status on the configured tpl; any
                    // other outcome stores an empty string, which the next line writes as an empty
                    // STOKEN cookie.
                    if(tplName != null && tplName.equals(tpl) && status == StokenBackSatatus.STOKEN_SUCCESS.value){
                        account.setStoken(stoken);
                    }else{
                        account.setStoken("");
                    }
                    setDomainCookie(context, "app.nuomi.com", "STOKEN=" + account.getStoken() + "; path=/;HTTPOnly");
                }
                // BDUSS cookies follow login state: written from the session when logged in,
                // blanked otherwise. account() reloads the session if the cached wrapper was null.
                if (isLogin()) {
                    setDomainCookie(context, "http://www.nuomi.com", "BDUSS=" + account().getBduss() + "; path=/; domain=nuomi.com; HTTPOnly");
                    setDomainCookie(context, "http://www.baidu.com", "BDUSS=" + account().getBduss() + "; path=/; domain=baidu.com; HTTPOnly");
                    // Pre-listeners are notified before the login listener and ordinary listeners,
                    // so they can react to the change before the login flow completes.
                    for (AccountListener listener : preListeners) {
                        listener.onAccountChanged(SapiAccountService.this);
                    }
                    if (null != loginListener) {
                        // The login listener is notified once and then dropped, so a later account
                        // change does not report to it again.
                        loginListener.onLoginSuccess(SapiAccountService.this);
                        loginListener = null;
                    }
                } else {
                    setDomainCookie(context, "http://www.nuomi.com", "BDUSS=; path=/; domain=nuomi.com; HTTPOnly");
                    setDomainCookie(context, "http://www.baidu.com", "BDUSS=; path=/; domain=baidu.com; HTTPOnly");
                    for (AccountListener listener : preListeners) {
                        listener.onAccountChanged(SapiAccountService.this);
                    }
                    if (null != loginListener) {
                        loginListener.onLoginFailed(SapiAccountService.this);
                        loginListener = null;
                    }
                }
                // Ordinary listeners are notified last and regardless of login state.
                for (AccountListener listener : listeners) {
                    listener.onAccountChanged(SapiAccountService.this);
                }

            }});


    }

    /**
     * Fetches the secure mobile number from the SDK and writes it into both the pass and the nuomi
     * phone fields. It dispatches a change only when commit reports success, and does nothing when
     * not logged in.
     */
    @Override public void updatePassTel() {
        if (!isLogin()) {
            return;
        }
        SapiAccountManager.getInstance().getAccountService().
                getUserInfo(new GetUserInfoCallBack() {
            @Override
            public void onSuccess(GetUserInfoResponse response) {
                if (!TextUtils.isEmpty(response.secureMobile)) {
                    if (account() != null && account().edit().setPassTel(response.secureMobile).setNuomiTel(response.secureMobile).commit()) {
                        dispatchAccountChanged();
                    }
                }
            }

            public void onSystemError(int code) {
                // Failures are reported through recordEvent with fixed error codes 1101 to 1103,
                // one per failure kind, with the system error code as detail.
                recordEvent("pass_sdk_interface", "get_userinfo_system_error", "1101", "" + code);
            }

            public void onNetworkFailed() {
                recordEvent("pass_sdk_interface", "get_userinfo_network_failed", "1102", "");
            }

            public void onBdussInvalid() {
                recordEvent("pass_sdk_interface", "get_userinfo_bduss_invalid", "1103", "");
            }

            public void onFinish() {

            }
        }, account().getBduss());
    }

    /**
     * Dispatches only when commit returns true; with no account the call has no effect.
     */
    @Override public void updateNuomiTel(String nuomiTel) {
        BDAccount account = account();
        if (null != account) {
            if (account.edit().setNuomiTel(nuomiTel).commit()) {
                dispatchAccountChanged();
            }
        }
    }

    /**
     * Any flow already running is cancelled before a new helper replaces it, so at most one
     * dynamic-password login is active at a time.
     */
    @Override
    public void dynamicPwdLogin(final DynamicPwdHandler dynamicHandler, final String mobile, String mobileCode) {
        if (null != helper) {
            helper.cancelDynamicPwdLogin();
        }
        helper = new SapiAccountHelper(this, getMApiService(), getAppName(), mobile, mobileCode);
        helper.checkAccount(dynamicHandler);
    }

    /**
     * Continues the flow begun by dynamicPwdLogin on the same helper; calling it first throws
     * IllegalStateException.
     */
    @Override
    public void writePass(final DynamicPwdHandler dynamicHandler, String dynamicPwd) {
        if (null == helper) {
            throw new IllegalStateException("writePass() must be called after dynamicPwdLogin()!");
        }
        helper.writePass(dynamicHandler, dynamicPwd);
    }

    /**
     * Acts only when the handler is the one the current helper was started with, so a stale screen
     * cannot cancel a newer flow.
     */
    @Override
    public void cancelDynamicPwdLogin(DynamicPwdHandler dynamicHandler) {
        if (null != helper && helper.getHandler() == dynamicHandler) {
            helper.cancelDynamicPwdLogin();
        }
    }

    @Override
    public void cancelWritePass(DynamicPwdHandler dynamicHandler) {
        if (null != helper && helper.getHandler() == dynamicHandler) {
            helper.cancelWritePass();
        }
    }

    /**
     * Uploads a portrait for the logged-in user and does nothing, not even a listener callback,
     * when logged out. An empty or null content type defaults to image/jpeg.
     */
    @Override
    public void setPortrait(byte[] data, String contentType, final PortraitListener portraitListener) {
        if (!isLogin()) {
            return;
        }
        
        if (TextUtils.isEmpty(contentType)) {
            contentType = "image/jpeg";
        }
        SapiAccountManager.getInstance().getAccountService().
                setPortrait(new SetPortraitCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(SetPortraitResult setPortraitResult) {
                        // The account is refreshed and listeners are notified before the portrait
                        // listener hears of success.
                        dispatchAccountChanged();
                        if (portraitListener != null) {
                            portraitListener.onSuccess(new PortraitResult(setPortraitResult.getResultCode(), setPortraitResult.getResultMsg()));
                        }
                    }

                    @Override
                    public void onFailure(SetPortraitResult setPortraitResult) {
                        if (portraitListener != null) {
                            portraitListener.onFailed(new PortraitResult(setPortraitResult.getResultCode(), setPortraitResult.getResultMsg()));
                        }
                        recordEvent("pass_sdk_interface", "set_portrait_failed", "1107", "" + setPortraitResult.getResultCode());
                    }

                    @Override
                    public void onBdussExpired(SetPortraitResult setPortraitResult) {
                        if (portraitListener != null) {
                            portraitListener.onFailed(new PortraitResult(setPortraitResult.getResultCode(), setPortraitResult.getResultMsg()));
                        }
                        recordEvent("pass_sdk_interface", "set_portrait_bduss_expired", "1106", "" + setPortraitResult.getResultCode());
                    }

                    @Override
                    public void onFinish() {

                    }
                }, account().getBduss(), data, contentType);
    }

    /**
     * The configuration getters from here to getSkinUrl are read only in the constructor;
     * overriding them has no effect after initialisation.
     */
    public BindType getSocialBindType() {
        return BindType.EXPLICIT;
    }

    public Domain getRuntimeDomain() {
        return Domain.DOMAIN_RD;
    }

    public LoginShareStrategy getShareStrategy() {
        return LoginShareStrategy.CHOICE;
    }

    public FastLoginFeature[] getFastLoginFeatures() {
        return new FastLoginFeature[] {
                FastLoginFeature.TX_QQ_WEBVIEW,
                FastLoginFeature.SINA_WEIBO_WEBVIEW,
                FastLoginFeature.TX_WEIXIN_SSO
        };
    }

    /**
     * Returns null when context or key is null, when the package lookup fails, when the app has no
     * metadata bundle or when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        String msg = null;
        if (null == context || null == key) {
            return msg;
        }

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = ai != null ? ai.metaData : null;
            if (bundle != null) {
                msg = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public boolean isUniteVerifyEnabled() {
        return true;
    }

    public String getSkinUrl() {
        return "file:///android_asset/sapi_theme/style.css";
    }
    
    /**
     * Receives the outcome of getStokenByTpl: stoken is empty on every non-success status, and
     * status carries one of the enum values as an int.
     */
    public interface GetStokenCallback {
        enum StokenBackSatatus {
            STOKEN_SUCCESS(0),
            STOKEN_PASSSDK_CALLBACK_FAIL(1),
            STOKEN_PASSSDK_ENV_PARAMS_ERROR(2),
            STOKEN_PASSSDK_CALLBACK_STOKEN_LIST_EMPTY(3),
            STOKEN_PASSSDK_CALLBACK_STOKEN_EMPTY_BY_TPL(4),
            STOKEN_PASSSDK_PARSE_EXCEPTOIN(5);

            /**
             * Numeric code passed to GetStokenCallback.getStoken; 0 means success, and 1 to 5 tell
             * which failure path was taken.
             */
            public int value;

            StokenBackSatatus(int stokenBackSatatus) {
                this.value = stokenBackSatatus;
            }
        }

        void getStoken(String stoken,String tpl,int status);
    }
    
    /**
     * 传bduss取分渠道的stoken
     */
    public void getStokenByTpl(final String bduss, final String tpl, final GetStokenCallback callback) {
        // Requests the STOKEN for one tpl. Missing login, bduss or tpl short-circuits with
        // STOKEN_PASSSDK_ENV_PARAMS_ERROR before any SDK call, so the callback then runs
        // synchronously.
        if (!isLogin() || TextUtils.isEmpty(bduss) || TextUtils.isEmpty(tpl)) {
            String stoken = "";
            callback.getStoken(stoken, tpl, GetStokenCallback.StokenBackSatatus.STOKEN_PASSSDK_ENV_PARAMS_ERROR.value);
            return;
        }
        // Because tplList is a shared field, overlapping calls reset it to the latest tpl; each
        // callback still reports the tpl captured in its own call.
        if (tplList == null) {
            tplList = new ArrayList<String>();
        } else {
            tplList.clear();
        }
        tplList.add(tpl);
        SapiAccountManager.getInstance().getAccountService().
                getTplStoken(new GetTplStokenCallback() {

                    @Override
                    public void onSuccess(GetTplStokenResult response) {
                        try{
                            // Result code 0 and 110000 are both accepted; any other code, a null
                            // response or a null map counts as
                            // STOKEN_PASSSDK_CALLBACK_STOKEN_LIST_EMPTY.
                            if (response == null || 
                                ((response.getResultCode() != 0) && response.getResultCode() != 110000) || response.tplStokenMap == null) {
                                String stoken = "";
                                callback.getStoken(stoken, tpl, GetStokenCallback.StokenBackSatatus.STOKEN_PASSSDK_CALLBACK_STOKEN_LIST_EMPTY.value);
                                if (statisticsRef != null) {
                                    StatisticsService sv = statisticsRef.get();
                                    if (sv != null) {
                                        // Failure reports carry the SDK code, message and
                                        // failureType when there is a response, or a marker saying
                                        // the response was empty.
                                        Map<String, Object> outer = new HashMap<String, Object>();
                                        if (response == null) {
                                            outer.put("pass_return_response","empty");
                                        } else {
                                            outer.put("pass_errorcode", response.getResultCode());
                                            outer.put("pass_errormsg", response.getResultMsg());
                                            outer.put("failureType", response.failureType);
                                        }
                                        outer.put("tpl", tpl);
                                        sv.onEvent("apply_stoken_failed", "nuomi_tpl_bduss_invliad_by_stoken", null, outer);
                                    }
                                }
                                return;
                            }
                           
                            Map<String, String> stokenList = response.tplStokenMap;
                            if (stokenList != null) {
                               // A map that lacks this tpl, or holds an empty value for it, yields
                               // STOKEN_PASSSDK_CALLBACK_STOKEN_EMPTY_BY_TPL; only a non-empty
                               // value gives STOKEN_SUCCESS.
                               String stoken = stokenList.get(tpl);
                               if (TextUtils.isEmpty(stoken)) {
                                   callback.getStoken("", tpl, GetStokenCallback.StokenBackSatatus.STOKEN_PASSSDK_CALLBACK_STOKEN_EMPTY_BY_TPL.value);
                                    if (statisticsRef != null) {
                                        StatisticsService sv = statisticsRef.get();
                                        if (sv != null) {
                                            Map<String, Object> outer = new HashMap<String, Object>();
                                            outer.put("failureType", response.failureType);
                                            outer.put("tpl", tpl);
                                            outer.put("pass_return_stoken", "empty");
                                            sv.onEvent("apply_stoken_failed", "nuomi_tpl_bduss_invliad_by_stoken", null, outer);
                                        }
                                    }
                                    return;
                               }
                               callback.getStoken(stoken, tpl, GetStokenCallback.StokenBackSatatus.STOKEN_SUCCESS.value);
                            }
                        }catch(Exception e){
                            String stoken = "";
                            callback.getStoken(stoken, tpl, GetStokenCallback.StokenBackSatatus.STOKEN_PASSSDK_PARSE_EXCEPTOIN.value);
                            if (statisticsRef != null) {
                                StatisticsService sv = statisticsRef.get();
                                if (sv != null) {
                                    Map<String, Object> outer = new HashMap<String, Object>();
                                    if (response != null) {
                                        outer.put("failureType", response.failureType);
                                    }
                                    outer.put("pass_sdk_response", "exception");
                                    outer.put("tpl", tpl);
                                    sv.onEvent("apply_stoken_failed", "nuomi_tpl_bduss_invliad_by_stoken", null, outer);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(GetTplStokenResult response) {
                        String stoken = "";
                        // The callback runs before the null check, so the caller is informed even
                        // when no response details exist to report.
                        callback.getStoken(stoken, tpl, GetStokenCallback.StokenBackSatatus.STOKEN_PASSSDK_CALLBACK_FAIL.value);
                        if (response == null) {
                            return;
                        }
                         
                        if (statisticsRef != null) {
                            StatisticsService sv = statisticsRef.get();
                            if (sv != null) {
                                Map<String, Object> outer = new HashMap<String, Object>();
                                outer.put("tpl", tpl);
                                outer.put("pass_errorcode", response.getResultCode());
                                outer.put("pass_errormsg", response.getResultMsg());
                                outer.put("failureType", response.failureType);
                                sv.onEvent("apply_stoken_failed", "nuomi_tpl_bduss_invliad_by_stoken", null, outer);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                }, bduss, tplList);

    }

    /**
     * Called by account() on the cached wrapper, which is non-null there; empty inputs just blank
     * the STOKEN without a request or cookie write.
     */
    public final void refreshStoken(String bduss, final String tpl) {
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(tpl)) {
            account.setStoken("");
            return;
        }
        
        SapiAccountService.this.getStokenByTpl(bduss, tpl, new SapiAccountService.GetStokenCallback() {
            @Override
            public void getStoken(String stoken, String tpl1, int status) {
                // The account may have been cleared by logout before the asynchronous answer
                // arrives, in which case the result is dropped.
                if(account == null){
                    return;
                }
                if(status == StokenBackSatatus.STOKEN_SUCCESS.value){
                    // A success for a different tpl leaves the existing STOKEN unchanged, while
                    // any failure clears it; either way the cookie is rewritten from the current
                    // value.
                    if(tpl.equals(tpl1)){
                        account.setStoken(stoken);
                    }
                }else{
                    account.setStoken("");
                }
                setDomainCookie(context, "app.nuomi.com", "STOKEN=" + account.getStoken() + "; path=/;HTTPOnly");
            }
        });
    }

    /**
     * Enables cookie acceptance before writing, then syncs so the cookie is persisted right away
     * instead of on the manager's own schedule.
     */
    public final void setDomainCookie(Context ctx, String hostName, String cookie) {
        BNCookieManager manager = BNCookieManager.getInstance(ctx);
        manager.setAcceptCookie(true);
        manager.setCookie(hostName, cookie);
        manager.sync();
        Log.i("account", "Set cookie for " + hostName);
    }


    /**
     * Passes straight through to the SDK; no account refresh or listener dispatch happens here.
     */
    @Override
    public void web2NativeLogin(Web2NativeLoginCallback web2NativeLoginCallback) {
        SapiAccountManager.getInstance().getAccountService().web2NativeLogin(web2NativeLoginCallback);
    }

    /**获取短信验证码
     *
     * @param dynamicHandler 结果回调接口
     * @param mobile 手机号
     * @param tpl 产品线
     */
    @Override public void getDynamicPwd(final DynamicPwdCaptchaHandler dynamicHandler, String mobile, final String tpl) {
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new GetDynamicPwdCallback() {
            public void onStart() {

            }

            @Override public void onSuccess(GetDynamicPwdResult getDynamicPwdResult) {
                dynamicHandler.onSuccess();
            }

            @Override public void onFailure(GetDynamicPwdResult getDynamicPwdResult) {
                dynamicHandler.onFailed(getDynamicPwdResult.getResultCode(),
                        getDynamicPwdResult.getResultMsg());
                recordEvent("pass_sdk_interface", "get_dynamicpwd_failed", "1104", "" + getDynamicPwdResult.getResultCode());
            }

            @Override public void onCaptchaRequired(GetDynamicPwdResult getDynamicPwdResult) {
                dynamicHandler.onCaptchaRequired();
            }

            public void onFinish() {

            }
        }, mobile, tpl);
    }

    /**
     * 请求passSdk，接口请求验证码
     * @param handler  结果回调接口
     */
    @Override public void getCaptchaResult(final CaptchaHandler handler) {
        if (TextUtils.isEmpty(SapiAccountManager.getInstance().getAccountService().getCaptchaKey())) {
            handler.onFailed(-1L, "CaptchaKey not exist.");
        } else {
            SapiAccountManager.getInstance().getAccountService()
                    .getCaptcha(new SapiCallback<GetCaptchaResult>() {
                        @Override public void onStart() {

                        }

                        @Override public void onSuccess(GetCaptchaResult getCaptchaResult) {
                            byte[] captchaImg = getCaptchaResult.captchaImage;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(captchaImg, 0, captchaImg.length);
                            handler.onSuccess(bitmap);
                        }

                        @Override public void onFailure(GetCaptchaResult getCaptchaResult) {
                            handler.onFailed(getCaptchaResult.getResultCode(), getCaptchaResult.getResultMsg());
                            recordEvent("pass_sdk_interface", "get_captcharesult_failed", "1105", "" + getCaptchaResult.getResultCode());
                        }

                        @Override public void onFinish() {

                        }
                    });
        }
    }

    /**
     * Replaces any earlier statistics service; until this is called, every failure report in this
     * class is silently skipped.
     */
    public void setStatistics(StatisticsService service) {
        statisticsRef = new WeakReference<StatisticsService>(service);
    }

    /**
     * Builds the event map: a non-empty errorCode marks failure and adds errno and nmlog_level 4,
     * while an empty one marks success. For example ("pass_sdk_interface",
     * "get_userinfo_network_failed", "1102", "") sends success 0, errno 1102, nmlog_level 4, no
     * detail, and ComExtraParams {success: 0}.
     */
    public final void recordEvent(String page, String module, String errorCode, String detail) {
        if (statisticsRef != null) {
            StatisticsService sv = statisticsRef.get();
            if (sv != null) {
                Map<String, Object> out = new HashMap<String, Object>();
                JSONObject extra = new JSONObject();
                String success = "0";
                if (!TextUtils.isEmpty(errorCode)) {
                    out.put("success", "0");
                    out.put("errno", errorCode);
                    out.put("nmlog_level", "4");
                } else {
                    out.put("success", "1");
                    success = "1";
                }
                if (!TextUtils.isEmpty(detail)) {
                    out.put("detail", detail);
                }
                try {
                    // JSONObject.put throws a checked JSONException, so it is caught even though a
                    // string value cannot fail here.
                    extra.put("success", success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                out.put("ComExtraParams", extra);
                sv.onEvent(page, module, null, out);
            }
        }
    }
}
