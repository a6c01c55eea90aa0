/*
 * Exposes three plugin calls to JavaScript that share one lazily created SwanInvokeFunPageApi
 * under a single mApis key. For each call, the handler is fetched or built first, then
 * SwanApiSafeUtils.a can end the call with its own f() string. Next, MasterIsolationHelper.a,
 * given mSwanApiContext.g() and a Plugin-prefixed tag, can end it with code 1001. Only after both
 * checks does data reach the handler, through B, D or C depending on the call.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;
import com.baidu.swan.apps.plugin.function.api.SwanInvokeFunPageApi;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Protected from code shrinking so JavaScript can still find the class and its methods by name.
 */
@Keep
public class SwanApi$$PluginWebviewModule {

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    /**
     * Set once; every handler built here receives it, and its g() value feeds each isolation
     * check.
     */
    private ISwanApiContext mSwanApiContext;

    /**
     * Stores handler objects by literal key; with one key in use, it holds at most the one shared
     * SwanInvokeFunPageApi.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$PluginWebviewModule(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }


    /**
     * 插件调起地址API
     * 跳转给插件宿主，返回调起结果。成功返回地址信息，失败/取消 返回对应errno
     * <p></p>
     * data参数详解：<br/>
     * {
     * "url": String,必填，跳转目的H5页面地址
     * }
     * 返回 errno:0
     * errno:1001 没有通过合法域名校验
     * errno:1002 已有其他调起在进行中
     * errno:1003 用户取消
     * <p></p>
     * 调用方式：swan.invokePluginChooseAddress({}, function callback(ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String invokePluginChooseAddress(final String data) {
        SwanInvokeFunPageApi targetObject = null;

        // All three methods read this key, so the first call creates the handler and later calls
        // of any of the three reuse it.
        Object obj = mApis.get("-254510461");
        if (obj != null && obj instanceof SwanInvokeFunPageApi) {
            targetObject = (SwanInvokeFunPageApi) obj;
        } else {
            targetObject = new SwanInvokeFunPageApi(mSwanApiContext);
            mApis.put("-254510461", targetObject);
        }
        // Because caching happens first, a call rejected here still leaves the handler in mApis.
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/invokePluginChooseAddress");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Plugin.invokePluginChooseAddress");
        if (isMultiProcess) {
            // Returned before the handler sees data, with code 1001 and the fixed preload/prefetch
            // message.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // invokePluginChooseAddress maps to B; a null result turns into an empty string on the
        // next line.
        ISwanApiResult apiReturnValue = targetObject.B(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

    /**
     * 插件支付API
     * 跳转插件宿主处理支付功能，返回支付结果，errno == 0表示成功。
     * <p></p>
     * data参数详解：<br/>
     * {
     * "order_id": String,必选，订单id，保证唯一性
     * "price": Long,必选，支付金额，单位为分
     * "channel_id: String, 必选，支付渠道号，例如102100
     * "expire": Long, 必选，支付超时，UNIX时间戳，单位为秒
     * "sign": String, 必选，支付签名，具体见[签名算法]
     * "pay_info": String 必选，用于提供宿主支付能力，JSON格式，后台拼接内容需要商户协助完成
     * 返回  errno: 0
     * errno: 1001 没有通过合法域名校验
     * errno: 1002 已有其他调起在进行中
     * errno: 1003 用户取消
     * errno: 1004 达到每日调起频率限制
     * errno: 1005 支付错误
     * <p></p>
     * 调用方式：swan.invokePluginPayment（{}, function callback(ret){}）
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String invokePluginPayment(final String data) {
        SwanInvokeFunPageApi targetObject = null;

        Object obj = mApis.get("-254510461");
        if (obj != null && obj instanceof SwanInvokeFunPageApi) {
            targetObject = (SwanInvokeFunPageApi) obj;
        } else {
            targetObject = new SwanInvokeFunPageApi(mSwanApiContext);
            mApis.put("-254510461", targetObject);
        }
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/invokePluginPayment");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Plugin.invokePluginPayment");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // invokePluginPayment maps to D of the shared handler.
        ISwanApiResult apiReturnValue = targetObject.D(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

    /**
     * 插件登录获取userinfo
     * 跳转插件宿主处理登录功能，返回登录结果。
     * <p></p>
     * data参数详解：<br/>
     * {
     * "provider": String,必选，服务提供方唯一标识
     * 返回  errno: 10001002  调起时间见效
     * errno:0 成功调起
     * <p></p>
     * 调用方式：swan.invokePluginLoginAndGetUserInfo（{}, function callback(ret){}）
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String invokePluginLoginAndGetUserInfo(final String data) {
        SwanInvokeFunPageApi targetObject = null;

        Object obj = mApis.get("-254510461");
        if (obj != null && obj instanceof SwanInvokeFunPageApi) {
            targetObject = (SwanInvokeFunPageApi) obj;
        } else {
            targetObject = new SwanInvokeFunPageApi(mSwanApiContext);
            mApis.put("-254510461", targetObject);
        }
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/invokePluginLoginAndGetUserInfo");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Plugin.invokePluginLoginAndGetUserInfo");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // invokePluginLoginAndGetUserInfo maps to C of the shared handler.
        ISwanApiResult apiReturnValue = targetObject.C(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

}
