/*
 * Builds a "javascript:" snippet that assigns device, env, account and location JSON strings to
 * window variables and hands it to a callback. The device string is fetched once when the single
 * instance is built. The other three come from HybridBridge.callNative for a component and page
 * url, refetched only when that pair differs from the cached one. getJsbPreData clears the account
 * and location strings and the cached pair after every build, but envString persists.
 */
package com.baidu.hybrid.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.context.FakeComponent;
import com.baidu.hybrid.context.HybridBridge;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.test.UnitTestAnnotation;
import com.baidu.tuan.core.util.Log;

public class JsbPreloadManager {

    private static JsbPreloadManager instance;

    /**
     * The device info is fetched once per instance. On failure it stays null and the device
     * assignment is left out of every snippet.
     */
    private JsbPreloadManager() {
        try {
            NativeResponse response = HybridBridge.instance().callNative(null, "env",
                    "getDevice", null, null, null, true);
            deviceString = response.toString();
        } catch (Exception e) {
            deviceString = null;
            Log.e(TAG, "deviceString is error!!");
        }
    }

    public static JsbPreloadManager getInstance() {
        if (instance == null) {
            instance = new JsbPreloadManager();
        }
        return instance;
    }

    public interface PreloadJSCallback {
        void callback(String js);
    }

    public static final String TAG = "JsbPreloadManager";

    public String deviceString;

    public String envString;

    public String accountString;

    public String locationString;

    private String cachedCompId;

    private String cachedCompPage;

    public StringBuilder preloadJS;

    public void updateJsbAccountStringByResponse(NativeResponse response) {
        if (response == null) {
            return;
        }
        accountString = response.toString();
    }

    /**
     * The page name comes from the resolved CompPage when both component and page resolve.
     * Otherwise it comes from the "url" query parameter of the intent data, and otherwise it is
     * null.
     */
    public void updateJsbString(Intent intent, Bundle urlParams) {
        if (intent == null) {
            return;
        }

        Pair<Component, CompPage> resolveResult = CompUtils.resolveComponent(intent, urlParams);

        Component component = (resolveResult == null) ? null : resolveResult.first;
        String curPageUrl = null;
        if ((component != null) && (resolveResult.second != null)) {
            curPageUrl = resolveResult.second.getName();
        } else if (intent.getData() != null) {
            curPageUrl = intent.getData().getQueryParameter("url");
        }

        updateJsbString(component, curPageUrl);
    }

    /**
     * Returns early unless the component id or url differs from the cached pair, where empty and
     * null count as the same. For example, with cached id "a" and page "p", calling with id "a"
     * and "p" does nothing, while "a" and "q" refreshes.
     */
    public void updateJsbString(Component component, String cachedUrl) {
        boolean needUpdate = false;
        do {
            // XOR is true when exactly one side is empty. Because of this check, a non-empty
            // cachedCompId reaching the next check implies a component with a non-empty id.
            if (((component == null) || (TextUtils.isEmpty(component.getID()))) ^ (TextUtils.isEmpty(cachedCompId))) {
                needUpdate = true;
                break;
            }
            if ((!TextUtils.isEmpty(cachedCompId)) && (!cachedCompId.equals(component.getID()))) { // diff
                needUpdate = true;
                break;
            }

            // This applies the same presence test to the url as the check above applies to the id.
            if (TextUtils.isEmpty(cachedUrl) ^ (TextUtils.isEmpty(cachedCompPage))) {
                needUpdate = true;
                break;
            }
            if ((!TextUtils.isEmpty(cachedUrl)) && (!cachedUrl.equals(cachedCompPage))) { // diff
                needUpdate = true;
                break;
            }
        } while (false);

        if (!needUpdate) {
            return;
        }

        // The new pair is cached before the native calls run, so it is recorded even if those
        // calls fail.
        cachedCompId = (component == null) ? null : component.getID();
        cachedCompPage = cachedUrl;

        // A fake component is used when there is no component, no page, or the page is an http(s)
        // URL. The url becomes its comp id, and resetComp runs before and after so the shared
        // instance does not keep it.
        if ((component == null) || (TextUtils.isEmpty(cachedCompPage)) || cachedCompPage.startsWith("http://")
                || cachedCompPage.startsWith("https://")) {
            FakeComponent fakeComponent = FakeComponent.instance();
            fakeComponent.resetComp();
            if (TextUtils.isEmpty(cachedUrl)) {
                fakeComponent.setCompid(null);
                // An empty url is normalised to null before being passed to the native calls.
                cachedUrl = null;
            } else {
                fakeComponent.setCompid(cachedUrl);
            }

            refreshAccountString(fakeComponent, cachedUrl);
            refreshLocationString(fakeComponent, cachedUrl);
            refreshEnvString(fakeComponent, cachedUrl);
            fakeComponent.resetComp();
        } else {
            refreshAccountString(component, cachedCompPage);
            refreshLocationString(component, cachedCompPage);
            refreshEnvString(component, cachedCompPage);
        }

    }

