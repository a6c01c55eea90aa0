/*
 * Offers the same three coupon calls as SwanApi$$CouponV8Module, with its own cache and context.
 * Each call gets or creates the SwanAppCouponApi under "70065405". It then runs SwanApiSafeUtils.a
 * with a "swanAPI/coupon/..." path, followed by MasterIsolationHelper.a with a "Coupon.<name>"
 * label. Only when both say false are params forwarded, to A, C or F, with a null result returned
 * as "".
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.module.coupon.SwanAppCouponApi;
import com.baidu.swan.apps.api.result.ISwanApiResult;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.api.utils.SwanApiSafeUtils;
import com.baidu.swan.apps.core.master.isolation.MasterIsolationHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * >>> module dispatchers
 */
@Keep
public class SwanApi$$CouponWebviewModule {
    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    /**
     * - context
     */
    private ISwanApiContext mSwanApiContext;
    /**
     * - cached apis
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    /**
     * >>> constructor 构造函数，传入上下文环境
     * 
     * @param context swan app api context 上下文环境
     */
    public SwanApi$$CouponWebviewModule(ISwanApiContext context) {
        // Passed to each SwanAppCouponApi created here and read through g() on every call.
        mSwanApiContext = context;
    }

    @JavascriptInterface
    public String getPlatformCoupons(String params) {
        // The shared key means getPlatformCoupons, getUserCoupons and takeCoupons all use one
        // instance.
        final Object cachedApi = mApis.get("70065405");
        SwanAppCouponApi api;
        if (cachedApi != null && cachedApi instanceof SwanAppCouponApi) {
            api = (SwanAppCouponApi) cachedApi;
        } else {
            api = new SwanAppCouponApi(mSwanApiContext);
            mApis.put("70065405", api);
        }

        // The API is already cached by this point, even if the call is refused.
        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/coupon/getPlatformCoupons");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        // This check is reached only when the first gate returned false.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Coupon.getPlatformCoupons")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        final ISwanApiResult result = api.A(params);

        // A null result from A is returned as an empty string.
        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String getUserCoupons(String params) {
        final Object cachedApi = mApis.get("70065405");
        SwanAppCouponApi api;
        if (cachedApi != null && cachedApi instanceof SwanAppCouponApi) {
            api = (SwanAppCouponApi) cachedApi;
        } else {
            api = new SwanAppCouponApi(mSwanApiContext);
            mApis.put("70065405", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/coupon/getUserCoupons");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Coupon.getUserCoupons")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // getUserCoupons forwards to C after both checks pass.
        final ISwanApiResult result = api.C(params);

        return result == null ? "" : result.f();
    }

    @JavascriptInterface
    public String takeCoupons(String params) {
        final Object cachedApi = mApis.get("70065405");
        SwanAppCouponApi api;
        if (cachedApi != null && cachedApi instanceof SwanAppCouponApi) {
            api = (SwanAppCouponApi) cachedApi;
        } else {
            api = new SwanAppCouponApi(mSwanApiContext);
            mApis.put("70065405", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/coupon/takeCoupons");
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        // A true for "Coupon.takeCoupons" returns code 1001, and F is skipped.
        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Coupon.takeCoupons")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // takeCoupons forwards to F.
        final ISwanApiResult result = api.F(params);

        return result == null ? "" : result.f();
    }

}
