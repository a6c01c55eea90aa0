/*
 * Sends app network requests described by a static registry. Each request class is registered with
 * a UrlModel and a response type, and MockManager learns its path. A later request(...) looks up
 * the object's exact class, picks the mock or real URL, and serialises the object to JSON. It then
 * builds a BridgeRequest as GET or POST with a form or JSON body, and executes it. The gateway
 * reply is unwrapped by handleResponse into the registered response type before the callback runs.
 * Registration must come first: an unregistered class returns null and never calls the callback.
 */
package com.baidu.newbridge.utils.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.commonkit.httprequester.internal.HttpTagModel;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.net.GetParams;
import com.baidu.newbridge.net.UrlUtils;
import com.baidu.newbridge.utils.function.APP;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求封装
 */
public abstract class AppRequest {

    /**
     * Keyed by the exact request class, so subclasses do not inherit a registration. A second
     * registration for the same class replaces the first.
     */
    public static HashMap<Class, ProtocolModel> protocolModels = new HashMap<>();

    public Object context;

    public static void registerClass(String moduleName, Class requestClass, UrlModel urlModel, Class responseClass) {
        registerProtocol(moduleName, requestClass, urlModel, responseClass, false);
    }

    /**
     * If any of requestClass, urlModel or responseType is null, the call returns with nothing
     * stored and nothing added to MockManager. responseType is either a Class or a reflective
     * Type, and handleResponse branches on which one it is.
     */
    public static void registerProtocol(String moduleName, Class requestClass, UrlModel urlModel, Object responseType, boolean isMockHost) {
        if (requestClass == null
                || urlModel == null
                || responseType == null) {
            return;
        }
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.responseType = responseType;
        protocolModel.urlModel = urlModel;
        protocolModels.put(requestClass, protocolModel);
        //调用MockManager注册
        MockManager.getInstance().addMock(moduleName, urlModel.path, isMockHost);
    }

    /**
     * Takes a Type, so generic response shapes such as a list of a model class can be registered.
     */
    public static void registerType(String moduleName, Class requestClass, UrlModel urlModel, Type responseType) {
        registerProtocol(moduleName, requestClass, urlModel, responseType, false);
    }

    public static UrlModel buildUrlModel(String host, String path) {
        UrlModel urlModel = new UrlModel();
        urlModel.baseUrl = host;
        urlModel.path = path;
        urlModel.fullUrl = urlModel.baseUrl + urlModel.path;
        return urlModel;
    }

    public static UrlModel buildGatewayUrl(String path) {
        UrlModel urlModel = buildUrlModel(BridgeGatewayApi.getGatewayHost(), path);
        // type 1 makes buildBridgeRequest send a form-urlencoded body.
        urlModel.type = 1;
        return urlModel;
    }

    public static UrlModel buildApiUrl(String path) {
        // The base URL is the API host followed by the API path, and the request path comes after
        // both.
        return buildUrlModel(BridgeGatewayApi.getApiHost() + BridgeGatewayApi.getApiPath(), path);
    }

    public static UrlModel buildCustomUrl(String host, String path) {
        return buildUrlModel(host, path);
    }

    public static UrlModel buildAltGatewayUrl(String path) {
        UrlModel urlModel = buildUrlModel(BridgeGatewayApi.getAltGatewayHost(), path);
        // buildBridgeRequest checks only for type 1, so type 2 requests take the non-gateway body
        // branch.
        urlModel.type = 2;
        return urlModel;
    }

    /**
     * Host of the seller-platform "/appapi" paths (growth tasks, orders, live list): the work domain.
     */
    public static UrlModel buildPlatformUrl(String path) {
        return buildUrlModel(BridgeGatewayApi.getAipurchaseWorkHost(), path);
    }

    /**
     * Paths under the app's own domain that carry their service prefix in the path
     * (e.g. "/learningCenter/...", "/acctmgt/...").
     */
    public static UrlModel buildPrefixedUrl(String path) {
        return buildUrlModel(BridgeGatewayApi.getAipurchaseHost(), path);
    }

