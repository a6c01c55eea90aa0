/*
 * Carries out package-service HTTP requests for the runtime. GET requests go straight to
 * PMSGetRequestManager. For the two PMSHttpClient calls, the caller's callback is wrapped either
 * in a PmsBdtlsResponseCallbackWrapper or in a plain PmsResponseCallbackWrapper, chosen on each
 * call by PMSConstants.a applied to PMSRuntime.b().
 */
package com.baidu.swan.facade.bdtls;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.bdtls.impl.callback.PmsBdtlsResponseCallbackWrapper;
import com.baidu.swan.pms.PMSConstants;
import com.baidu.swan.pms.PMSRuntime;
import com.baidu.swan.pms.network.PMSHttpClient;
import com.baidu.swan.pms.network.PmsHttp;
import com.baidu.swan.pms.network.PmsResponseCallbackWrapper;
import com.baidu.swan.pms.network.download.request.PMSGetRequestManager;
import com.baidu.swan.pms.network.download.request.ResponseWrapper;
import com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest;

import java.util.Map;

import org.json.JSONObject;

@Service
@Singleton
public class FacadeSwanAppPmsRequestImpl implements ISwanAppPmsRequest {

    @Override
    public ResponseWrapper n(String url, int method) throws Exception {
        // Delegates directly with no callback wrapping; any exception propagates to the caller.
        return PMSGetRequestManager.get(url, method);
    }

    @Override
    public void j(String url, Map<String, String> headers, Map<String, String> querys, JSONObject bodyData, PmsHttp.PmsHttpCallback responseCallback) {
        // The check runs on every request, so a change in its result takes effect on the next
        // call.
        if (PMSConstants.a(PMSRuntime.b())) {
            PMSHttpClient.b(url, headers, querys, bodyData, new PmsBdtlsResponseCallbackWrapper(responseCallback));
        } else {
            PMSHttpClient.b(url, headers, querys, bodyData, new PmsResponseCallbackWrapper(responseCallback));
        }
    }

    @Override
    public void v(String url, Map<String, String> headers, Map<String, String> querys, PmsHttp.PmsHttpCallback responseCallback) {
        // Same wrapper choice as j, but PMSHttpClient.a is called without a body.
        if (PMSConstants.a(PMSRuntime.b())) {
            PMSHttpClient.a(url, headers, querys, new PmsBdtlsResponseCallbackWrapper(responseCallback));
        } else {
            PMSHttpClient.a(url, headers, querys, new PmsResponseCallbackWrapper(responseCallback));
        }
    }
}
