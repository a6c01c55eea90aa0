/*
 * Bridges three coupon calls from JavaScript to one SwanAppCouponApi cached in mApis under key
 * "70065405". Each method gets or creates that instance, then checks SwanApiSafeUtils.a with a
 * "swanAPI/coupon/..." path and MasterIsolationHelper.a with a "Coupon.<name>" label, in that
 * order. A true from either check returns its result string without forwarding. Otherwise params
 * go to the API method A, C or F, and a null result becomes "".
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
public class SwanApi$$CouponV8Module {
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
    public SwanApi$$CouponV8Module(ISwanApiContext context) {
        // Kept for building the SwanAppCouponApi and for the g() lookup in each isolation check.
        mSwanApiContext = context;
    }

    @JavascriptInterface
    public String getPlatformCoupons(String params) {
        // All three methods share this key, so one SwanAppCouponApi serves them all.
        final Object cachedApi = mApis.get("70065405");
        SwanAppCouponApi api;
        // If the entry is missing or of another type, a new instance is built and cached.
        if (cachedApi != null && cachedApi instanceof SwanAppCouponApi) {
            api = (SwanAppCouponApi) cachedApi;
        } else {
            api = new SwanAppCouponApi(mSwanApiContext);
            mApis.put("70065405", api);
        }

        final Pair<Boolean, ISwanApiResult> isolationPair = SwanApiSafeUtils.a(api, "swanAPI/coupon/getPlatformCoupons");
        // When first is true, the second element's f() string is returned, and neither the
        // isolation check nor A runs.
        if (isolationPair.first) {
            return isolationPair.second.f();
        }

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Coupon.getPlatformCoupons")) {
            // The call is refused with code 1001 and a fixed message.
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // getPlatformCoupons forwards to A only after both checks return false.
        final ISwanApiResult result = api.A(params);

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

        // getUserCoupons is mapped to C.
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

        if (MasterIsolationHelper.a(mSwanApiContext.g(), "Coupon.takeCoupons")) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch")
                .f();
        }

        // takeCoupons is mapped to F; a null result below becomes "".
        final ISwanApiResult result = api.F(params);

        return result == null ? "" : result.f();
    }

}
