/*
 * Decides whether a page should open as a lightweight "lite" light-frame page, and finds the local
 * HTML file for it. isLightFramePageAvailable runs a fixed series of gates: the debug override,
 * config data, the lite switch, app support and the runtime base URL. It then checks
 * getForceLitePagePath, where a page's own .json declares viewMode "lite", then core readiness,
 * and finally getLightFramePagePath, which falls back to a lite page alias from the app config.
 * The other helpers recognize light-frame web views and the fake lite-webview URL, read the top or
 * current light-frame fragment, and send UBC statistics for lite launch and core-ready.
 */
package com.baidu.swan.apps.lightframe.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.webview.ISwanAppWebViewManager;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppLightFrameFragment;
import com.baidu.swan.apps.core.prehandle.LaunchEventController;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lightframe.SwanAppLightFrameWebWidget;
import com.baidu.swan.apps.model.ext.SwanExtInfo;
import com.baidu.swan.apps.prepose.util.SwanAppDebugUtil;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.config.SwanAppConfigData;
import com.baidu.swan.apps.scheme.actions.route.SwanAppPageAlias;
import com.baidu.swan.apps.statistic.SwanAppUBCStatistic;
import com.baidu.swan.apps.statistic.event.SwanAppUBCEvent;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.pms.model.PMSAppInfo;
import com.baidu.swan.utils.SwanAppFileUtils;

import java.io.File;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers; no instance state is kept.
 */
public class SwanAppLightFrameUtil {
    /**
     * 调试开关
     */
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    /**
     * 兼容老逻辑，轻页面
     *
     * @param path      page path
     * @param pageName  page file name
     * @param baseUrl   js base url
     * @param configData  app config data
     * @return 是否满足轻页面条件
     */
    public static boolean canUseLightFrame(String path, String pageName, String baseUrl,
                                           SwanAppConfigData configData) {
        // Same checks with forceUseLite false, so no light-frame launch is required.
        return isLightFramePageAvailable(path, pageName, baseUrl, configData, false);
    }

    /**
     * 检查轻页面条件
     *
     * @param path      page path
     * @param pageName  page file name
     * @param baseUrl   js base url
     * @param configData  app config data
     * @param forceUseLite 为true时额外要求 isLightFrameLaunched
     * @return 是否满足轻页面条件
     */
    public static boolean isLightFramePageAvailable(String path, String pageName, String baseUrl,
                                                    SwanAppConfigData configData, boolean forceUseLite) {

        // debug型，允许强制进入轻页面
        if (DEBUG && SwanAppDebugUtil.isLightFrameForced()) {
            // In debug builds the forced flag skips every later check, even a null configData.
            return true;
        }

        if (configData == null) {
            return false;
        }

        // swan app 判断灰度开关开启与否
        if (!isLiteEnabled()) {
            return false;
        }

        // Comes from the current Swan app's properties, so a Swan app must already be set up.
        PMSAppInfo appInfo = Swan.get().getApp().getProperties().getPmsAppInfo();
        // swan app 是否支持轻页面
        if (!SwanExtInfo.getInstance().supportsLite(appInfo)) {
            return false;
        }

        // Only checks that the core runtime has a base URL; file lookups below use the baseUrl
        // argument instead.
        if (TextUtils.isEmpty(SwanAppCoreRuntime.getInstance().getBaseUrl())) {
            return false;
        }

        // 强制使用轻页面形式判断
        String pagePath = getForceLitePagePath(baseUrl, pageName);
        // A page that declares itself lite is accepted before the core-ready check, so it still
        // opens lite after the core is ready.
        if (!TextUtils.isEmpty(pagePath)) {
            return true;
        }

        // For every other page, lite is used only while the core is not ready yet.
        if (SwanAppCoreRuntime.getInstance().isCoreReady()) {
            return false;
        }

        // With forceUseLite, the app must also have launched in light-frame mode already.
        if (forceUseLite  && !Swan.get().getApp().isLightFrameLaunched()) {
            return false;
        }

        // 最终以实际的页面路径为轻页面依据
        pagePath = getLightFramePagePath(baseUrl, path, pageName, configData);
        return !TextUtils.isEmpty(pagePath);
    }

    /**
     * Returns the .html path only when both <baseUrl>/<fileName>.json and .html exist and the
     * JSON's viewMode is exactly "lite". Otherwise it returns "", never null.
     */
    public static String getForceLitePagePath(String baseUrl, String fileName) {
        String successLiteBasePath = "";

        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(fileName)) {
            return successLiteBasePath;
        }

        File pageFile = null;
        File jsonFile = null;

