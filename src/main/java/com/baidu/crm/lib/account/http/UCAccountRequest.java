/*
 * Talks to a remote account service through Retrofit, running a multi-step login whose steps share
 * state kept in this object's fields. getSessionKey makes a random key, sends it RSA-encrypted,
 * and stores the AES-decrypted session key and sid from the reply. getGenImage and loginWithTicket
 * reuse sid, imageSid, randomKey and sessionKey, and sendSmsCode stores the smsCodeId that login
 * sends. Both logins take castk from a redirect URL, which checkPhone and logout later send. Every
 * request is queued asynchronously and reports only to a non-null callback, and clearSessionKey
 * resets the shared fields.
 */
package com.baidu.crm.lib.account.http;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.lib.account.common.ResponseCommand;
import com.baidu.crm.lib.account.common.Util;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.crm.lib.account.security.AESUtil;
import com.baidu.crm.lib.account.security.RSAUtil;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.apache.commons.codec.binary.Hex;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UCAccountRequest implements AccountRequest {
    private UCAccountService service;
    private OkHttpClient httpClient;
    /**
     * Built by RSAUtil.buildPublicKey in the constructor; it stays null if building it threw.
     */
    private RSAPublicKey publicKey;

    /**
     * Session state filled in by successive responses and sent on later requests; all start empty
     * except randomKey, which is null until getSessionKey or clearSessionKey sets it.
     */
    private String sessionKey = "";
    private String randomKey;
    private String sid = "";
    private String imageSid = "";
    private String castk = "";
    private String smsCodeId = "";
    /**
     * Picks one of two schemes for the session key request, its decryption and the password
     * encryption; setLegacyCrypto can change it after construction.
     */
    private boolean legacyCrypto;

    /**
     * Builds an HTTP client with the two cookie interceptors, wraps it in a Retrofit service whose
     * base URL depends on env, and loads the RSA public key, where a failure is only logged.
     */
    public UCAccountRequest(Context context, final APIEnv env, boolean legacyCrypto) {
        this.legacyCrypto = legacyCrypto;
        // Redirects are not followed, so a 3xx reply reaches the callbacks as it is.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor(context))
                .addInterceptor(new ReceivedCookiesInterceptor(context))
                .followRedirects(false);
        // Only environments other than ONLINE and PREONLINE get the custom hostname verifier and
        // the socket factory from Util.
        if (APIEnv.ONLINE != env && APIEnv.PREONLINE != env) {
            builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // A non-empty host name containing the offline host string is accepted at
                        // once; every other name goes to the platform default verifier.
                        if (!TextUtils.isEmpty(hostname) && hostname.contains("cas-off.example")) {
                            return true;
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .sslSocketFactory(Util.createTrustAllSocketFactory());
        }
        httpClient = builder.build();

        // GsonConverterFactory turns JSON bodies into the response types declared in
        // UCAccountService.
        service = new Retrofit.Builder()
                .baseUrl(baseUrlFor(env))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(UCAccountService.class);

        try {
            publicKey = RSAUtil.buildPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a session: creates a fresh randomKey, sends it encrypted with the RSA key, and on
     * success decrypts serverRandom with randomKey into sessionKey and stores sessionId as sid.
     */
    @Override
    public void getSessionKey(final BaseAccountCallback<SessionKeyBean> callback) {
        try {
            // A new randomKey replaces any earlier one, so the sessionKey decrypted later pairs
            // only with this call's key; loginWithTicket uses both.
            randomKey = Util.generateUuid();
            // Util.padWithNull is given a length of 128 before the unpadded RSA encryption, whose
            // result is sent only in the non-legacy branch.
            String paddedKey = Util.padWithNull(randomKey, 128);
            byte[] encryptedRandomKey = RSAUtil.encryptNoPadding(publicKey, paddedKey.getBytes());
            String cr;
            String version;
            // Legacy mode sends a fixed older version and the hex of the unpadded randomKey
            // encrypted block-wise; otherwise it sends a newer version string and the hex of the
            // padded encryption.
            if (legacyCrypto) {
                version = "1.0.1.13";
                cr = new String(Hex.encodeHex(RSAUtil.encryptBlocks(publicKey, randomKey.getBytes())));
            } else {
                version = "2.0.0.0";
                cr = Util.bytesToHex(encryptedRandomKey);
            }
            // Sent as a GET with controller=app and action=doReqsk plus the version and cr query
            // parameters.
            Call<BaseAccountResponse<SessionKeyBean>> doReqskCall =
                    service.fetchSessionKey(
                            "app",
                            "doReqsk",
                            version,
                            cr);
            doReqskCall.enqueue(new Callback<BaseAccountResponse<SessionKeyBean>>() {
                @Override
                public void onFailure(Call<BaseAccountResponse<SessionKeyBean>> call, Throwable throwable) {
                    if (null != callback) {
                        callback.onFailure("");
                    }
                }

                @Override
                public void onResponse(Call<BaseAccountResponse<SessionKeyBean>> call, Response<BaseAccountResponse<SessionKeyBean>> response) {
                    try {
                        if (null != response && response.isSuccessful()
                                && null != response.body()) {
                            // A nonzero retCode passes the server's message and code; an
                            // unsuccessful status, an empty body, a transport failure and any
                            // exception report an empty message.
                            if (response.body().retCode == 0) {
                                // Both branches decrypt serverRandom with randomKey as the key;
                                // only the non-legacy result is trimmed.
                                if (legacyCrypto) {  // 使用旧算法进行解密
                                    sessionKey = AESUtil.decryptAesZeroPadding(randomKey, response.body().result.serverRandom);
                                } else {  // 使用新算法进行解密
                                    sessionKey = AESUtil.decryptAesNoPadding(randomKey, response.body().result.serverRandom).trim();
                                }
                                // sid and sessionKey are stored before the length check and even
                                // when callback is null.
                                sid = response.body().result.sessionId;
                                if (null != callback) {
                                    // A session key is accepted only at exactly 32 characters; an
                                    // empty or 31-character result is reported as
                                    // AES_DECRYPT_ERROR with the server's retMsg.
                                    if (TextUtils.isEmpty(sessionKey) || sessionKey.length() != 32) {
                                        callback.onFailure(response.body().retMsg, ResponseCommand.AES_DECRYPT_ERROR.getStatus());
                                        return;
                                    }
                                    callback.onSuccess(response.body());
                                }
                            } else {
                                if (null != callback) {
                                    callback.onFailure(response.body().retMsg,
                                            response.body().retCode);
                                }
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailure("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.onFailure("");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised before the request is queued, during key generation or encryption, are
            // logged and reported with an empty message.
            e.printStackTrace();
            if (null != callback) {
                callback.onFailure("");
            }
        }
    }

    /**
     * Requests a captcha image for the current sid, sending the previous imageSid (empty on the
     * first call), and keeps the new imageSid for loginWithTicket.
     */
    @Override
    public void getGenImage(final BaseAccountCallback<GenImageBean> callback) {
        Call<BaseAccountResponse<GenImageBean>> genImageCall =
                service.fetchCaptchaImage(
                        "app",
                        "genImage",
                        imageSid,
                        sid);
        genImageCall.enqueue(new Callback<BaseAccountResponse<GenImageBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<GenImageBean>> call, Throwable throwable) {
                if (null != callback) {
                    callback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<GenImageBean>> call, Response<BaseAccountResponse<GenImageBean>> resp) {
                try {
                    if (null != resp && resp.isSuccessful()
                            && null != resp.body()) {
                        if (resp.body().retCode == 0) {
                            if (null != callback) {
                                // The assignment sits inside the callback check, so imageSid is
                                // updated only when a callback was given.
                                imageSid = resp.body().result.imageSid;
                                callback.onSuccess(resp.body());
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailure(resp.body().retMsg,
                                        resp.body().retCode);
                            }
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Verifies an SMS code with the smsCodeId stored by sendSmsCode and, on success, keeps the
     * castk value found in the returned redirect URL.
     */
    @Override
    public void login(String mobile, String smsCode, String deviceCode, final BaseAccountCallback<LoginBean> callback) {
        Map<String, String> data = new HashMap<>();
        data.put("smsCodeid", smsCodeId);
        data.put("mobile", mobile);
        data.put("smsCode", smsCode);
        data.put("deviceCode", deviceCode);
        data.put("fromu", "www.example");
        // Posted as a form with controller=app and action=verifySms in the query.
        Call<BaseAccountResponse<LoginBean>> verifySmsCall =
                service.verifySms(
                        "app",
                        "verifySms",
                        data);
        verifySmsCall.enqueue(new Callback<BaseAccountResponse<LoginBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<LoginBean>> call, Throwable throwable) {
                if (null != callback) {
                    callback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<LoginBean>> call, Response<BaseAccountResponse<LoginBean>> resp) {
                try {
                    if (null != resp && resp.isSuccessful()
                            && null != resp.body()) {
                        if (resp.body().retCode == 0) {
                            if (null != callback) {
                                String redirectUrl = resp.body().result.redirectUrl;
                                // Everything after the first castk= is kept, so a redirect ending
                                // in ?castk=abc yields abc; a URL without it reports retMsg with
                                // no code, and a null redirectUrl throws into the catch below.
                                if (redirectUrl.contains("castk=")) {
                                    UCAccountRequest.this.castk = redirectUrl.substring(redirectUrl.indexOf("castk=") + 6);
                                    callback.onSuccess(resp.body());
                                } else {
                                    callback.onFailure(resp.body().retMsg);
                                }
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailure(resp.body().retMsg,
                                        resp.body().retCode);
                            }
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Logs in with an account name and password, relying on randomKey, sessionKey and sid from
     * getSessionKey and imageSid from getGenImage, and keeps castk from the redirect URL on
     * success.
     */
    @Override
    public void loginWithTicket(String appId,
                      String enteredLogin,
                      String password,
                      String enteredImagecode,
                      String deviceCode,
                      String castk,
                      String reserved,
                      final BaseAccountCallback<LoginBean> callback
    ) {
        Map<String, String> data = new HashMap<>();

        String encryptedPwd;
        // Both helpers take randomKey and sessionKey as left by the last getSessionKey, while the
        // mode is read now rather than at that time.
        if (legacyCrypto) {  // 使用旧算法进行加密
            encryptedPwd = Util.encryptXorAesRsa(randomKey, sessionKey, publicKey, password);
        } else {  // 使用新算法进行加密
            encryptedPwd = Util.encryptXorRsaAes(randomKey, sessionKey, publicKey, password);
        }
        data.put("enteredLogin", enteredLogin);
        data.put("sid", sid);
        data.put("appid", appId);
        data.put("pwd", encryptedPwd);
        data.put("enteredImagecode", enteredImagecode);
        data.put("imageSid", imageSid);
        data.put("charset", "UTF-8");
        data.put("deviceCode", deviceCode);

        // Posted as a form with action=doLogin; a transport failure is reported as NET_ERROR
        // through handleBaseNetError rather than with an empty message.
        Call<BaseAccountResponse<LoginBean>> loginCall =
                service.login("app",
                        "doLogin",
                        data);
        loginCall.enqueue(new Callback<BaseAccountResponse<LoginBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<LoginBean>> call, Throwable throwable) {
                handleBaseNetError(callback, call, throwable);
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<LoginBean>> call, Response<BaseAccountResponse<LoginBean>> resp) {
                try {
                    if (null != resp && resp.isSuccessful()
                            && null != resp.body()) {
                        if (resp.body().retCode == 0) {
                            if (null != callback) {
                                String redirectUrl = resp.body().result.redirectUrl;
                                // The text after castk= is kept and every #/ removed, so
                                // castk=abc#/ becomes abc; a redirect without castk= reports
                                // NULL_CASTK.
                                if (redirectUrl.contains("castk=")) {
                                    UCAccountRequest.this.castk = redirectUrl.substring(redirectUrl.indexOf("castk=") + 6);
                                    if (UCAccountRequest.this.castk.contains("#/")) {
                                        UCAccountRequest.this.castk = UCAccountRequest.this.castk.replaceAll("#/", "");
                                    }
                                    callback.onSuccess(resp.body());
                                } else {
                                    callback.onFailure(resp.body().retMsg, ResponseCommand.NULL_CASTK.getStatus());
                                }
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailure(resp.body().retMsg,
                                        resp.body().retCode);
                            }
                        }
                    } else {
                        // Unsuccessful or bodiless replies report NOT_DATA's text and status,
                        // where the other steps pass an empty message.
                        if (null != callback) {
                            callback.onFailure(ResponseCommand.NOT_DATA.getText(), ResponseCommand.NOT_DATA.getStatus());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions, such as one from a null redirectUrl, pass their text with
                    // ERROR's status.
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure(e.toString(), ResponseCommand.ERROR.getStatus());
                    }
                }
            }
        });
    }

    /**
     * Fetches RealTokenData from the full URL given by the caller, sending the castk stored by the
     * last login, and hands only the result object to onSuccess.
     */
    @Override
    public void checkPhone(String realTokenUrl, String appVersion, String deviceCode, final CommonCallback callback) {
        Call<BaseAccountResponse<RealTokenData>> realTokenCall =
                service.fetchRealToken(
                        realTokenUrl,
                        castk,
                        appVersion,
                        "android",
                        deviceCode);
        realTokenCall.enqueue(new Callback<BaseAccountResponse<RealTokenData>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<RealTokenData>> call, Throwable throwable) {
                handleCommonNetError(callback, call, throwable);
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<RealTokenData>> call, Response<BaseAccountResponse<RealTokenData>> response) {
                // An unsuccessful status, a missing body and a nonzero retCode all map to
                // NOT_DATA, dropping the server's retMsg.
                if (null != callback && response.isSuccessful()
                        && null != response.body() && 0 == response.body().retCode) {
                    callback.onSuccess(response.body().result);
                } else {
                    if (null != callback) {
                        callback.onFailure(ResponseCommand.NOT_DATA.getText(), ResponseCommand.NOT_DATA.getStatus(), null);
                    }
                }
            }
        });
    }

    /**
     * Sends the stored castk to a fixed absolute URL and calls onSuccess with null for any HTTP
     * reply, whatever its status; only transport failures reach onFailure, and the session fields
     * are left unchanged.
     */
    @Override
    public void logout(final CommonCallback callback) {
        Call<Object> loginWithCastkCall =
                service.loginWithCastk(castk);
        loginWithCastkCall.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable throwable) {
                if (null != callback) {
                    callback.onFailure(null, 0, null);
                }
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the number; smsCodeid is sent only once an earlier call stored one,
     * and a successful reply replaces smsCodeId for login to send.
     */
    @Override
    public void sendSmsCode(String appId, String mobile, String deviceCode, final BaseAccountCallback<SmsBean> callback) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", mobile);
        if (!TextUtils.isEmpty(smsCodeId)) {
            data.put("smsCodeid", smsCodeId);
        }
        data.put("deviceCode", deviceCode);
        Call<BaseAccountResponse<SmsBean>> sendCall =
                service.sendSms("app",
                        "smsSend",
                        data);
        sendCall.enqueue(new Callback<BaseAccountResponse<SmsBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<SmsBean>> call, Throwable throwable) {
                if (null != callback) {
                    callback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<SmsBean>> call, Response<BaseAccountResponse<SmsBean>> resp) {
                try {
                    if (null != resp && resp.isSuccessful()
                            && null != resp.body()) {
                        if (resp.body().retCode == 0) {
                            if (null != callback) {
                                // As in the other handlers, the new id is stored only when a
                                // callback was given.
                                smsCodeId = resp.body().result.smsCodeId;
                                callback.onSuccess(resp.body());
                            }
                        } else {
                            if (null != callback) {
                                callback.onFailure(resp.body().retMsg,
                                        resp.body().retCode);
                            }
                        }
                    } else {
                        if (null != callback) {
                            callback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Resets every piece of session state to empty, so later steps send empty values until
     * getSessionKey and the others succeed again; randomKey becomes empty rather than null.
     */
    @Override
    public void clearSessionKey() {
        randomKey = "";
        sessionKey = "";
        sid = "";
        imageSid = "";
        castk = "";
        smsCodeId = "";
    }

    /**
     * Maps any transport failure to NET_ERROR's text and status; call and throwable are not
     * inspected.
     */
    private void handleBaseNetError(final BaseAccountCallback callback, Call call, Throwable throwable) {
        if (null != callback) {
            callback.onFailure(ResponseCommand.NET_ERROR.getText(), ResponseCommand.NET_ERROR.getStatus());
        }
    }

    /**
     * Same mapping for a CommonCallback, with null as the third argument.
     */
    private void handleCommonNetError(final CommonCallback callback, Call call, Throwable throwable) {
        if (null != callback) {
            callback.onFailure(ResponseCommand.NET_ERROR.getText(), ResponseCommand.NET_ERROR.getStatus(), null);
        }
    }

    /**
     * A non-null URL from Util.getDebugBaseUrl overrides env; otherwise ONLINE and PREONLINE both
     * use the online URL and every other value the offline one.
     */
    private String baseUrlFor(APIEnv env) {
        String debugBaseUrl = Util.getDebugBaseUrl();
        if (debugBaseUrl != null) {
            return debugBaseUrl;
        }
        switch (env) {
            case ONLINE:
                return getOnlineUrl();
            case PREONLINE:
                return getOnlineUrl();
            default:
                return getOfflineUrl();
        }
    }

    /**
     * Affects only requests made afterwards; randomKey and sessionKey already derived are kept.
     */
    public void setLegacyCrypto(boolean legacyCrypto) {
        this.legacyCrypto = legacyCrypto;
    }

    private String getOfflineUrl() {
        return "https://cas-off.example/?";
    }

    private String getOnlineUrl() {
        return "https://cas.example/";
    }
}
