/*
 * Hosts a lightweight-frame page in an NgWebView and turns web engine callbacks into "startup"
 * performance flow records. Pages start through loadPageJs or loadUrl; SwanLightFrameClient
 * handles page start and finish, serves the swan js request from a local file and filters
 * navigation, while SwanLightFrameClientExt handles the engine's paint callbacks. All of them
 * share the inherited paintTiming and fmpRecorder: most writers set fmpTime only while it is still
 * 0, recordFmp also takes an earlier time, and screen paint finished (type "0") overwrites it.
 * After the first qualifying onPageFinished, prepareCallback is registered with the core runtime
 * so "runtimeReady" is sent to this webview, and destroy unregisters it.
 */
package com.baidu.swan.apps.lightframe;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.browser.sailor.BdSailorWebViewClientExt;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.SwanAppWebViewManager;
import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.fragment.SwanAppLightFrameFragment;
import com.baidu.swan.apps.core.slave.SwanAppWebViewWidget;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.event.message.SwanAppCommonMessage;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lightframe.util.SwanAppLightFrameUtil;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.performance.HybridUbcFlow;
import com.baidu.swan.apps.performance.SwanAppPerformanceUBC;
import com.baidu.swan.apps.performance.UbcFlowEvent;
import com.baidu.swan.apps.performance.apis.StartUpInfoMarker;
import com.baidu.swan.apps.process.SwanAppProcessInfo;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.webcompat.ioc.WebCompat;
import com.baidu.webkit.sdk.WebResourceRequest;
import com.baidu.webkit.sdk.WebResourceResponse;

import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轻量框架 WebView 容器
 */
public class SwanAppLightFrameWebWidget extends SwanAppWebViewWidget {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "SwanAppLightFrameWebWidget";

    /**
     * Holds the URL after WebCompat conversion, set by loadUrl, so isCurrentUrl compares converted
     * URLs.
     */
    public String currentUrl;

    /**
     * Set once by the first qualifying onPageFinished; it blocks the listener notification and
     * callback registration from running a second time.
     */
    public boolean pageFinished;

    /**
     * Installs the light-frame page client and the paint callback client, which replace the base
     * widget's behavior for this container.
     */
    public SwanAppLightFrameWebWidget(Context context) {
        super(context);
        setWebViewWidgetClient(new SwanLightFrameClient());
        setWebViewClientExt(new SwanLightFrameClientExt());
    }

    /**
     * The theme is set on the application context before NgWebView is built, since a view reads
     * theme attributes when it is constructed.
     */
    @Override
    public void createWebView() {
        Context baseContext = this.mWebViewContext.getBaseContext();

        // Only done when the base context is the Application itself and the current process is a
        // swan app process.
        if (baseContext instanceof Application &&
                SwanAppProcessInfo.isSwanAppProcess(ProcessUtils.getCurProcessName())) {
            int appFrameWorkThemeResId = SwanAppRuntime.getSwanAppHostConfig().getAppFrameworkThemeResId();
            baseContext.setTheme(appFrameWorkThemeResId);
        }
        this.mWebView = new NgWebView(this.mWebViewContext);
    }

    public SwanAppPageParam getPageParam() {
        return slavePresenter.getPageParam();
    }

    /**
     * True only when the last URL passed through loadUrl matches the page URL the base widget
     * reports.
     */
    public boolean isCurrentUrl() {
        return TextUtils.equals(currentUrl, getCurrentPageUrl());
    }

    public boolean isViewDestroyed() {
        return mWebView.isDestroyed();
    }

    public boolean isPageLoaded() {
        return pageFinished;
    }

    /**
     * url 为空或不以轻量框架前缀开头
     *
     * @param url
     * @return
     */
    public final boolean isNotLightFrameUrl(String url) {
        // Returns true for null, empty, or any URL lacking the light-frame prefix; callbacks below
        // return early when this is false, so they act only on such URLs.
        return TextUtils.isEmpty(url) || !url.startsWith(SwanAppLightFrameUtil.getLightFrameUrlPrefix());
    }

