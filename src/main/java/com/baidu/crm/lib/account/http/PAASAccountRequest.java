/*
 * Runs the account login flow as asynchronous Retrofit calls and keeps the session state in public
 * fields, where each step reads what earlier steps stored. getSessionKey sends a fresh random AES
 * key, RSA-encrypted and hex-encoded. It then decrypts the returned server random with that key
 * into sessionKey and keeps the sessionId. getGenImage stores imageSid and sendSmsCode stores
 * smsCodeId. loginWithTicket sends sessionId, imageSid and a pwd derived from sessionKey, and
 * stores tmpTicket and tmpSessionId for logout, which exchanges them for a real token.
 * getSessionKey therefore has to succeed first, and clearSessionKey empties the chain so it must
 * start again.
 */
package com.baidu.crm.lib.account.http;

import android.content.Context;

import com.baidu.crm.lib.account.common.ResponseCommand;
import com.baidu.crm.lib.account.common.Util;
import com.baidu.crm.lib.account.model.RealTokenData;
import com.baidu.crm.lib.account.security.AESUtil;
import com.baidu.crm.lib.account.security.RSAUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.apache.commons.codec.binary.Hex;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PAASAccountRequest implements AccountRequest {

    public PAASAccountService accountService;
    /**
     * Shared key obtained by decrypting the server random with aesKey. It is empty until
     * getSessionKey succeeds, and loginWithTicket uses it to build pwd.
     */
    public String sessionKey = "";
    /**
     * Holds the key of the latest getSessionKey call. The response handler reads this field, not a
     * local copy, so it must still hold the key that was sent when the reply arrives.
     */
    public String aesKey;
    /**
     * Session id from the session-key reply. Later calls send it as the sid header and as the
     * sessionId value, so those calls go out with an empty id until getSessionKey succeeds.
     */
    public String sessionId = "";
    /**
     * Captcha id stored by getGenImage and sent as imageSid by loginWithTicket.
     */
    public String imageSid = "";
    /**
     * Set together with tmpSessionId only when loginWithTicket gets retCode 0; logout passes both
     * to getRealToken.
     */
    public String tmpTicket = "";
    public String tmpSessionId = "";
    /**
     * Stored by sendSmsCode from the SMS reply.
     */
    public String smsCodeId;
    public OkHttpClient okHttpClient;

    public PAASAccountRequest(Context context, APIEnv env) {
        // Two interceptors, both given the context, attach cookies to requests and save cookies
        // from responses. Redirects are not followed, so a 3xx reply arrives as a non-successful
        // response and the handlers report onFailure("").
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor(context))
                .addInterceptor(new ReceivedCookiesInterceptor(context))
                .followRedirects(false)
                .build();
        // The base URL comes from getBaseUrl, where a debug URL, if set, takes precedence over
        // env.
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(getBaseUrl(env)) //设置服务器路径
                        .addConverterFactory(GsonConverterFactory.create())//设置使用Gson解析(记得加入依赖)
                        .client(okHttpClient)
                        .build();
        accountService = retrofit.create(PAASAccountService.class);//设置网络请求接口
        //验证是否可以生成公钥
        try {
            // Only checks that the public key can be built; a failure is printed and the
            // constructor still completes.
            RSAUtil.buildPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If key generation or RSA encryption throws here, the outer catch prints it and reports
     * onFailure("").
     */
    @Override
    public void getSessionKey(final BaseAccountCallback<SessionKeyBean> accountCallback) {
        try {
            // A new UUID for every call replaces the stored key and the previous session key
            // material.
            aesKey = Util.generateUuid();
            byte[] plainByte = RSAUtil.rsaEncrypt(aesKey);
            // Hex.encodeHex gives two lowercase hex characters per byte, so for example a 128-byte
            // ciphertext becomes a 256-character cr query value.
            final String cr = new String(Hex.encodeHex(plainByte));
            Call<BaseAccountResponse<SessionKeyBean>> stringCall =
                    accountService.requestSessionKey("1.0" + "." + "1" + "." + "13", cr);
            stringCall.enqueue(new Callback<BaseAccountResponse<SessionKeyBean>>() {
                @Override
                public void onFailure(Call<BaseAccountResponse<SessionKeyBean>> call, Throwable t) {
                    if (accountCallback != null) {
                        accountCallback.onFailure("");
                    }
                }

                @Override
                public void onResponse(Call<BaseAccountResponse<SessionKeyBean>> call
                        , Response<BaseAccountResponse<SessionKeyBean>> response) {
                    try {
                        if (response != null && response.isSuccessful()
                                && response.body() != null) {
                            if (response.body().retCode == 0) {
                                // Decrypts the server random with the key this client sent, which
                                // gives the shared sessionKey. A missing result throws a
                                // NullPointerException, and so does any exception from decryption,
                                // both of which reach the catch below and report onFailure("").
                                sessionKey = AESUtil.decryptAesWithKey(aesKey,
                                        response.body().result.serverRandom);
                                // sessionKey and sessionId are both stored before onSuccess, so
                                // the callback can start the next step immediately.
                                sessionId = response.body().result.sessionId;
                                if (accountCallback != null) {
                                    accountCallback.onSuccess(response.body());
                                }
                            } else {
                                if (accountCallback != null) {
                                    accountCallback.onFailure(response.body().retMsg,
                                            response.body().retCode);
                                }
                            }
                        } else {
                            if (accountCallback != null) {
                                accountCallback.onFailure("");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (accountCallback != null) {
                            accountCallback.onFailure("");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (accountCallback != null) {
                accountCallback.onFailure("");
            }
        }
    }

    @Override
    public void getGenImage(final BaseAccountCallback<GenImageBean> accountCallback) {
        // The same sessionId fills both the sid header and the sessionId query.
        Call<BaseAccountResponse<GenImageBean>> stringCall =
                accountService.getCaptcha(sessionId, sessionId);
        stringCall.enqueue(new Callback<BaseAccountResponse<GenImageBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<GenImageBean>> call, Throwable t) {
                if (accountCallback != null) {
                    accountCallback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<GenImageBean>> call
                    , Response<BaseAccountResponse<GenImageBean>> response) {
                try {
                    if (response != null && response.isSuccessful()
                            && response.body() != null) {
                        if (response.body().retCode == 0) {
                            if (accountCallback != null) {
                                // imageSid is stored only when a callback is present;
                                // loginWithTicket reads it later.
                                imageSid = response.body().result.imageSid;
                                accountCallback.onSuccess(response.body());
                            }
                        } else {
                            if (accountCallback != null) {
                                accountCallback.onFailure(response.body().retMsg,
                                        response.body().retCode);
                            }
                        }
                    } else {
                        if (accountCallback != null) {
                            accountCallback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (accountCallback != null) {
                        accountCallback.onFailure("");
                    }
                }
            }
        });
    }

    @Override
    public void login(String authToken, String device, String
            channelId, final BaseAccountCallback<LoginBean> accountCallback) {
        // The device argument is sent as phoneCode; authToken and channelId are not read by this
        // method.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phoneCode", device);
        paramsMap.put("sessionId", sessionId);
        Call<BaseAccountResponse<LoginBean>> stringCall =
                accountService.validatePhoneCode(sessionId, paramsMap);
        stringCall.enqueue(new Callback<BaseAccountResponse<LoginBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<com.baidu.crm.lib.account.http.LoginBean>> call,
                          Throwable t) {
                if (accountCallback != null) {
                    accountCallback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<com.baidu.crm.lib.account.http.LoginBean>> call
                    , Response<BaseAccountResponse<com.baidu.crm.lib.account.http.LoginBean>> response) {
                try {
                    if (response != null && response.isSuccessful()
                            && response.body() != null) {
                        if (response.body().retCode == 0) {
                            if (accountCallback != null) {
                                accountCallback.onSuccess(response.body());
                            }
                        } else {
                            if (accountCallback != null) {
                                accountCallback.onFailure(response.body().retMsg,
                                        response.body().retCode);
                            }
                        }
                    } else {
                        if (accountCallback != null) {
                            accountCallback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (accountCallback != null) {
                        accountCallback.onFailure("");
                    }
                }
            }
        });
    }

    @Override
    public void loginWithTicket(String authToken, String userName,
                                String password, String image, String channelId,
                                String paasCode, String acctType, final BaseAccountCallback<LoginBean> accountCallback) {
        // pwd is computed from sessionKey and the plain password, so the result depends on a prior
        // successful getSessionKey.
        String encryptPassword = Util.decryptRsaToHex(sessionKey, password);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("enteredLogin", userName);
        paramsMap.put("sid", sessionId);
        // The image argument is the captcha text the user typed, paired below with the imageSid
        // from getGenImage.
        paramsMap.put("enteredImagecode", image);
        paramsMap.put("charset", "UTF-8");
        paramsMap.put("pwd", encryptPassword);
        paramsMap.put("imageSid", imageSid);
        paramsMap.put("deviceCode", channelId);
        paramsMap.put("loginDevice", "android");
        paramsMap.put("paasAppid", paasCode);
        // acctType is sent under the appversion key and paasCode under paasAppid.
        paramsMap.put("appversion", acctType);
        Call<BaseAccountResponse<LoginBean>> stringCall =
                accountService.login(sessionId, paramsMap);
        stringCall.enqueue(new Callback<BaseAccountResponse<LoginBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<com.baidu.crm.lib.account.http.LoginBean>> call,
                          Throwable t) {
                if (accountCallback != null) {
                    accountCallback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<com.baidu.crm.lib.account.http.LoginBean>> call
                    , Response<BaseAccountResponse<com.baidu.crm.lib.account.http.LoginBean>> response) {
                try {
                    if (response != null && response.isSuccessful()
                            && response.body() != null) {
                        if (response.body().retCode == 0) {
                            // On retCode 0 the temporary ticket and session id are kept for logout
                            // before the callback runs.
                            tmpTicket = response.body().result.tmpTicket;
                            tmpSessionId = response.body().result.tmpSessionId;
                            accountCallback.onSuccess(response.body());
                        } else if (response.body().retCode == ResponseCommand.UC_LOGIN_SUCCESS_NEED_SMS_VERIFYY.getStatus()) {
                            if (accountCallback != null) {
                                accountCallback.onSuccess(response.body());
                            }
                        } else {
                            if (accountCallback != null) {
                                accountCallback.onFailure(response.body().retMsg,
                                        response.body().retCode);
                            }
                        }
                    } else {
                        if (accountCallback != null) {
                            accountCallback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (accountCallback != null) {
                        accountCallback.onFailure("");
                    }
                }
            }
        });
    }

    @Override
    public void checkPhone(String phoneNumber, String smsCode,
                           String appname, CommonCallback accountCallback) {

    }

    @Override
    public void logout(final CommonCallback accountCallback) {
        // Uses the temporary ticket and session id from loginWithTicket, with deviceType "mobile"
        // and paasAppid "6"; if login has not succeeded, both values are empty strings.
        Call<BaseAccountResponse<RealTokenData>> call =
                accountService.getRealToken(tmpSessionId, tmpTicket,
                        "mobile", "6");
        call.enqueue(new Callback<BaseAccountResponse<RealTokenData>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<RealTokenData>> call
                    , Throwable t) {
                notifyRealTokenFailure(accountCallback, call, t);
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<RealTokenData>> call
                    , Response<BaseAccountResponse<RealTokenData>> response) {

                // A non-2xx reply, a missing body or a non-zero retCode is reported as NOT_DATA.
                // When a body exists, its JSON form is appended to the detail text.
                if (!response.isSuccessful() || response.body() == null
                        || response.body().retCode != 0) {
                    String logStr = "";
                    try {
                        if (response.body() != null) {
                            logStr = new Gson().toJson(response.body());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (accountCallback != null) {
                        accountCallback.onFailure(
                                ResponseCommand.NOT_DATA.getText(),
                                ResponseCommand.NOT_DATA.getStatus(),
                                "子账号获取真实token:" + logStr);
                    }
                    return;
                }
                // result is passed to onSuccess unchanged, even when the server omitted it.
                RealTokenData realToken = response.body().result;
                if (accountCallback != null) {
                    accountCallback.onSuccess(realToken);
                }
            }
        });
    }

    @Override
    public void sendSmsCode(String from, String appname, String username,
                            final BaseAccountCallback<SmsBean> accountCallback) {
        // The from argument is sent as acctName; appname and username are not read.
        Call<BaseAccountResponse<SmsBean>> stringCall =
                accountService.getPhoneCode(sessionId, from,
                        sessionId);
        stringCall.enqueue(new Callback<BaseAccountResponse<SmsBean>>() {
            @Override
            public void onFailure(Call<BaseAccountResponse<com.baidu.crm.lib.account.http.SmsBean>> call,
                          Throwable t) {
                if (accountCallback != null) {
                    accountCallback.onFailure("");
                }
            }

            @Override
            public void onResponse(Call<BaseAccountResponse<com.baidu.crm.lib.account.http.SmsBean>> call
                    , Response<BaseAccountResponse<com.baidu.crm.lib.account.http.SmsBean>> response) {
                try {
                    if (response != null && response.isSuccessful()
                            && response.body() != null) {
                        if (response.body().retCode == 0) {
                            if (accountCallback != null) {
                                // smsCodeId is stored only when a callback is present.
                                smsCodeId = response.body().result.smsCodeId;
                                accountCallback.onSuccess(response.body());
                            }
                        } else {
                            if (accountCallback != null) {
                                accountCallback.onFailure(response.body().retMsg,
                                        response.body().retCode);
                            }
                        }
                    } else {
                        if (accountCallback != null) {
                            accountCallback.onFailure("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (accountCallback != null) {
                        accountCallback.onFailure("");
                    }
                }
            }
        });
    }

    @Override
    public void clearSessionKey() {
        // After this reset, every request except requestSessionKey sends empty identifiers, so
        // getSessionKey has to run again.
        aesKey = "";
        sessionKey = "";
        sessionId = "";
        imageSid = "";
        tmpTicket = "";
        tmpSessionId = "";
    }

    /**
     * 通知真实token获取失败
     */
    public final void notifyRealTokenFailure(CommonCallback accountCallback,
                                        Call<?> call, Throwable t) {
        if (accountCallback != null) {
            // The throwable's text takes precedence over the call's. With both null, the message
            // is NET_ERROR's text. For example, a non-null call with an IOException reports
            // t.toString().
            String msg =
                    call != null ? call.toString() : ResponseCommand.NET_ERROR
                            .getText();
            msg = t != null ? t.toString() : msg;
            accountCallback.onFailure(msg, ResponseCommand.NET_ERROR.getStatus(), null);
        }
    }

    public final String getBaseUrl(APIEnv env) {
        // A non-null debug URL overrides env completely.
        String debugBaseUrl = Util.getDebugBaseUrl();
        if (debugBaseUrl != null) {
            return debugBaseUrl;
        }
        switch (env) {
            case ONLINE:
                return getOnlineUrl();
            case RD:
                return getRdUrl();
            case PREONLINE:
                return getPreOnlineUrl();
            case OFFLINE:
                return getOfflineUrl();
            // Any constant not listed above falls back to the offline URL.
            default:
                return getOfflineUrl();
        }
    }

    public final String getOfflineUrl() {
        return "http://staging-api.example/";
    }

    public final String getOnlineUrl() {
        return "https://prod-api.example/";
    }

    public final String getRdUrl() {
        return "http://dev-box.example:8099/";
    }

    public final String getPreOnlineUrl() {
        return "http://preprod-api.example/";
    }
}
