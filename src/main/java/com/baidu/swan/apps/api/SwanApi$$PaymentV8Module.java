/*
 * Exposes four payment calls to JavaScript, each taking the caller's data string and returning a
 * String reply. Every call runs the same steps in order. It fetches or creates its handler in
 * mApis, then returns early with the f() string from SwanApiSafeUtils.a when that Pair's first
 * value is true. Next it returns a code 1001 result when MasterIsolationHelper.a is true for
 * mSwanApiContext.g() and the call's tag, and only then passes data to the handler.
 * requestThirdPayment uses a PaymentApi, while the other three share one PaymentPanelApi through a
 * common map key.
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
import com.baidu.swan.apps.pay.PaymentApi;
import com.baidu.swan.apps.pay.panel.PaymentPanelApi;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SwanApi$$PaymentV8Module {

    private static final boolean DEBUG = false;
    private static final String TAG = "Api-Base";

    /**
     * Set once by the constructor. It is handed to every handler when that handler is first built,
     * and read through g() on each call for the isolation check.
     */
    private ISwanApiContext mSwanApiContext;

    /**
     * Handler cache keyed by literal strings repeated in each method, so later calls reuse the
     * handler built by the first one for as long as this module lives. A method meant to share a
     * handler must use both the same key and the same expected type.
     */
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap<>();

    public SwanApi$$PaymentV8Module(ISwanApiContext swanApiContext) {
        mSwanApiContext = swanApiContext;
    }


    /**
     * 调起支付API。
     * <p></p>
     * data参数详解：<br/>
     * {
     * "payParams": String 必选，支付sdk通过getNumber获得的支付参数
     * }
     * <p></p>
     * 调用方式：swan.requestThirdPayment(data，function callback (ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String requestThirdPayment(final String data) {
        PaymentApi targetObject = null;

        // A stored PaymentApi is reused; an empty slot, or one holding an object of another type,
        // gets a new PaymentApi that replaces whatever was there.
        Object obj = mApis.get("1854689529");
        if (obj != null && obj instanceof PaymentApi) {
            targetObject = (PaymentApi) obj;
        } else {
            targetObject = new PaymentApi(mSwanApiContext);
            mApis.put("1854689529", targetObject);
        }
        // This check comes after caching, so a rejected call still leaves its handler in mApis for
        // later calls. When first is true the method returns the f() string of second at once, and
        // neither the isolation check nor the handler runs.
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/requestThirdPayment");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        // The tag names both module and method. A true result stops the call with code 1001 before
        // data reaches the handler.
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Payment.requestThirdPayment");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiReturnValue = targetObject.A(data);
        // A null handler result is returned as an empty string, so JavaScript receives "" rather
        // than a result string in that case.
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

    /**
     * 获取用户参数，敏感信息，例如手机号，二要素/三要素姓名
     * <p></p>
     * data参数详解：<br/>
     * {
     * "type"：String，必选，可选"phone", "express", "delivery"。phone为手机号，express为快递信息（姓名、手机号、地址），delivery为自提人信息（姓名、手机号）
     * }
     * <p></p>
     * 调用方式：swan.getPaymentInfo(data, function callback(ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String getPaymentInfo(final String data) {
        PaymentPanelApi targetObject = null;

        // getPaymentInfo, chooseCoupon and setPaymentInfo all use this key, so they share one
        // PaymentPanelApi; changing the key in one method would give that method a separate
        // instance.
        Object obj = mApis.get("-336396851");
        if (obj != null && obj instanceof PaymentPanelApi) {
            targetObject = (PaymentPanelApi) obj;
        } else {
            targetObject = new PaymentPanelApi(mSwanApiContext);
            mApis.put("-336396851", targetObject);
        }
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/getPaymentInfo");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Payment.getPaymentInfo");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // getPaymentInfo goes to B, while chooseCoupon calls A and setPaymentInfo calls C on the
        // same PaymentPanelApi object.
        ISwanApiResult apiReturnValue = targetObject.B(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

    /**
     * 选择优惠券，选择的结果保存在小程序内。在调起收银台前有效。
     * <p></p>
     * data参数详解：<br/>
     * {
     * "couponSelected": String, 必选，ID。需要默认选中的优惠券，如果传空代表不使用优惠券。
     * "couponId": Array，必选，优惠券Id列表。该列表中的优惠券会在优惠券选择页面中展示，同时作为couponSelected的优惠券ID的合法性校验
     * }
     * <p></p>
     * 调用方式：swan.chooseCoupon(data, function callback(ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String chooseCoupon(final String data) {
        PaymentPanelApi targetObject = null;

        Object obj = mApis.get("-336396851");
        if (obj != null && obj instanceof PaymentPanelApi) {
            targetObject = (PaymentPanelApi) obj;
        } else {
            targetObject = new PaymentPanelApi(mSwanApiContext);
            mApis.put("-336396851", targetObject);
        }
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/chooseCoupon");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Payment.chooseCoupon");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        // This A belongs to PaymentPanelApi, not to the PaymentApi used by requestThirdPayment,
        // even though both calls use the same letter.
        ISwanApiResult apiReturnValue = targetObject.A(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

    /**
     * 从小程序传递数据到webview，目前只支持小程序向支付结果页传递数据。
     * <p></p>
     * data参数详解：<br/>
     * {
     * "type"：String，必选，可选"coupone", "native"，传给支付结果页的数据类型
     * "coupone"：传给支付结果页营销信息，以下参数如果都不填，那么支付结果页不展示营销信息。
     * "native"：传其它信息
     * "value": String，必选，传给支付结果页特定格式字符串
     * coupone 的数据结构为{"union_id":“”, "pagetype":"shopdetail/orderlist/orderdetail/home/coupon_center", "coupons":[{"couponId":"xxx"}],"extendInfo":"-"}。其中coupons的个数最多3个
     * native 的数据结构为{"a":"b"}
     * }
     * <p></p>
     * 调用方式：swan.setPaymentInfo(data, function callback(ret){})
     *
     * @param data - 提供的json参数
     * @return 返回调用是否成功，参考{@link ISwanApiResult}
     */
    @JavascriptInterface
    public String setPaymentInfo(final String data) {
        PaymentPanelApi targetObject = null;

        Object obj = mApis.get("-336396851");
        if (obj != null && obj instanceof PaymentPanelApi) {
            targetObject = (PaymentPanelApi) obj;
        } else {
            targetObject = new PaymentPanelApi(mSwanApiContext);
            mApis.put("-336396851", targetObject);
        }
        Pair<Boolean, ISwanApiResult> check = SwanApiSafeUtils.a(targetObject, "swanAPI/setPaymentInfo");
        if (check.first) {
            return check.second.f();
        }

        ISwanApiContext swanApiContext = mSwanApiContext;
        // Each method passes its own tag, so the isolation result can differ between
        // setPaymentInfo and the other calls.
        boolean isMultiProcess = MasterIsolationHelper.a(swanApiContext.g(), "Payment.setPaymentInfo");
        if (isMultiProcess) {
            return new SwanApiResult(1001, "illegal swanApp, intercept for preload/prefetch").f();
        }

        ISwanApiResult apiReturnValue = targetObject.C(data);
        return apiReturnValue == null ? "" : apiReturnValue.f();

    }

}