    public static HashMap<Class, ProtocolModel> getProtocolModels() {
        return protocolModels;
    }

    /**
     * These three helpers accept a null callback, so a request can be sent without one.
     */
    public final void notifySuccess(Object response, NetworkRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(response);
        }
    }

    public final void notifyFailMessage(String rspBody, NetworkRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(rspBody);
        }
    }

    public final void notifyFailCode(int error, String rspBody, NetworkRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(error, rspBody);
        }
    }

    /**
     * 处理响应数据
     */
    public final void handleResponse(NetRequestConfig config, Object resp, ProtocolModel requestModel, NetworkRequestCallBack callBack) {
        // In raw mode the whole reply object goes to the callback as a JSON string, with no
        // unwrapping.
        if (config != null && config.isRawResult()) {
            String result = GsonHelper.toJson(resp);
            notifySuccess(result, callBack);
        } else {
            UniApiResultGateway response = (UniApiResultGateway) resp;
            // In this branch the reply must be a UniApiResultGateway (the response type set in
            // buildBridgeRequest), and requestModel must be non-null.
            if (response == null) {
                notifySuccess(null, callBack);
            } else {
                Gson gson = new Gson();
                String json = gson.toJson(response.getData());
                // Data that is already a string is passed through unchanged. Running it through
                // Gson would quote it, so "abc" would arrive as "\"abc\"".
                if (response.getData() instanceof String
                        && requestModel.responseType == String.class) {
                    notifySuccess(response.getData(), callBack);
                    return;
                }
                // For a String response type with non-string data, the callback gets the data's
                // JSON text.
                if (requestModel.responseType == String.class) {
                    notifySuccess(json, callBack);
                    return;
                }
                Object result = null;
                // A Class is decoded with the Class overload and any other Type with the Type
                // overload. Void.class skips decoding, so the callback receives null.
                if (requestModel.responseType != Void.class && requestModel.responseType instanceof Class) {
                    result = GsonHelper.fromJson(json, (Class) requestModel.responseType);
                } else if (requestModel.responseType != null &&
                        requestModel.responseType != Void.class) {
                    result = GsonHelper.fromJson(json, (Type) requestModel.responseType);
                }
                notifySuccess(result, callBack);
            }
        }
    }

    public AppRequest(Context context) {
        this.context = context;
    }

    /**
     * Each field goes as text: a number or string as it is, a nested object or list as its JSON.
     */
    private static HashMap<String, String> formFields(String body) {
        // Builds form fields from the top-level members of the JSON body. A null body, or one
        // GsonHelper cannot turn into an object, returns null, and no form body is set. For
        // example, {"n":3,"s":"x","o":{"a":1}} gives n=3, s=x and o={"a":1}. A JSON null value is
        // not a primitive, so it becomes the text null.
        JsonObject json = GsonHelper.fromJson(body, JsonObject.class);
        if (json == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            JsonElement value = field.getValue();
            hashMap.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return hashMap;
    }

    public final BridgeRequest buildBridgeRequest(Object req, String url, String body, int type, NetRequestConfig config) {
        boolean isGet = false;
        // Requests that implement GetParams are sent as GET, with their fields placed in the URL
        // by UrlUtils.buildUrl.
        if (req instanceof GetParams) {
            isGet = true;
            url = UrlUtils.buildUrl(req, url);
        }
        if (config.getUrlParams() != null && config.getUrlParams().size() != 0) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            Iterator<Map.Entry<String, String>> iterator = config.getUrlParams().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getValue())) {
                    if (url.endsWith("?")) {
                        url = StringUtil.concat(url, entry.getKey(), "=", entry.getValue());
                    } else {
                        url = StringUtil.concat(url, "&", entry.getKey(), "=", entry.getValue());
                    }
                }
            }
        }
        BridgeRequest request = new BridgeRequest(context, url);
        if (isGet) {
            request.setMethod(HttpRequester.Method.GET);
        } else {
            request.setMethod(HttpRequester.Method.POST);
        }
        // Every reply is parsed as a UniApiResultGateway wrapper, which handleResponse relies on
        // when it casts.
        Type responseType = new TypeToken<UniApiResultGateway<?>>() {
        }.getType();
        request.setResponseType(responseType);
        request.addHeaders(ApiHelperGateway.getDefaultHeaders());
        if (APP.isDebug()) {
            HttpTagModel httpTagModel = new HttpTagModel();
            httpTagModel.setDebug(true);
            request.setRequestData(httpTagModel);
        }
        // Gateway URLs, or a config that forces form encoding, send form-urlencoded data. That
        // data is either the config's prepared body or fields taken from the JSON body.
        if (type == 1 || config.isForceForm()) {
            //网关
            request.setContentType("application/x-www-form-urlencoded");
            if (config.isDirectBody()) {  //直发
                request.setBody(config.getBody());
            } else {
                HashMap<String, String> hashMap = formFields(body);
                if (hashMap != null) {
                    try {
                        request.setFormBody(hashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Otherwise a configured content type is applied first. The body then goes as a JSON
            // string when isJsonBody is set and the body is non-empty, or as form fields when it
            // is not.
            if (!TextUtils.isEmpty(config.getContentType())) {
                request.setContentType(config.getContentType());
            }
            if (config.isJsonBody()) { //json 格式
                if (!TextUtils.isEmpty(body)) {
                    request.setBodyString(body);
                }
            } else {
                HashMap<String, String> hashMap = formFields(body);
                if (hashMap != null) {
                    request.setFormBody(hashMap);
                }
            }
        }
        // When the config asks not to show messages, toast display for this request is disabled.
        if (!config.isShowMessage()) {
            request.disableToast();
        }
        request.setShouldRetry(config.isShouldRetry());
        request.setTimeoutMillis(0L);
        request.setCachePolicy(HttpRequester.CachePolicy.IgnoreCache);
        request.sendRequest();
        request.setPriority(config.getPriority());
        return request;
    }

    /**
     * 请求网络
     */
    public final BridgeRequest doRequest(Object req, NetRequestConfig config, NetworkRequestCallBack requestCallBack) {
        // An unregistered request class returns null before anything is built or sent.
        ProtocolModel model = findProtocolModel(req);
        if (model == null) {
            return null;
        }
        final long startTime = System.currentTimeMillis();
        //获取请求url
        String reqUrl = resolveUrl(model, config);
        int type = model.urlModel.type;
        // A request object that serialises to "{}" gives a null body. Then neither a JSON string
        // nor form fields are attached.
        String body = toJsonOrNull(req);
        BridgeRequest request = buildBridgeRequest(req, reqUrl, body, type, config);
        if (!config.isCancelable()) {
            request.unmarkCancelled();
        }
        final long sendTime = System.currentTimeMillis();
        request.setRequestCallback(new BaseRequester.RequestCallback() {
            private void respond(NetRequestConfig config, Object resp, ProtocolModel requestModel, NetworkRequestCallBack requestCallBack) {
                handleResponse(config, resp, requestModel, requestCallBack);
            }

            @Override
            public void onSuccess(final Object resp) {
                onRequestTime(model.urlModel.path, startTime);
                if (config == null || config.getMinDuration() == 0) {
                    respond(config, resp, model, requestCallBack);
                } else {
                    // 保证从发出请求到回调至少经过配置的最短时长
                    long delay = config.getMinDuration() - (System.currentTimeMillis() - sendTime);
                    // This keeps the callback from firing before minDuration has passed since the
                    // request was built. With minDuration 500 and a reply at 200 ms, the delay is
                    // 300 ms. With a reply at 600 ms, the delay is -100 and the reply is handled
                    // at once.
                    if (delay <= 0) {
                        respond(config, resp, model, requestCallBack);
                    } else {
                        // Only the delayed path is posted to the main looper; the immediate path
                        // runs on whatever thread delivered the reply.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> respond(config, resp, model, requestCallBack), delay);
                    }
                }
            }

            @Override
            public void onFailed(String rspBody) {
                notifyFailMessage(rspBody, requestCallBack);
            }

            @Override
            public boolean onError(int error, String rspBody) {
                notifyFailCode(error, rspBody, requestCallBack);
                return false;
            }
        });
        request.execute();
        return request;
    }

    /**
     * Gson writes an object with no non-null fields as "{}", so such requests count as having no
     * body.
     */
    public final String toJsonOrNull(Object object) {
        String json = new Gson().toJson(object);
        if ("{}".equals(json)) {
            return null;
        }
        return json;
    }

    /**
     * The lookup uses the runtime class, so req must be non-null.
     */
    public ProtocolModel findProtocolModel(Object req) {
        return protocolModels.get(req.getClass());
    }

    public final String resolveUrl(ProtocolModel model, NetRequestConfig config) {
        // The mock URL is used only while the debug view can be shown, and only when the config
        // asks for mock or MockManager marks the path as mock. Both cases append the path to the
        // same fixed mock base. Otherwise the registered fullUrl is used.
        boolean useMock = MockManager.getInstance().isMock(model.urlModel.path);
        if (config != null && config.isMock() && Debug.getInstance().canShowDebug()) {
            return "https://mock.mengxuegu.com/mock/MOCK_PROJECT_ID/mock" + model.urlModel.path;
        }
        if (useMock && Debug.getInstance().canShowDebug()) {
            return "https://mock.mengxuegu.com/mock/MOCK_PROJECT_ID/mock" + model.urlModel.path;
        }
        return model.urlModel.fullUrl;
    }

    public final void onRequestTime(String url, long startTime) {
    }

    /**
     * A null config returns null without sending anything or calling the callback.
     */
    public BridgeRequest request(Object req, NetRequestConfig config, NetworkRequestCallBack requestCallBack) {
        if (config == null) {
            return null;
        }
        return doRequest(req, config, requestCallBack);
    }

    /**
     * requestDefault and requestSimple both send with a fresh default config.
     */
    public BridgeRequest requestDefault(Object req, NetworkRequestCallBack requestCallBack) {
        return request(req, new NetRequestConfig(), requestCallBack);
    }

    public BridgeRequest requestSimple(Object req, final NetworkRequestCallBack requestCallBack) {
        return request(req, new NetRequestConfig(), requestCallBack);
    }

    /**
     * @param req             请求参数
     * @param isShowMessage   是否展示错误信息给用户
     * @param requestCallBack 回调
     */
    public BridgeRequest requestWithFlag(Object req, boolean isShowMessage, final NetworkRequestCallBack requestCallBack) {
        NetRequestConfig config = new NetRequestConfig();
        config.setShowMessage(isShowMessage);
        return request(req, config, requestCallBack);
    }

    /**
     * Builds the same config as requestWithFlag.
     */
    public BridgeRequest requestWithFlagAlt(Object req, boolean isShowMessage, final NetworkRequestCallBack requestCallBack) {
        NetRequestConfig config = new NetRequestConfig();
        config.setShowMessage(isShowMessage);
        return request(req, config, requestCallBack);
    }

    /**
     * Re-sends the saved request with the received string as its config's "token" header, keeping the
     * saved cache flag.
     */
    static class TokenResendCallBack extends NetworkRequestCallBack<String> {
        /**
         * All four fields must be set before a token arrives. onSuccess re-sends request through
         * appRequest, and callback receives the final result or the failure.
         */
        public boolean cache;
        public Object request;
        public NetworkRequestCallBack callback;
        public AppRequest appRequest;

        @Override
        public void onSuccess(String token) {
            NetRequestConfig config = new NetRequestConfig();
            config.putHeader("token", token);
            config.setCacheEnabled(this.cache);
            this.appRequest.request(this.request, config, this.callback);
        }

        @Override
        public void onFail(int errCode, String msg) {
            if (this.callback != null) {
                this.callback.onFail(errCode, msg);
            }
        }
    }
}
