/*
 * Supplies web widgets for light-frame pages and tracks the widgets in use. getPreloadWidget takes
 * the head of a preload list, or builds a fresh widget when the list is empty or the taken widget
 * is invalid. It then schedules a refill two seconds later through preloadWidget. openFirstPage
 * hands the widget to the first page and files it in widgetMap under the page's router id, where
 * removeWidget can later take it back. launchLightFrame runs openFirstPage and then posts runtime
 * preparation. preloadLock and widgetLock guard the two collections separately, and the shared
 * instance is reached through getInstance.
 */
package com.baidu.swan.apps.lightframe;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.install.SwanAppBundleHelper;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lightframe.util.SwanAppLightFrameUtil;
import com.baidu.swan.apps.model.SwanAppPageParam;
import com.baidu.swan.apps.monitor.SwanAppArrivalMonitor;
import com.baidu.swan.apps.performance.SwanAppPerformanceUBC;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.config.SwanAppConfigData;
import com.baidu.swan.apps.scheme.actions.route.FirstPageAction;
import com.baidu.swan.apps.util.SwanAppUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SwanAppLiteFrameManager {

    /**
     * Read once from the library config when the class initializes; gates the debug-only Log.d
     * output below.
     */
    public static final boolean debug = SwanAppLibConfig.DEBUG;
    /**
     * Keyed by router id. Callers turn null ids into "" first, because a TreeMap with natural
     * ordering throws on a null key.
     */
    public final Map<String, SwanAppLightFrameWebWidget> widgetMap = new TreeMap<>();
    /**
     * Widgets built ahead of time, oldest first; access only under preloadLock, while widgetMap is
     * accessed under widgetLock.
     */
    public final ArrayList<SwanAppLightFrameWebWidget> preloadedWidgets = new ArrayList<>();
    public final Object preloadLock = new Object();
    public final Object widgetLock = new Object();

    private SwanAppLiteFrameManager() {
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Holder class: INSTANCE is created when this nested class is first initialized, on the first
     * getInstance call.
     */
    public static class Singleton {
        public static final SwanAppLiteFrameManager INSTANCE = new SwanAppLiteFrameManager();

        public static SwanAppLiteFrameManager getInstance() {
            return INSTANCE;
        }
    }

    public static SwanAppLiteFrameManager getInstance() {
        return Singleton.getInstance();
    }

    /**
     * Falls back to the application context for a null context or a finishing Activity, so a
     * widget is never built on an Activity that is closing; any other context is returned
     * unchanged.
     */
    public static Context getSafeContext(Context context) {
        if (context == null) {
            return SwanAppRuntime.getApplication();
        } else {
            return context instanceof Activity && ((Activity) context).isFinishing() ? SwanAppRuntime.getApplication() : context;
        }
    }

    /**
     * Each collection is cleared under its own lock, one after the other, never holding both at
     * once.
     */
    public void clear() {
        synchronized (this.widgetLock) {
            this.widgetMap.clear();
        }

        synchronized (this.preloadLock) {
            this.preloadedWidgets.clear();
        }
    }

    /**
     * Always returns a widget. If targetActivity is null, only a freshly built widget falls back
     * to the application context; a preloaded one is left unattached.
     */
    public SwanAppLightFrameWebWidget getPreloadWidget(@Nullable Activity targetActivity) {
        SwanAppLightFrameWebWidget preloadWidget;
        synchronized (this.preloadLock) {
            // Taking and removing index 0 in the same locked block keeps two callers from
            // receiving the same preloaded widget.
            SwanAppLightFrameWebWidget firstWidget = this.preloadedWidgets.isEmpty() ? null : this.preloadedWidgets.get(0);
            preloadWidget = firstWidget;
            if (firstWidget != null) {
                this.preloadedWidgets.remove(0);
                if (targetActivity != null) {
                    firstWidget.attachActivity(targetActivity);
                }
                SwanAppLog.log("SwanAppLightFrameManager", "getPreloadLightFrameWidget = " + firstWidget);
            }
        }

        // The validity check runs after the lock is released; an invalid widget is dropped and
        // replaced as if none had been preloaded.
        if (preloadWidget != null && preloadWidget.isInvalid()) {
            preloadWidget = null;
        }

        if (preloadWidget == null) {
            long start = System.currentTimeMillis();
            preloadWidget = new SwanAppLightFrameWebWidget(getSafeContext(targetActivity));
            if (isDebug()) {
                Log.d("SwanAppLightFrameManager", "getPreloadLightFrameWidget newOne:" + preloadWidget + ";time cost:" + (System.currentTimeMillis() - start));
            }
        }

        // Every call schedules a refill 2000 ms later with the app context; if the list has been
        // restocked by then, preloadWidget returns at once.
        SwanAppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SwanAppLiteFrameManager.isDebug()) {
                    Log.d("SwanAppLightFrameManager", "getPreloadLightFrameWidget prepare next start.");
                }

                SwanAppLiteFrameManager.this.preloadWidget(AppRuntime.getAppContext());
            }
        }, 2000L);
        return preloadWidget;
    }

    /**
     * A null key is looked up as "", matching putWidget. Returns the removed widget, or null when
     * nothing was stored under the key.
     */
    public SwanAppLightFrameWebWidget removeWidget(String key) {
        synchronized (widgetLock) {
            if (key == null) {
                key = "";
            }

            SwanAppLightFrameWebWidget result = widgetMap.get(key);
            if (result != null) {
                widgetMap.remove(key);
            }

            return result;
        }
    }

    /**
     * Does nothing if a widget is already waiting. The widget is constructed outside the lock, so
     * preloadLock is not held during the slow construction.
     */
    public void preloadWidget(Context context) {
        synchronized (preloadLock) {
            if (!preloadedWidgets.isEmpty()) {
                return;
            }
        }
        long start = System.currentTimeMillis();
        SwanAppLightFrameWebWidget widget = new SwanAppLightFrameWebWidget(getSafeContext(context));
        SwanAppLog.log("SwanAppLightFrameManager", "preloadLightFrameWebWidget:" + widget + ";time cost:" + (System.currentTimeMillis() - start));
        synchronized (preloadLock) {
            preloadedWidgets.add(widget);
        }
        SwanAppLog.log("SwanAppLightFrameManager", "preloadLightFrameWebWidget end");
    }

    /**
     * Does nothing if the load info has no config, or if there is no live frame container or
     * activity. Otherwise it marks the app as using the light frame and derives the router id from
     * the page's base url, page and params. It then stores a preloaded widget under that id,
     * starts arrival monitoring on its WebView and reports the first page as "light_frame".
     */
    public final void openFirstPage(final SwanAppLaunchInfo launchInfo, final SwanAppBundleHelper.SwanAppLoadInfo loadInfo) {
        SwanAppController controller = SwanAppController.getInstance();
        SwanAppConfigData appConfig = loadInfo.configData;
        if (appConfig == null) {
            return;
        }

        String url = FirstPageAction.getFirstPageUrl(controller, launchInfo, appConfig);
        ISwanFrameContainer frameContainer = Swan.get().getFrameContainer();
        Activity activity = Swan.get().getActivity();
        if (frameContainer != null && !frameContainer.isContainerFinishing() && activity != null) {
            Swan.get().getApp().setUseLightFrame(true);
            SwanAppPageParam pageParam = SwanAppPageParam.create(url, controller.getBaseUrl());
            String routerId = SwanAppUtils.buildRouterId(pageParam.baseUrl, pageParam.page, pageParam.params);
            SwanAppLightFrameWebWidget webWidget = SwanAppLiteFrameManager.getInstance().getPreloadWidget(activity);
            SwanAppLiteFrameManager.getInstance().putWidget(routerId, webWidget);
            SwanAppArrivalMonitor.startMonitor(webWidget.getWebView());
            FirstPageAction.reportFirstPage(launchInfo, loadInfo, "light_frame", url);
            SwanAppPerformanceUBC.recordLaunch(launchInfo, false);
        }
    }

    /**
     * Replaces any widget already stored under the same id; a null id is stored as "".
     */
    public void putWidget(String routerId, SwanAppLightFrameWebWidget lightFrameWidget) {
        synchronized (widgetLock) {
            widgetMap.put(routerId == null ? "" : routerId, lightFrameWidget);
        }
    }

    /**
     * Runtime preparation is posted rather than run inline, so it runs after openFirstPage has
     * already attached and registered the page widget.
     */
    public void launchLightFrame(@NonNull final SwanAppLaunchInfo launchInfo, @NonNull final SwanAppBundleHelper.SwanAppLoadInfo loadInfo) {
        SwanAppLightFrameUtil.statLaunchLightFrame();
        openFirstPage(launchInfo, loadInfo);
        SwanAppUtils.post(new Runnable() {
            @Override
            public void run() {
                if (SwanAppLiteFrameManager.isDebug()) {
                    Log.d("SwanAppLightFrameManager", "start prepare runtime from lightFrame");
                }

                SwanAppCoreRuntime.getInstance().prepareRuntime(launchInfo, loadInfo, true);
            }
        });
    }
}