    /**
     * On any failure envString becomes null, so the env assignment is left out of the snippet.
     */
    private void refreshEnvString(Component component, String url) {
        try{
            NativeResponse response = HybridBridge.instance().callNative(null,
                    "env", "getEnv", null, component, url, true);
            envString = response.toString();
        }catch(Exception exc){
            envString = null;
            Log.e(TAG, "envString is error!!");
        }
    }

    @UnitTestAnnotation(checkField = "accountString", returnType = "void", targetName = "refreshAccountString")
    private void refreshAccountString(Component component, String url) {
        try{
            NativeResponse response = HybridBridge.instance().callNative(null, "account",
                    "getAccount", null, component, url, true);
            accountString = response.toString();
        }catch (Exception e) {
            accountString =
                    "{\"errno\":0,\"errmsg\":\"success\",\"data\":{\"isLogin\":"
                            + ServiceManager.instance().configService()
                            .account().isLogin + "}}";
        }
    }

    /**
     * Sets null when the response reports neither a location nor a selected city. It also sets
     * null on any exception, including a null response or data of another type.
     */
    private synchronized void refreshLocationString(Component component, String url) {
        try {
            NativeResponse response = HybridBridge.instance().callNative(null, "location", "getLocation", null,
                    component, url, true);

            DcpsLocation data = (DcpsLocation) response.getData();
            if (data.isLocationEmpty() && data.isSelectCityEmpty()) {
                locationString = null;
            } else {
                locationString = response.toString();
            }
        } catch (Exception ignore) {
            locationString = null;
        }
    }

    /**
     * Runs synchronously on the caller's thread and delivers the snippet through the callback,
     * which must be non-null.
     */
    public void getJsbPreData(Component component, String url, PreloadJSCallback jscallback) {

        long startTime = SystemClock.elapsedRealtime();
        String jsbJavascript = null;

        // callnative 能拥有component对象，就赋，否者传null
        updateJsbString(component, url);

        // The builder is reused across calls and emptied before the callback.
        if (preloadJS == null) {
            preloadJS = new StringBuilder();
        }

        // Example result: "javascript: window.jsbDeviceString = {...};window.jsbEnvString =
        // {...};;". With no values set it is just "javascript: ;".
        preloadJS.append("javascript: ");
        if (!TextUtils.isEmpty(deviceString)) {
            preloadJS.append("window.jsbDeviceString = ").append(deviceString).append(";");
        }
        if (!TextUtils.isEmpty(envString)) {
            preloadJS.append("window.jsbEnvString = ").append(envString).append(";");
        }
        if (!TextUtils.isEmpty(accountString)) {
            preloadJS.append("window.jsbAccountString = ").append(accountString).append(";");
        }
        if (!TextUtils.isEmpty(locationString)) {
            preloadJS.append("window.jsbLocationString = ").append(locationString)
                    .append(";");
        }
        preloadJS.append(";");
        jsbJavascript = preloadJS.toString();

        long endTime = SystemClock.elapsedRealtime();
        long jsbStringTime = endTime - startTime;
        Log.d("timeline", "" + jsbStringTime);
        preloadJS.delete(0, preloadJS.length());

        // The next call refreshes account and location only if it has a component id or url. A
        // call with neither matches the cleared pair and leaves both null.
        accountString = null;
        locationString = null;
        cachedCompId = null;
        cachedCompPage = null;

        jscallback.callback(jsbJavascript);

    }
}
