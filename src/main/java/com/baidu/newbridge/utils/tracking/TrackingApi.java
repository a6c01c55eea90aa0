/*
 * Builds analytics hits and sends them as fire-and-forget GET requests to "/slog/a.gif" under the
 * gateway base URL. The click, pv and show helpers fix the action and hand off to sendTrackingLog,
 * either directly or through trackEvent or sendTrackRequestWithEnv. sendTrackingLog gathers page,
 * fixed, account and optional JSON fields into a map and encodes that map with buildQueryString.
 * Page and log ids come from a BaseFragActivity's own PageInfo, or else from the static
 * pageInfoCache keyed by the activity's hash code, which trackHybridEvent fills. Request results
 * and failures are ignored.
 */
package com.baidu.newbridge.utils.tracking;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.internal.HttpTagModel;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.model.PageInfo;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class TrackingApi {

    /**
     * Keyed by String.valueOf(activity.hashCode()). Within this class, only trackHybridEvent adds
     * entries, and only sendTrackingLog reads them, when the context is not a BaseFragActivity.
     */
    public static Map<String, PageInfo> pageInfoCache = new HashMap<>();

    /**
     * Returns a PageInfo with fresh page and log ids from BaseFragActivity's generators; page name
     * and page params are left unset.
     */
    public static PageInfo createPageInfo(){
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageId(BaseFragActivity.createPageId());
        pageInfo.setLogId(BaseFragActivity.createLogId());
        return pageInfo;
    }

    /**
     * Creates a PageInfo for the container's activity on the first call and reuses it afterwards,
     * so every hybrid hit from one activity instance shares the same pageid and logid. The cached
     * entry is read back only when that activity is not a BaseFragActivity and pageName is
     * non-empty; otherwise the ids come from the activity itself, or none are sent.
     */
    public static void trackHybridEvent(HybridContainer hybridContainer, String action, String pageName, String tpath, String elem, Map<String, String> targetValue){
        if (null!=hybridContainer.getActivityContext()) {
            Activity activity = hybridContainer.getActivityContext();
            String pageKey=String.valueOf(activity.hashCode());
            if (!pageInfoCache.containsKey(pageKey)){
                pageInfoCache.put(pageKey,createPageInfo());
            }
        }
        sendTrackingLog(hybridContainer.getActivityContext(),pageName,tpath,action,elem,targetValue);
    }

    /**
     * Wrappers like this fix act to "click", "pv" or "show" and pass null for any page name,
     * element or values they lack. A null page name lets a BaseFragActivity supply its own page
     * name; with any other context, no page field is sent.
     */
    public static void trackClick(Context context,String elem){
        trackEvent(context,null, "click", elem,null);
    }

    public static void trackClickOnPage(Context context, String pageName, String elem){
        trackEvent(context,pageName, "click", elem,null);
    }

    public static void trackClickOnPageWithValues(Context context, String pageName, String elem, Map<String,String> targetValue){
        trackEvent(context,pageName, "click", elem,targetValue);
    }

    public static void trackClickWithValues(Context context, String elem, Map<String,String> targetValue){
        trackEvent(context,null, "click", elem,targetValue);
    }

    /**
     * Without a context no pageid or logid can be found, so the hit carries only the given page
     * name.
     */
    public static void trackClickWithoutContext(String pageName, String elem,  Map<String,String> targetValue){
        sendTrackingLog(null,pageName, null, "click", elem,targetValue);
    }

    /**
     * Page views pass a null elem because no element is involved.
     */
    public static void trackPageView(Context context){
        trackEvent(context,null, "pv", null,null);
    }

    public static void trackPageViewOnPage(Context context, String pageName){
        trackEvent(context,pageName, "pv", null,null);
    }

    public static void trackShow(Context context, String elem){
        trackEvent(context,null, "show", elem,null);
    }

    public static void trackShowOnPage(Context context, String pageName, String elem){
        trackEvent(context,pageName, "show", elem,null);
    }

    /**
     * Builds the hit in this order: page and PageInfo, fixed app and OS fields, act, tpath, elem,
     * bci, target-value, then rsv from the page params, and finally the request. Example: a click
     * from a BaseFragActivity with pageName "home" and elem "btn" sends page=home plus that
     * activity's pageid and logid.
     */
    public static void sendTrackingLog(Context activityContext,String pageName, String tpath, String act, String elem, Map<String,String> targetValue) {
        Map<String, String> params = new HashMap<>();
        PageInfo pageInfo=null;
        if (activityContext instanceof BaseFragActivity) {
            pageInfo = ((BaseFragActivity) activityContext).getPageInfo();
            // An explicit page name overrides the activity's own page name, but pageid and logid
            // still come from the activity.
            if (!TextUtils.isEmpty(pageName)) {
                params.put("page", pageName);
            } else {
                params.put("page", pageInfo.getPageName());
            }
        }else{
            // The cache is consulted only when a page name is given; with an empty name, neither
            // page nor pageid is sent, and with a null context only page is sent.
            if (!TextUtils.isEmpty(pageName)){
                params.put("page", pageName);
                String pageKey="";
                if (null!=activityContext) {
                    pageKey=String.valueOf(activityContext.hashCode());
                    if (pageInfoCache.containsKey(pageKey)){
                        pageInfo = pageInfoCache.get(pageKey);
                    }
                }
            }
        }
        if (pageInfo != null) {
            params.put("pageid", pageInfo.getPageId());
            params.put("logid", pageInfo.getLogId());
        }
        // 固定字段
        params.put("tpl", "b2baff");
        params.put("biz", "app");
        params.put("app", "YOUR_APP_ID");
        params.put("appv", MobileUtil.getVersionName());
        params.put("os", "android");
        params.put("osv", "android" + Build.VERSION.RELEASE);
        // 可变字段
        params.put("act", act);
        // tpath is left out when empty, whereas elem is put even when null.
        if (!TextUtils.isEmpty(tpath)) {
            params.put("tpath", tpath);
        }
        params.put("elem", elem);
        // The account's bci prefix and suffix are joined with a dot into one value.
        params.put("bci", AccountUtils.getInstance().getBciPrefix() + "." + AccountUtils.getInstance().getBciSuffix());
        // 统计字段 target-value
        if (targetValue != null && targetValue.size() > 0) {
            params.put("target-value", new GsonBuilder().disableHtmlEscaping().create().toJson(targetValue));
        }
        // This log runs before rsv is added, so rsv never appears in it.
        if (APP.isDebug()) {
            Log.e("Bridge", "Tracking\nact:" + act + "\npage:" + params.get("page") + "\nelem:" + params.get("elem") + "\ntpath:" + params.get("tpath") + "\ntarget-value:" + params.get("target-value"));
        }
        //页面的参数
        if (pageInfo != null && pageInfo.getPageParam()!=null && pageInfo.getPageParam().size()>0){
            params.put("rsv", new GsonBuilder().disableHtmlEscaping().create().toJson(pageInfo.getPageParam()));
        }
        // getTrackingUrl ends with "?", so the query string is appended directly.
        String queryString = buildQueryString(params);
        String trackingApi = getTrackingUrl() + queryString;
        BridgeRequest bridgeRequest = new BridgeRequest(null, trackingApi);
        bridgeRequest.unmarkCancelled();
        bridgeRequest.setMethod(HttpRequester.Method.GET);
        // The response type only drives parsing; both callbacks below ignore the outcome.
        bridgeRequest.setResponseType(new TypeToken<UniApiResultGateway>() {
        }.getType());
        // In debug builds the request carries an HttpTagModel marked debug.
        if (APP.isDebug()) {
            HttpTagModel httpTagModel = new HttpTagModel();
            httpTagModel.setDebug(true);
            bridgeRequest.setRequestData(httpTagModel);
        }
        bridgeRequest.addHeaders(ApiHelperGateway.getDefaultHeaders());
        // Failures are swallowed and not retried here, so a lost hit is simply dropped.
        bridgeRequest.setRequestCallback(new BaseRequester.RequestCallback() {
            @Override
            public void onFailed(String t) {
                // 失败时不做处理
            }

            @Override
            public void onSuccess(Object o) {
                // 会忽略后台返回的数据
            }
        });
        bridgeRequest.execute();
    }



    /**
     * @param context    当前Activity
     * @param act 取值：pv , show, click
     */
    public static void trackEvent(Context context, String pageName,String act, String tpath,Map<String,String> targetValue){
        // The argument named tpath is sent as the elem field, and the tpath field itself is always
        // null on this path.
        sendTrackingLog(context,pageName,null,act,tpath,targetValue);
    }


    /**
     * Uploads an event of a page that has no context: page is pageId, elem is the event key.
     */
    public static void trackPageEvent(String pageId, String event) {
        // Sends a "click" hit with no context, so there is no pageid or logid. With no env or
        // params, the values map stays empty and target-value is left out.
        sendTrackRequestWithEnv(pageId, event, null, null);
    }

    /**
     * Sends params alone as target-value; for example, params "a=1" gives target-value
     * {"params":"a=1"}.
     */
    public static void sendNativeTrackRequest(String pageId, String event, String params) {
        sendTrackRequestWithEnv(pageId, event, null, params);
    }

    /**
     * env and params, when given, travel in target-value.
     */
    public static void sendTrackRequestWithEnv(String pageId, String event, String env, String params) {
        // env and params are each added only when non-empty; if both are empty, sendTrackingLog
        // drops target-value. Example: env "test" with null params gives {"env":"test"}.
        Map<String, String> values = new HashMap<>();
        if (!TextUtils.isEmpty(env)) {
            values.put("env", env);
        }
        if (!TextUtils.isEmpty(params)) {
            values.put("params", params);
        }
        sendTrackingLog(null, pageId, null, "click", event, values);
    }

    /**
     * Adds the account (uc id and user name) to the map in place and sends its entries as
     * target-value.
     */
    public static void trackEventWithAccount(String pageId, String event, Map<Object, Object> map) {
        // map must be non-null. Existing "ucid" or "username" keys are overwritten, and the
        // caller's map keeps the added entries.
        map.put("ucid", AccountUtils.getInstance().getUcId());
        map.put("username", AccountUtils.getInstance().getAccountName());
        Map<String, String> values = new HashMap<>();
        // String.valueOf turns every key and value into text, so 3 becomes "3" and a null value
        // becomes "null".
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            values.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        sendTrackingLog(null, pageId, null, "click", event, values);
    }

    /**
     * get请求构造queryString
     */
    public static String buildQueryString(Map<String, String> params) {
        // Values are percent-encoded, so JSON values (target-value, rsv) and links in them keep
        // their "&", "=" and braces.
        StringBuilder builder = new StringBuilder();
        // Only values are encoded; keys are appended as they are. Field order follows HashMap
        // iteration and is not fixed. Example: {act=click, elem=a b} gives "act=click&elem=a%20b"
        // in some order.
        for (String key : params.keySet()) {
            builder.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
        }
        // Drops the trailing "&". This needs at least one entry: an empty map makes lastIndexOf
        // return -1 and deleteCharAt throw, which sendTrackingLog avoids by always adding its
        // fixed fields.
        builder.deleteCharAt(builder.lastIndexOf("&"));
        return builder.toString();
    }

    public static String getTrackingUrl() {
        return BridgeGatewayApi.getBaseUrl() + "/slog/a.gif?";
    }

}