    /**
     * Resolves the page js path from the relative file, route and current page path under the
     * app's base directory, then loads it as a file URL through loadUrl.
     */
    public boolean loadPageJs(String relativefile, String routePath,
                              String currentPagePath) {
        String absolutePageJsPath = SwanAppLightFrameUtil.getPageJsPath(relativefile,
                routePath, currentPagePath, Swan.get().getApp().getBaseDir());
        SwanAppLog.print(TAG,
                "loadPageJs path: " + absolutePageJsPath + ";pagePath=" + routePath + ";routePath="
                        + currentPagePath);
        // An empty resolved path means the page file is missing; nothing is loaded and the caller
        // gets false.
        if (TextUtils.isEmpty(absolutePageJsPath)) {
            SwanAppLog.print(TAG, "loadPageJs fail: lite page is not exist");

            return false;
        }

        // The start and end events bracket only the synchronous loadUrl call, and KEEP leaves any
        // value already in the flow unchanged.
        SwanAppPerformanceUBC.requireFlow("startup")
                .record(new UbcFlowEvent("na_lite_load_url_start").setRecordType(UbcFlowEvent.RecordType.KEEP));
        loadUrl(SwanAppUrlUtils.toFileUrl(absolutePageJsPath));
        SwanAppPerformanceUBC.requireFlow("startup")
                .record(new UbcFlowEvent("na_lite_load_url_end").setRecordType(UbcFlowEvent.RecordType.KEEP));
        return true;
    }

    /**
     * 处理性能打点的数据
     */
    public void handlePerformanceRecords(JSONArray performanceRecords) {
        // Records come as objects with "actionId" and "timestamp"; null or empty arrays are
        // ignored.
        if (performanceRecords == null || performanceRecords.length() == 0) {
            return;
        }

        // When the webkit engine reports as loaded, the records are dropped; they are only used
        // when it is not loaded.
        boolean isWebViewLoadReady = BdZeusUtil.isWebkitLoaded();
        if (isWebViewLoadReady) {
            return;
        }

        // Entries that are not JSON objects are skipped; missing fields read as "" and 0.
        for (int i = 0; i < performanceRecords.length(); i++) {
            JSONObject json = performanceRecords.optJSONObject(i);
            if (json != null) {
                String mActionId = json.optString("actionId");
                long mTimestamp = json.optLong("timestamp");

                // "fe_lite_fmp" fills firstContentfulPaintTime only if still 0, then records FMP
                // type "4".
                if (TextUtils.equals(mActionId, "fe_lite_fmp")) {
                    if (paintTiming.firstContentfulPaintTime == 0) {
                        paintTiming.firstContentfulPaintTime = mTimestamp;
                    }

                    recordFmp("4", mTimestamp);
                }

                // "fe_lite_fcp" always overwrites firstContentfulPaintTime and records FMP type
                // "5".
                if (TextUtils.equals(mActionId, "fe_lite_fcp")) {
                    paintTiming.firstContentfulPaintTime = mTimestamp;
                    recordFmp("5", mTimestamp);
                }
            }
        }
    }

    @Override
    public void applyConfig(SwanAppWebViewManager.Config config) {
        super.applyConfig(config);
        // Set after the parent applies its settings, so the light-frame flag is part of the config
        // the parent has prepared.
        config.isLightFrame = true;
    }

    /**
     * Keeps the earliest FMP: with fmpTime 0 or ts earlier than it, ts and type replace the stored
     * values; e.g. stored 1000 and ts 900 replaces, ts 1200 keeps 1000.
     */
    public final void recordFmp(String type, long ts) {
        if (DEBUG) {
            Log.d(TAG, "recordFmp fmpType: " + type + ";fmp：" + ts);
        }
        boolean shouldChangeFmpType = !(paintTiming.fmpTime != 0 && ts >= paintTiming.fmpTime);
        if (shouldChangeFmpType) {
            paintTiming.fmpTime = ts;
            paintTiming.fmpType = type;
        }

        // paintTiming is updated even when no startup flow exists; only the reporting below is
        // skipped.
        HybridUbcFlow pmsFlow = SwanAppPerformanceUBC.queryFlow("startup");
        if (pmsFlow == null) {
            return;
        }
        pmsFlow.putExt("isT7Available", SwanAppPerformanceUBC.isT7Available());

        pmsFlow.putValue("value", "arrive_success");

        pmsFlow.putExt("fmp_type", paintTiming.fmpType);
        // The event always carries the stored fmpTime, so a later ts reports the earlier time with
        // KEEP while an earlier ts reports itself with UPDATE.
        UbcFlowEvent fmpEvent = new UbcFlowEvent("na_first_meaningful_paint")
                .setTime(paintTiming.fmpTime)
                .setRecordType(shouldChangeFmpType ? UbcFlowEvent.RecordType.UPDATE :
                        UbcFlowEvent.RecordType.KEEP);

        // The recorder is marked ready and attached to the flow before commit and flush, so the
        // committed flow carries the final FMP data.
        fmpRecorder.recordFmpType(paintTiming.fmpType, shouldChangeFmpType);
        fmpRecorder.recordFmpEvent(fmpEvent, shouldChangeFmpType);
        fmpRecorder.setReady(true);

        pmsFlow.putData("fmp_data_record", fmpRecorder);
        pmsFlow.record(fmpEvent)
                .commit();
        SwanAppPerformanceUBC.flushFlows();
    }