        // Avoids a doubled separator. For example, "/a/b" and "/a/b/" with "pages/home" both give
        // "/a/b/pages/home.json".
        if (baseUrl.endsWith(File.separator)) {
            jsonFile = new File(baseUrl + fileName + ".json");
            pageFile = new File(baseUrl + fileName + ".html");
        } else {
            jsonFile = new File(baseUrl + File.separator + fileName + ".json");
            pageFile = new File(baseUrl + File.separator + fileName + ".html");
        }

        if ((!jsonFile.exists()) || !(pageFile.exists())) {
            return successLiteBasePath;
        }

        // An empty JSON file, or one that cannot be parsed, is treated as not lite.
        String pageFileMsg = SwanAppFileUtils.readFile(jsonFile);
        if (TextUtils.isEmpty(pageFileMsg)) {
            return "";
        }

        try {
            JSONObject pageObj = new JSONObject(pageFileMsg);
            if (TextUtils.equals(pageObj.optString("viewMode"), "lite")) {
                if (DEBUG) {
                    Log.d("SwanAppLightFrameUtil", "getForceLitePage success");
                }
                successLiteBasePath = pageFile.getPath();
            }
        } catch (JSONException e) {
        }

        return successLiteBasePath;
    }

    public static SwanAppLightFrameWebWidget asLightFrameWebWidget(CallbackHandler callbackHandler) {
        // instanceof is false for null, so a null handler also gives null.
        if (callbackHandler instanceof SwanAppLightFrameWebWidget) {
            return (SwanAppLightFrameWebWidget) callbackHandler;
        }

        return null;
    }

    /**
     * 获取轻页面的本地路径
     *
     * @param baseUrl   js base url
     * @param path      page path
     * @param pageName  page file name
     * @param configData  app config data
     * @return 获取轻页面对应的本地路径，不存在则为空字符串
     */
    public static String getLightFramePagePath(String baseUrl, String path, String pageName, SwanAppConfigData
            configData) {

        String successLiteBasePath = "";

        // path must be non-empty even though the force check below uses only pageName.
        if (configData == null || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(path)) {
            return successLiteBasePath;
        }

        File pageFile = null;
        String litePage = "";

        // 优先检测强制轻页面
        litePage = getForceLitePagePath(baseUrl, pageName);

        // 强制轻页面逻辑存在则直接返回，过滤其他轻页面
        if (!TextUtils.isEmpty(litePage)) {
            return litePage;
        }

        // Looks up the lite page alias for path in the app config; the result is resolved relative
        // to baseUrl.
        litePage = SwanAppPageAlias.getLitePage(path, configData);

        if (TextUtils.isEmpty(litePage)) {
            return successLiteBasePath;
        }

        if (baseUrl.endsWith(File.separator)) {
            pageFile = new File(baseUrl + litePage);
        } else {
            pageFile = new File(baseUrl + File.separator + litePage);
        }

        if (DEBUG) {
            Log.d("SwanAppLightFrameUtil", "getLightFramePageFilePath baseUrl: "
                    + baseUrl + ",litePage: " + litePage + ",file exist:" + pageFile.exists());
        }

        // A configured alias whose file is missing counts as no lite page.
        if (!pageFile.exists()) {
            return successLiteBasePath;
        }

        return pageFile.getPath();
    }

    public static String getCurrentLightFramePage() {
        // Returns "" when there is no page manager or no light-frame fragment in it.
        ISwanPageManager iSwanPageManager = SwanAppController.getInstance().getPageManager();
        if (iSwanPageManager == null) {
            return "";
        }

        SwanAppLightFrameFragment lightFrameFragment = iSwanPageManager.findFragment(SwanAppLightFrameFragment.class);
        if (lightFrameFragment == null) {
            return "";
        }

        String pagePath = lightFrameFragment.getPagePath();

        return pagePath;
    }

    /**
     * 获取类型
     *
     * @param fileFullName js fullname
     * @return 类型
     */
    @NonNull
    public static String guessMimeType(@NonNull String fileFullName) {
        String mimeType = null;
        try {
            mimeType = URLConnection.guessContentTypeFromName(fileFullName);
        } catch (Exception exception) {
        }
        // An extension the lookup does not know, or a failing lookup, falls back to
        // application/javascript, so the @NonNull promise holds.
        if (mimeType == null) {
            mimeType = "application/javascript";
        }
        return mimeType;
    }

    /**
     * 核心进入依然判断是否还处于等待核心环境
     *
     * @return true 仍在等待
     */
    public static boolean isCoreLaunchPending() {
        // True only while the app is still launching and the launch event has not been sent yet.
        return Swan.get().getApp().isLaunching() && !LaunchEventController.getInstance().isLaunchEventDispatched();
    }

    /**
     * 是否指定UA的轻页面WebView
     *
     * @param callbackHandler js引擎调用的目标
     * @return true 轻页面WebView
     */
    public static boolean isLightFrameWebView(CallbackHandler callbackHandler) {
        // Handlers that are not web view managers compare an empty string and give false; a match
        // needs this exact user agent.
        String ua = callbackHandler instanceof ISwanAppWebViewManager ? ((ISwanAppWebViewManager) callbackHandler)
                .getUserAgent() : "";
        return "swan_app_light_frame".equals(ua);
    }

    public static String getFakeLiteWebViewUrl() {
        return URL_FAKE_LITE_WEBVIEW;
    }

    public static String getCloseTypeName(int type) {
        // Type 4 maps to "NACloseButton" and 3 to "gesture"; any other value keeps this default.
        String result = "systemBackButton";

        switch (type) {
            case 4:
                result = "NACloseButton";
                break;
            case 3:
                result = "gesture";
                break;
            default:
                break;
        }

        return result;
    }

    public static String getPreloadUrl() {
        return "http://preload.lite.cn";
    }

    public static boolean isFakeLiteWebViewUrl(String url) {
        // Exact string comparison; a null url gives false.
        return TextUtils.equals(url, URL_FAKE_LITE_WEBVIEW);
    }

    /**
     * 是否开启了小程序轻运营的灰度开关
     *
     * @return true is on
     */
    public static boolean isLiteEnabled() {
        // Outside the main app lite is always on; inside it, the AB switch decides and defaults to
        // off.
        if (!SwanAppUtils.isMainApp()) {
            return true;
        }
        return SwanAppRuntime.getAbTest().getSwitch("swan_lite_enable", false);
    }

    public static boolean isLightFrameFragmentShown() {
        // Looks only at the top fragment, so a light-frame fragment lower in the stack counts as
        // not shown.
        return SwanAppController.getInstance().getTopFragment() instanceof SwanAppLightFrameFragment;
    }

    /**
     * 上报轻页面拉起事件
     */
    public static void statLaunchLightFrame() {
        SwanAppProperties swanAppProperties = Swan.get().getApp().getProperties();
        SwanAppUBCEvent event = new SwanAppUBCEvent();
        event.from = SwanAppUBCStatistic.getUbcFrom(swanAppProperties.getAppFrameType());
        event.type = "launch";
        event.value = "lite";
        // Source priority is remote debug, then local debug, then the launch source.
        if (SwanAppDebugUtil.isRemoteDebug(swanAppProperties.getRemoteDebugInfo())) {
            event.source = "remote-debug";
        } else if (SwanAppDebugUtil.isLocalDebug()) {
            event.source = "local-debug";
        } else {
            event.source = swanAppProperties.getLaunchFrom();
        }

        event.setAppInfo(swanAppProperties);

        Bundle launchIntentExtras = swanAppProperties.getExtras();
        if (launchIntentExtras != null) {
            // The "ubc" string from the launch extras is merged in only when extras exist.
            event.mergeUbcJson(launchIntentExtras.getString("ubc"));
        }
        event.mergeExt(SwanAppUBCStatistic.buildExtInfo(swanAppProperties.getUbcExtInfo()));
        SwanAppLog.info("SwanAppLightFrameUtil", "launchLightFrame");
        SwanAppUBCStatistic.onEvent(event);
    }

    public static void statCoreReady(long dispatchCoreTime) {
        SwanAppProperties swanAppProperties = Swan.get().getApp().getProperties();
        SwanAppUBCEvent event = new SwanAppUBCEvent();
        event.from = SwanAppUBCStatistic.getUbcFrom(swanAppProperties.getAppFrameType());
        event.type = "launch";
        event.value = "coreready";
        if (SwanAppDebugUtil.isRemoteDebug(swanAppProperties.getRemoteDebugInfo())) {
            event.source = "remote-debug";
        } else if (SwanAppDebugUtil.isLocalDebug()) {
            event.source = "local-debug";
        } else {
            event.source = swanAppProperties.getLaunchFrom();
        }

        event.setAppInfo(swanAppProperties);

        Bundle launchIntentExtras = swanAppProperties.getExtras();
        if (launchIntentExtras != null) {
            event.mergeUbcJson(launchIntentExtras.getString("ubc"));
        }
        // Unlike the lite launch event, this one carries the core-ready timestamp from the runtime
        // and the caller's dispatch time, both as strings.
        event.addExtra("coreready", String.valueOf(SwanAppCoreRuntime.getInstance().coreReadyTimestamp));
        event.addExtra("dispatchcore", String.valueOf(dispatchCoreTime));
        event.mergeExt(SwanAppUBCStatistic.buildExtInfo(swanAppProperties.getUbcExtInfo()));
        SwanAppUBCStatistic.onEvent(event);
    }

    /**
     * 虚拟的轻页面webview的url
     */
    public static final String URL_FAKE_LITE_WEBVIEW = "http://smartapps.cn/fake/lite-webview/index.js";
}
