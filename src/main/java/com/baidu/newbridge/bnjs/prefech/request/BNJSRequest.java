/*
 * Issues three prefetch requests: the landing page, the learning-center banner config and the
 * paged course list. Each successful raw response string goes to a BNJSRequestDataCallback along
 * with a path key. The static block links each parameter class to its endpoint before any instance
 * exists. Each fetch method builds a parameter object and a config with a JSON body and caching
 * turned off, then calls request. On success it looks the parameter object back up through
 * findProtocolModel to recover the registered path.
 */
package com.baidu.newbridge.bnjs.prefech.request;

import android.content.Context;

import com.baidu.newbridge.bnjs.prefech.BNJSRequestDataCallback;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetRequestConfig;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.net.ProtocolModel;

public class BNJSRequest extends AppRequest {
    static {
        // 注册需要预缓存的参数
        registerClass("BNJS", GetLandingPageParams.class, buildGatewayUrl("/aff/getLandingPage"), String.class);
        // Banner and course endpoints use buildPrefixedUrl rather than the gateway builder. Their
        // callbacks prefix BridgeGatewayApi.getApiPath() to the path, while the landing-page
        // callback passes the bare path, which is the form invalidateAndRefetch compares against.
        registerClass("BNJS", StudyBannerConfig.class, buildPrefixedUrl("/learningCenter/config/get"), String.class);
        registerClass("BNJS", StudyCourseListParam.class, buildPrefixedUrl("/learningCenter/course/queryByPage"), String.class);
    }

    public BNJSRequest(Context context) {
        super(context);
    }

    /**
     * The three parse helpers are identical; each resolves the protocol model registered for the
     * parameter's class.
     */
    public static ProtocolModel parseLandingResponse(BNJSRequest request, Object params) {
        return request.findProtocolModel(params);
    }

    public static ProtocolModel parseBannerResponse(BNJSRequest request, Object params) {
        return request.findProtocolModel(params);
    }

    public static ProtocolModel parseCourseResponse(BNJSRequest request, Object params) {
        return request.findProtocolModel(params);
    }

    public void fetchLandingPage(BNJSRequestDataCallback callback) {
        GetLandingPageParams params = new GetLandingPageParams ();
        NetRequestConfig config = new NetRequestConfig ();
        // The body is sent as JSON and the request library's cache is turned off for this call.
        config.setJsonBody(true);
        config.setCacheEnabled(false);
        request(params, config, new NetworkRequestCallBack<String>(){
            @Override
            public void onSuccess(String response) {
                ProtocolModel model = parseLandingResponse(BNJSRequest.this,params);
                // The callback is reached only from onSuccess, and a null callback discards the
                // response.
                if ( callback != null ){
                    callback.onDataReceived (model.urlModel.path,response);
                }
            }
        });
    }

    public void fetchBannerConfig(BNJSRequestDataCallback callback) {
        StudyBannerConfig params = new StudyBannerConfig ();
        NetRequestConfig config = new NetRequestConfig ();
        config.setJsonBody(true);
        config.setCacheEnabled(false);
        request(params, config, new NetworkRequestCallBack<String>(){

            @Override
            public void onSuccess(String response) {
                ProtocolModel model = parseBannerResponse(BNJSRequest.this,params);
                if ( callback != null ){
                    callback.onDataReceived (BridgeGatewayApi.getApiPath ()+model.urlModel.path,response);
                }
            }
        });
    }

    public void fetchCourseList(BNJSRequestDataCallback callback) {
        StudyCourseListParam params = new StudyCourseListParam ();
        NetRequestConfig config = new NetRequestConfig ();
        config.setJsonBody(true);
        config.setCacheEnabled(false);
        request(params,config, new NetworkRequestCallBack<String>(){

            @Override
            public void onSuccess(String response) {
                ProtocolModel model = parseCourseResponse(BNJSRequest.this,params);
                if ( callback != null ){
                    callback.onDataReceived (BridgeGatewayApi.getApiPath ()+model.urlModel.path,response);
                }
            }
        });
    }

}
