/*
 * Implements getSecretAccount as two chained uncached GETs. doAction first sends the logged-in
 * account's bduss, plus its stoken when present, to the checkbduss path. Only on errno 0 does
 * getSecretAccount request a token for the account uid from the getinfobyid path. The token comes
 * back as {token} with code 0; otherwise a logged-out account gives 1003, a rejected bduss -3, a
 * nonzero errno on the token request -2, and transport failures pass on the server's error number
 * and message. Each request registers its own destroy listener on the container, so either stage
 * is aborted with the page.
 */
package com.baidu.hybrid.provider.account;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.model.SecretAccountBean;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.test.UnitTestAnnotation;
import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.bean.BaseNetBean;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSecretAccountAction extends AccountBaseAction {
    private static final String TAG = "GetSecretAccountAction";

    @Override
    public boolean needStatRunloop() {
        return true;
    }

    /**
     * This is the second stage, called only from the check handler after errno 0. It reads the
     * login state again at this point. It also registers its own destroy listener, so one doAction
     * call can add two listeners to the container.
     */
    @UnitTestAnnotation(checkField = "", returnType = "void", targetName = "getSecretAccount")
    private void getSecretAccount(final AsyncCallback asyncCallback, final HybridContainer hybridContainer) {
        if (ServiceManager.instance().configService().account().isLogin) {
            String baseUrl = getBaseUrl();
            String path = getUrlConfig();
            StringBuilder hostWithPath = new StringBuilder();
            hostWithPath.append(baseUrl).append(path);

            Map<String, String> params = new HashMap<String, String>();
            // passUid is the current account's uid, read when this second request is built, not
            // when doAction started.
            params.put("passUid", ServiceManager.instance().configService().account().uid);
            final MApiRequest secrectAccoutReq = BasicMApiRequest.mapiGet(hostWithPath.toString(), CacheType.DISABLED, SecretAccountBean.class,
                    params);

            MApiRequestHandler secretAccoutRH = new MApiRequestHandler() {
                @Override
                public void onRequestStart(MApiRequest request) {

                }

                @Override
                public void onRequestFinish(MApiRequest request, MApiResponse response) {
                    SecretAccountBean secretAccount = (SecretAccountBean) response.result();
                    // errno 0 maps to code 0 with data {token}; any other errno maps to -2, and
                    // the server's errno is not passed on.
                    if (secretAccount.errno == 0) {
                        NativeResponse nativeResult = new NativeResponse(0, "success", JsonStrBuilder.ObjBuilder.toJsonStr("token", secretAccount.data.token));
                        asyncCallback.callback(nativeResult);
                    } else {
                        NativeResponse nativeResult = new NativeResponse(-2, "SecretAccount error");
                        asyncCallback.callback(nativeResult);
                    }
                }

                @Override
                public void onRequestFailed(MApiRequest request, MApiResponse response) {
                    NativeResponse nativeResult;
                    MApiMsg errorMsg = response.message();
                    if (errorMsg != null) {
                        Log.d(TAG, response.message().getErrorMsg());
                        // Transport errors pass through the server's error number and trimmed
                        // message; only a null message object falls back to -2.
                        nativeResult = new NativeResponse(errorMsg.getErrorNo(), errorMsg.getErrorMsg().trim());
                        asyncCallback.callback(nativeResult);
                    } else {
                        nativeResult = new NativeResponse(-2, "SecretAccount error");
                        asyncCallback.callback(nativeResult);
                    }
                }

                @Override
                public void onRequestProgress(MApiRequest request, int currentLength, int totalLength) {

                }
            };

            if (hybridContainer != null) {
                hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
                    @Override
                    public void onDestroy() {
                        mApiService.abort(secrectAccoutReq, secretAccoutRH, true);
                    }
                });
            }

            mApiService.exec(secrectAccoutReq, secretAccoutRH);
        } else {
            asyncCallback.callback(NativeResponse.fail(1003, "not login"));
        }
    }

    @Override
    public void doAction(final HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback asyncCallback, Component component, String s) {
        // The URL and params map are built before the login check, so a logged-out call builds
        // them and then returns 1003 without sending any request.
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, s);
        StringBuilder hostWithPath = new StringBuilder();
        hostWithPath.append(getBaseUrl()).append(getBdussConfig());
        Map<String, String> params = new HashMap<String, String>();

        if (!ServiceManager.instance().configService().account().isLogin) {
            asyncCallback.callback(NativeResponse.fail(1003, "not login "));
            return;
        }

        // bduss is always sent. stoken is added only when non-empty, so a null or empty stoken
        // leaves the key out of the query entirely.
        params.put("bduss", ServiceManager.instance().configService().account().bduss);

        String stoken = ServiceManager.instance().configService().account().stoken;
        if (!TextUtils.isEmpty(stoken)) {
            params.put("stoken", stoken);
        }

        // The reply is parsed only as BaseNetBean because only errno is needed to decide whether
        // to go on to the token request.
        final MApiRequest checkBdussReq = BasicMApiRequest.mapiGet(hostWithPath.toString(), CacheType.DISABLED, BaseNetBean.class, params);
        MApiRequestHandler checkBdussRH = new MApiRequestHandler() {
            @Override
            public void onRequestStart(MApiRequest request) {

            }

            @Override
            public void onRequestFinish(MApiRequest request, MApiResponse response) {
                BaseNetBean baseNetBean = (BaseNetBean) response.result();
                // On errno 0 nothing is sent to the callback here; getSecretAccount issues the
                // second request, and its handler gives the answer. Any other errno answers -3
                // "Bduss invalid" at once.
                if (baseNetBean.errno == 0) {
                    getSecretAccount(asyncCallback, hybridContainer);
                } else {
                    NativeResponse nativeResult = new NativeResponse(-3, "Bduss invalid");
                    asyncCallback.callback(nativeResult);
                }
            }

            @Override
            public void onRequestFailed(MApiRequest request, MApiResponse response) {
                NativeResponse nativeResult;
                MApiMsg errorMsg = response.message();
                if (errorMsg != null) {
                    Log.i(TAG, response.message().getErrorMsg());
                    nativeResult = new NativeResponse(errorMsg.getErrorNo(), errorMsg.getErrorMsg().trim());
                    asyncCallback.callback(nativeResult);
                } else {
                    // A null message object falls back to -3, the same code as a rejected bduss,
                    // so both cases report -3.
                    nativeResult = new NativeResponse(-3, "Bduss invalid");
                    asyncCallback.callback(nativeResult);
                }
            }

            @Override
            public void onRequestProgress(MApiRequest request, int currentLength, int totalLength) {

            }
        };

        // This listener aborts only the bduss check request; the token request started later
        // registers its own listener.
        if (hybridContainer != null) {
            hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
                @Override
                public void onDestroy() {
                    mApiService.abort(checkBdussReq, checkBdussRH, true);
                }
            });
        }
        mApiService.exec(checkBdussReq, checkBdussRH);
    }
}