    /**
     * Unregistering here stops a pending prepare callback from sending "runtimeReady" to a
     * destroyed webview.
     */
    @Override
    public void destroy() {
        super.destroy();
        SwanAppCoreRuntime.getInstance().removePrepareStatusCallback(prepareCallback);
    }

    /**
     * Hides any domain error view first so it does not cover the newly loaded page.
     */
    @Override
    public void loadUrl(String url) {
        // 隐藏错误页
        if (this.domainErrorView != null) {
            this.domainErrorView.hide();
        }

        // IOC 替换 URL
        String realLoadUrl = WebCompat.urlConverter.convert(url);
        // The converted URL, not the caller's, is stored and loaded, which keeps currentUrl
        // consistent with what the webview shows.
        setCurrentLoadUrl(realLoadUrl);
        currentUrl = realLoadUrl;
        this.mWebView.loadUrl(realLoadUrl);
    }

    @Override
    public String getFrameName() {
        return "swan_app_light_frame";
    }

    @Override
    public boolean needsTitleBar() {
        return false;
    }

    @Override
    public boolean needsLoadingAnimation() {
        return false;
    }

    /**
     * Fires when the core runtime is prepared; work is posted to the UI thread, where it stamps
     * the runtime ready time and sends "runtimeReady" to this widget's webview id.
     */
    public SwanAppCoreRuntime.PrepareStatusCallback prepareCallback = new SwanAppCoreRuntime.PrepareStatusCallback() {

        @Override
        public void onPrepared(SwanAppCoreRuntime coreRuntime) {
            SwanAppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SwanAppLog.i(TAG, "send runtimeReady msg");
                    SwanAppLightFrameUtil.setRuntimeReadyTime(System.currentTimeMillis());
                    SwanAppCommonMessage msg
                            = new SwanAppCommonMessage(
                            "runtimeReady", null);

                    SwanAppController.getInstance().sendJSMessage(
                            SwanAppLightFrameWebWidget.this.getWebViewId(), msg);
                }
            });
        }
    };

    /**
     * Page lifecycle, resource interception and navigation handling for the light-frame webview.
     */
    public class SwanLightFrameClient
            extends SwanAppWebViewWidget.WebViewWidgetClient {

        private SwanLightFrameClient() {
            super();
        }

        /**
         * Only logs in debug builds; no history bookkeeping is done here.
         */
        @Override
        public void doUpdateVisitedHistory(BdSailorWebView bdSailorWebView,
                                           String s, boolean b) {
            if (DEBUG) {
                Log.d(TAG, "doUpdateVisitedHistory url: " + s);
            }
        }

        /**
         * Fills any still-empty paint timings with the finish time, notifies the listener once,
         * and starts waiting for the core runtime.
         */
        @Override
        public void onPageFinished(BdSailorWebView bdSailorWebView, String url) {
            if (DEBUG) {
                Log.d(TAG, "onPageFinished url: " + url);
            }

            // Returns early for URLs that start with the light-frame prefix.
            if (!isNotLightFrameUrl(url)) {
                return;
            }
            getProgressBar().finish();
            final long cur = System.currentTimeMillis();
            if (paintTiming.firstContentfulPaintTime == 0) {
                paintTiming.firstContentfulPaintTime = cur;
            }
            // Fallback FMP of type "6" at finish time, used only when no paint callback has set
            // fmpTime yet.
            if (paintTiming.fmpTime == 0) {
                paintTiming.fmpTime = cur;
                paintTiming.fmpType = "6";
                UbcFlowEvent pageFinishedEvent = new UbcFlowEvent("na_first_meaningful_paint")
                        .setTime(paintTiming.fmpTime);
                fmpRecorder.recordFmpType(paintTiming.fmpType, false);
                fmpRecorder.recordFmpEvent(pageFinishedEvent, false);
                SwanAppBaseFragment curFragment =
                        SwanAppController.getInstance().getTopFragment();
                // The fallback is written to the startup flow only when the top fragment is the
                // first light-frame page; otherwise it stays in paintTiming and the recorder.
                if (curFragment instanceof SwanAppLightFrameFragment &&
                        ((SwanAppLightFrameFragment) curFragment).isFirstPage()) {
                    HybridUbcFlow pmsFlow = SwanAppPerformanceUBC.requireFlow("startup");
                    fmpRecorder.setReady(true);
                    pmsFlow.putData("fmp_data_record", fmpRecorder);
                    pmsFlow.putExt("fmp_type", paintTiming.fmpType);
                    pmsFlow.record(pageFinishedEvent);
                }
            }
            // The timing fallback above runs on every call, but the steps below run only on the
            // first one.
            if (pageFinished) {
                // 过滤重复调用
                return;
            }

            if (widgetListener != null) {
                widgetListener.onPageFinished(url);
            }

            pageFinished = true;
            // Registered after pageFinished is set, so a runtime that is already prepared sends
            // "runtimeReady" only after the page has finished.
            SwanAppCoreRuntime.getInstance().addPrepareStatusCallback(prepareCallback);

            // queryFlow is used here, so "na_lite_finish" is skipped when no startup flow exists.
            HybridUbcFlow flow = SwanAppPerformanceUBC.queryFlow("startup");

            if (flow != null) {
                flow.record(new UbcFlowEvent("na_lite_finish").setTime(cur));
            }
        }

        /**
         * Records the display height as viewport height before the parent handles the page start.
         */
        @Override
        public void onPageStarted(BdSailorWebView bdSailorWebView, String url,
                                  Bitmap bitmap) {
            if (DEBUG) {
                Log.d(TAG, "onPageStarted url: " + url);
            }

            // Same early return as onPageFinished: prefixed light-frame URLs skip the parent
            // handling and the viewport update.
            if (!isNotLightFrameUrl(url)) {
                return;
            }

            // 设置 viewport 高度
            viewportHeight = SwanAppUIUtils.getDisplayHeight();
            super.onPageStarted(bdSailorWebView, url, bitmap);
        }

        /**
         * 轻量框架 swan js 请求返回本地文件
         *
         * @param bdSailorWebView      the BdSailor that is initiating the request
         * @param bdWebResourceRequest The bdWebResourceRequest object for the request.
         * @return The bdWebResourceResponse object to use when responding to the
         * request, or null for default loading behavior.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(
                BdSailorWebView bdSailorWebView,
                WebResourceRequest bdWebResourceRequest) {
            // Any request that is null, has no URL, or is not the swan js URL falls through to
            // normal loading by returning null.
            if (bdWebResourceRequest == null) {
                return null;
            }
            Uri uri = bdWebResourceRequest.getUrl();
            if (uri == null) {
                return null;
            }
            String url = uri.toString();
            if (DEBUG) {
                Log.d(TAG, "shouldInterceptRequest url: " + url);
            }
            if (!SwanAppLightFrameUtil.isSwanJsUrl(url)) {
                return null;
            }

            // An empty path from the core runtime means no local swan js is available, so the
            // network request proceeds.
            String filePath = SwanAppCoreRuntime.getInstance().getLightFrameSwanJsPath();
            SwanAppLog.print(TAG,
                    "shouldInterceptRequest getLightFrameSwanJsPath: " + filePath);
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }

            // The opened stream is handed to the response for the engine to read; any failure
            // while opening is logged and normal loading is used.
            try {
                FileInputStream fs = new FileInputStream(filePath);
                String contentType = SwanAppLightFrameUtil.getMimeType(filePath);
                return new WebResourceResponse(contentType, null, fs);
            } catch (Throwable e) {
                SwanAppLog.print(TAG, "interceptRequest error:" + Log.getStackTraceString(e));
                return null;
            }
        }

        /**
         * Returns true to stop the webview loading a URL, false to let it load.
         */
        @Override
        public boolean shouldOverrideUrlLoading(BdSailorWebView bdSailorWebView,
                                                String url) {
            if (DEBUG) {
                Log.d(TAG, "shouldOverrideUrlLoading url: " + url);
            }

            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // URLs that parse as a swan scheme are allowed to load; other non-"http" URLs are
            // stopped, while "http" and "https" URLs load.
            if (SwanAppUtils.parseSwanScheme(url) != null) {
                return false;
            } else if (!url.startsWith("http")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Turns engine paint callbacks into paintTiming values, StartUpInfoMarker paint info and
     * startup flow events.
     */
    public class SwanLightFrameClientExt
            extends BdSailorWebViewClientExt {

        /**
         * Sets the first contentful paint time, records "na_first_paint" with the time computed by
         * paintTiming, and reports FMP type "1" when none exists yet.
         */
        @Override
        public void onFirstContentfulPaintExt(BdSailorWebView webview, String s) {
            if (!isNotLightFrameUrl(s)) {
                return;
            }

            super.onFirstContentfulPaintExt(webview, s);
            SwanAppLog.print(TAG, "onFirstContentfulPaintExt");
            long ts = System.currentTimeMillis();
            paintTiming.firstContentfulPaintTime = ts;
            StartUpInfoMarker.getInstance().getPaintInfo()
                    .setFirstContentfulPaint(paintTiming.firstContentfulPaintTime);
            long fmp = paintTiming.calculateFirstPaintTime();
            // requireFlow is used, so these records are written even when no startup flow existed
            // before this callback.
            HybridUbcFlow pmsFlow = SwanAppPerformanceUBC.requireFlow("startup");
            fmpRecorder.setReady(true);
            pmsFlow.putData("fmp_data_record", fmpRecorder);
            pmsFlow.record(new UbcFlowEvent("na_first_paint")
                    .setTime(fmp));

            slavePresenter.onFirstContentfulPaint();

            //上报fmp信息
            if (paintTiming.fmpTime == 0) {
                // Only when no earlier callback has set fmpTime; the stored type comes from
                // calculateFmpType, while the flow and recorder receive "1".
                paintTiming.fmpTime = fmp;
                paintTiming.fmpType = paintTiming.calculateFmpType(fmp);
                pmsFlow.putExt("fmp_type", "1");
                UbcFlowEvent flowEvent = new UbcFlowEvent("na_first_meaningful_paint")
                        .setTime(paintTiming.firstContentfulPaintTime);
                pmsFlow.record(flowEvent);
                fmpRecorder.recordFmpType("1", false);
                fmpRecorder.recordFmpEvent(flowEvent, false);
            }
        }

        /**
         * Sets the first image paint time and, when no FMP exists yet, records it as FMP type "3".
         */
        @Override
        public void onFirstImagePaintExt(BdSailorWebView webview, String s) {
            if (!isNotLightFrameUrl(s)) {
                return;
            }

            super.onFirstImagePaintExt(webview, s);
            SwanAppLog.print(TAG, "onFirstImagePaintExt");
            long ts = System.currentTimeMillis();
            paintTiming.firstImagePaintTime = ts;
            StartUpInfoMarker.getInstance().getPaintInfo()
                    .setFirstImagePaint(paintTiming.firstImagePaintTime);
            // Also fills firstContentfulPaintTime if no content paint has been seen, so later
            // calculations never read 0.
            if (paintTiming.firstContentfulPaintTime == 0) {
                paintTiming.firstContentfulPaintTime = ts;
            }
            if (paintTiming.fmpTime == 0) {
                paintTiming.fmpTime = ts;
                paintTiming.fmpType = "3";
                UbcFlowEvent flowEvent = new UbcFlowEvent("na_first_meaningful_paint")
                        .setTime(paintTiming.firstImagePaintTime);
                HybridUbcFlow pmsFlow = SwanAppPerformanceUBC.requireFlow("startup");
                pmsFlow.putExt("fmp_type", "3");
                pmsFlow.record(flowEvent);
                fmpRecorder.recordFmpType("3", false);
                fmpRecorder.recordFmpEvent(flowEvent, false);
            }
        }

        /**
         * Only updates paintTiming: the first paint time always, FMP type "2" and contentful time
         * only when still unset; nothing goes to the flow here.
         */
        @Override
        public void onFirstPaintDidExt(BdSailorWebView webview, String s) {
            if (!isNotLightFrameUrl(s)) {
                return;
            }
            super.onFirstPaintDidExt(webview, s);
            SwanAppLog.print(TAG, "onFirstPaintDidExt");
            long ts = System.currentTimeMillis();
            paintTiming.firstPaintTime = ts;
            if (paintTiming.fmpTime == 0) {
                paintTiming.fmpTime = ts;
                paintTiming.fmpType = "2";
            }
            if (paintTiming.firstContentfulPaintTime == 0) {
                paintTiming.firstContentfulPaintTime = ts;
            }
        }

        /**
         * Screen paint finished is treated as the definitive FMP, type "0", overwriting whatever
         * earlier callbacks stored.
         */
        @Override
        public void onFirstScreenPaintFinishedExt(BdSailorWebView webview, String s) {
            if (!isNotLightFrameUrl(s)) {
                return;
            }

            super.onFirstScreenPaintFinishedExt(webview, s);
            // Once a type "0" FMP with a positive time exists, repeat calls are ignored, so it is
            // recorded only once.
            if (TextUtils.equals(paintTiming.fmpType, "0")
                    && paintTiming.fmpTime > 0) {
                return;
            }
            SwanAppLog.print(TAG, "onFirstScreenPaintFinishedExt");
            // The stored time always becomes now, even if an earlier callback set a smaller
            // fmpTime.
            paintTiming.fmpTime = System.currentTimeMillis();
            paintTiming.fmpType = "0";
            if (paintTiming.firstContentfulPaintTime == 0) {
                paintTiming.firstContentfulPaintTime = System.currentTimeMillis();
            }
            StartUpInfoMarker.getInstance().getPaintInfo()
                    .setFirstMeaningfulPaint(paintTiming.fmpTime);
            // With no startup flow, the flow update is skipped but paint info and the presenter
            // are still updated.
            HybridUbcFlow pmsFlow = SwanAppPerformanceUBC.queryFlow("startup");
            if (pmsFlow != null) {
                // An empty component string is reported as "0".
                pmsFlow.putExt("webviewComponent", TextUtils.isEmpty(s) ? "0" : s);
                pmsFlow.putExt("fmp_type", "0");
                pmsFlow.putExt("isT7Available", SwanAppPerformanceUBC.isT7Available());
                pmsFlow.putValue("value", "arrive_success");
                UbcFlowEvent flowEvent = new UbcFlowEvent("na_first_meaningful_paint")
                        .setTime(paintTiming.fmpTime)
                        .setRecordType(UbcFlowEvent.RecordType.UPDATE);
                fmpRecorder.recordFmpType("0", true);
                fmpRecorder.recordFmpEvent(flowEvent, true);
                pmsFlow.record(flowEvent)
                        .commit();
                SwanAppPerformanceUBC.flushFlows();
            }

            // The presenter is told on every call that passes the guards, whether or not a startup
            // flow existed.
            slavePresenter.onFirstScreenPaintFinished();
        }

        /**
         * Sets the first text paint time and, when no FMP exists yet, records it as FMP type "2"
         * in the startup flow.
         */
        @Override
        public void onFirstTextPaintExt(BdSailorWebView bdSailorWebView, String s) {
            if (!isNotLightFrameUrl(s)) {
                return;
            }

            super.onFirstTextPaintExt(bdSailorWebView, s);
            SwanAppLog.print(TAG, "onFirstTextPaintExt");
            final long cur = System.currentTimeMillis();
            paintTiming.firstTextPaintTime = cur;
            StartUpInfoMarker.getInstance().getPaintInfo()
                    .setFirstTextPaint(paintTiming.firstTextPaintTime);
            if (paintTiming.firstContentfulPaintTime == 0) {
                paintTiming.firstContentfulPaintTime = cur;
            }
            // Same first-writer rule as the image callback: a text paint only becomes FMP when
            // fmpTime is still 0.
            if (paintTiming.fmpTime == 0) {
                paintTiming.fmpTime = cur;
                paintTiming.fmpType = "2";
                UbcFlowEvent fmpEvent = new UbcFlowEvent("na_first_meaningful_paint")
                        .setTime(paintTiming.firstTextPaintTime);
                HybridUbcFlow pmsFlow = SwanAppPerformanceUBC.requireFlow("startup");
                pmsFlow.putExt("fmp_type", "2");
                pmsFlow.record(fmpEvent);
                fmpRecorder.recordFmpType("2", false);
                fmpRecorder.recordFmpEvent(fmpEvent, false);
            }
        }
    }
}
