/*
 * Handles getCommonSecretAccount. If the account is logged in and the JSON arguments carry
 * non-empty tpFlag and requestData, it sends one uncached GET to the host plus the tpuserinfo
 * path. It returns the userData and aesKey from the reply. Outcomes go through the async callback
 * as: not login (1003), missing argument (60011), success (0), nonzero errno (-2), or the
 * transport error's own number and message. A lifecycle listener on the container aborts the
 * request when the container is destroyed.
 */
package com.baidu.hybrid.provider.account;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.model.CommonSecretAccountBean;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.JsonStrBuilder;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonSecretAccountAction extends AccountBaseAction {
    private static final String TAG = "CommonSecretAccountAction";

    @Override
    public boolean needStatRunloop() {
        return true;
    }

    @Override
    public void doAction(final HybridContainer hybridContainer, JSONObject jsonObject, final AsyncCallback asyncCallback, Component component, String s) {
        // The base action runs first, before any early return, so it runs on every path, including
        // failed argument checks.
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, s);
        Log.i(TAG, " --- getCommonSecretAccount begin ---");
        // Login is checked before the arguments are read. A logged-out call therefore gets 1003
        // even when tpFlag or requestData is also missing.
        if (ServiceManager.instance().configService().account().isLogin) {
            StringBuilder hostWithPath = new StringBuilder();
            hostWithPath.append(getBaseUrl()).append(getCommonUrlConfig());

            Map<String, String> params = new HashMap<String, String>();
            // optString with an empty default means an absent key and an empty value both fail the
            // checks below with 60011.
            String tpFlag = jsonObject.optString("tpFlag", "");
            String requestData = jsonObject.optString("requestData", "");

            if (TextUtils.isEmpty(tpFlag)) {
                asyncCallback.callback(NativeResponse.fail(60011, "tpFlag is null"));
                return;
            }
            if (TextUtils.isEmpty(requestData)) {
                asyncCallback.callback(NativeResponse.fail(60011, "requestData is null"));
                return;
            }

            params.put("tpFlag", tpFlag);
            params.put("requestData", requestData);

            // CacheType.DISABLED makes each call a fresh request. The body is parsed into
            // CommonSecretAccountBean, which onRequestFinish casts back from response.result().
            final MApiRequest secretAccountReq = BasicMApiRequest.mapiGet(hostWithPath.toString(), CacheType.DISABLED, CommonSecretAccountBean.class,
                    params);
            MApiRequestHandler secretAccountRH = new MApiRequestHandler() {
                @Override
                public void onRequestStart(MApiRequest request) {

                }

                @Override
                public void onRequestFinish(MApiRequest request, MApiResponse response) {
                    CommonSecretAccountBean secretAccount = (CommonSecretAccountBean) response.result();
                    // Only errno 0 counts as success. For example, errno 0 gives code 0 with data
                    // {userData, aesKey}, while errno 5 gives -2 and the server's errno is
                    // dropped.
                    if (secretAccount.errno == 0) {
                        JsonStrBuilder.ObjBuilder data = JsonStrBuilder.object();
                        data.put("userData", secretAccount.data.userData);
                        data.put("aesKey", secretAccount.data.aesKey);

                        NativeResponse nativeResult = new NativeResponse(0, "success", data.end());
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
                        Log.i(TAG, response.message().getErrorMsg());
                        // The server's error number and trimmed message become the response code
                        // and message; a null message object falls back to the generic -2.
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

            // The abort listener is registered before exec, so destroying the container cancels
            // the pending request. With a null container, nothing cancels it.
            if (hybridContainer != null) {
                hybridContainer.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
                    @Override
                    public void onDestroy() {
                        mApiService.abort(secretAccountReq, secretAccountRH, true);
                    }
                });
            }
            mApiService.exec(secretAccountReq, secretAccountRH);
        } else {
            asyncCallback.callback(NativeResponse.fail(1003, "not login"));
        }
    }
}
