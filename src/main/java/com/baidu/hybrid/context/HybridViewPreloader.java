/*
 * Keeps at most one idle HybridView built ahead of time on the main thread and at most one
 * preloaded view that has already started loading a target page. preload takes the idle view (or
 * builds a new one), loads the intent's url parameter or the whole intent URI, and stores the
 * result. get hands that view over once and clears the slot. Both calls do nothing while the
 * enabled flag is off.
 */
package com.baidu.hybrid.context;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.tuan.core.util.Profiler;

import java.util.LinkedList;
import java.util.Queue;

/**
 * HybridView预先加载机制<br/>
 * 1、系统启动后，创建一个空白HybridView，用于页面打开使用，确保第一次和非第一次打开都快速。<br/>
 * 2、从入口点击时，提前加载HybridView用于点击时展示，达到点击即时显示效果<br/>
 */
public class HybridViewPreloader {

    private static final String TAG = "HybridViewPreloader";

    /**
     * Only prepareIdleView adds to this queue, and only when it is empty, so it holds zero or one
     * view.
     */
    private final static Queue<HybridView> sIdleHybridViews = new LinkedList<HybridView>();

    /**
     * The view handed out by get; each preload replaces it and destroys the previous one.
     */
    private static HybridView sPreloadHybridView;
    private volatile static boolean sEnabled = true;
    private volatile static boolean isCompConfigRereshed = false;

    /**
     * 取出预加载的HybridView
     */
    public static HybridView get() {
        // Disabled returns null; otherwise the stored view is returned once, and a second call
        // gets null until the next preload.
        if (!isEnabled() ) {
            return null;
        }
        HybridView view = sPreloadHybridView;
        sPreloadHybridView = null;
        return view;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * 用于点击事件发生时，立即预加载HybridView
     */
    public static void preload(Context context, Intent intent) {
        if (!isEnabled()) {
            return;
        }

        if (!ContextProxy.isContextProxyAvailable()) {
            return;
        }

        if (Profiler.sEnable) {
            Profiler.beginSection("HybridViewPreloader.preload");
        }

        // A preload needs a context and an intent carrying a data URI.
        if (context == null || intent == null || intent.getData() == null) {
            if (Profiler.sEnable) {
                Profiler.endSection("HybridViewPreloader.preload");
            }
            return;
        }

        Uri uri = intent.getData();

        String host = uri.getHost();

        // When DcpsEnv.isNuomi() holds, only hosts known to HybridAPI are preloaded.
        if (DcpsEnv.isNuomi()) {

            if (!HybridAPI.isHostExist(host)) {

                return;

            }
        }


        String compName = uri.getQueryParameter("compid");
        // 预加载必须加载页面，没有提供compid，直接忽略
        if (TextUtils.isEmpty(compName)) {
            if (Profiler.sEnable) {
                Profiler.endSection("HybridViewPreloader.preload");
            }
            return;
        }

        CompManager compManager = ServiceManager.instance().compManager();
        if (compManager == null) {
            return;
        }

        Component comp;
        // An active component is used as it is; an inactive one is skipped while it is syncing,
        // and otherwise queried, giving up when none exists.
        if (compManager.isActive(compName)) {
            comp = compManager.queryActiveComp(compName);
        } else {
            if (compManager.isSyncing(compName)) {
                return;
            }

            comp = compManager.queryComp(compName);
            if (comp == null) {
                return;
            }
        }

        // Components must opt in through isCanPreload.
        if (!comp.isCanPreload()) {
            return;
        }

        // Only one preloaded view is kept, so an earlier one not yet taken by get is destroyed
        // first; errors from destroy are printed and ignored.
        if (sPreloadHybridView != null) {
            try {
                sPreloadHybridView.destory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sPreloadHybridView = sIdleHybridViews.poll();
        if (sPreloadHybridView == null) {
            sPreloadHybridView = new HybridView(context);
        }

        HybridView view = sPreloadHybridView;
        // A url query parameter is loaded directly, with the intent's "_fromComp" extra as
        // referrer; without one, the whole intent URI is loaded with no referrer. For example,
        // "...?compid=a&url=X" loads X.
        String url = uri.getQueryParameter("url");
        view.setAsPreload();
        // 直接加硬链接
        if (!TextUtils.isEmpty(url)) {
            String refer = intent.getStringExtra("_fromComp");
            view.loadUrl(url, refer);

        } else {
            // 通过CompManager链接加载
            view.loadUrl(uri.toString(), null);
        }

        // A page that turns out to need login is not kept: the view is destroyed and the slot is
        // cleared even if destroy throws.
        if (view.isPreloadAndNeedLogin()) {
            try {
                sPreloadHybridView.destory();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sPreloadHybridView = null;
            }
        }

        if (Profiler.sEnable) {
            Profiler.endSection("HybridViewPreloader.preload");
        }
    }

    /**
     * 在主线程预先创建一个空闲的HybridView，供之后打开页面使用
     */
    public static void prepareIdleView(Context context) {
        if (context == null ) {
            return;
        }

        // Views are built only on the main thread; calls from any other thread return without
        // doing anything.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        try {
            // A view is built only when the queue is empty, so repeated calls still leave one idle
            // view.
            if (sIdleHybridViews.isEmpty()) {
                HybridView view = new HybridView(context);
                view.getTipView(); // 提前触发TipView的初始化

                sIdleHybridViews.add(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While false, get returns null and preload does nothing; a view already stored stays in its
     * slot until the next preload after re-enabling.
     */
    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void setIsCompConfigRereshed(boolean isRereshed) {
        isCompConfigRereshed = isRereshed;
    }
}
