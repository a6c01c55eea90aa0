/*
 * Hosts a HybridView web component inside a pull-to-refresh container and relays the fragment
 * lifecycle to it and to registered listeners. createRootView builds the root view through
 * initView, which may adopt a preloaded HybridView, attaches the fragment as the view's event
 * handler, and loads the component from the activity intent when HybridAPI knows the intent's
 * host. Lifecycle events, pull states and back presses are broadcast to LifeCycleListener
 * instances while the read lock is held; registration and removal take the write lock. Calls from
 * the page arrive through onHybridActionAsyncCall, which switches pull-to-refresh on or off.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.context.view.CompRefreshButton;
import com.baidu.hybrid.context.view.HybridContainerView;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.context.webcore.OnScrollListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.pulltorefresh.PullToRefresh;
import com.baidu.hybrid.pulltorefresh.PullToRefreshView;
import com.baidu.hybrid.pulltorefresh.impl.PullToRefreshAnyView;
import com.baidu.tuan.core.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class CompWebFragment extends BaseFragment implements HybridContainerView.ContainerEventHandler {
    private static final String TAG = CompWebFragment.class.getSimpleName();

    private PullToRefreshAnyView pullToRefreshAnyView;
    /**
     * Starts false and changes only through the enablePullToRefresh action; the isCanDisplay
     * callback reads it, so the pull-down view appears only while this is true.
     */
    private boolean pullToRefreshEnabled;

    private OnActivityResultListener onActivityResultListener;
    /**
     * Broadcast loops iterate this list under the read lock, so several broadcasts may run at
     * once, while add and remove wait for the write lock.
     */
    private List<LifeCycleListener> lifeCycleListeners = new ArrayList<LifeCycleListener>();
    private ReadWriteLock lifecycleLock = new ReentrantReadWriteLock();
    private Lock lifecycleReadLock = lifecycleLock.readLock();
    private Lock lifecycleWriteLock = lifecycleLock.writeLock();

    private CompRefreshButton refreshButton;

    private HybridView hybridView;
    /**
     * Set by initView when it adopts a preloaded view; createRootView and preloadComp then skip
     * loading from the intent.
     */
    private boolean hybridViewPreloaded = false;

    /**
     * fragment的创建时间
     */
    private long defaultStartTime = SystemClock.elapsedRealtime();

    private RuntimeJournalRecorder mRuntimeJournalRecorder;

    private void loadComp(HybridView hybridView, Intent intent) {
        if(intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        String url = uri.getQueryParameter("url");
        if(!TextUtils.isEmpty(url)) {
            hybridView.loadUrl(url, intent.getStringExtra("_fromComp"));
        }
        else {
            url = uri.toString();
            StringBuilder sbUrl = new StringBuilder(url);
            if(!url.contains("?")){
                sbUrl.append("?");
            }

            Bundle bundle = getArguments();
            // 将fragment参数拼接到url的query中
            if(bundle != null) {
                Set<String> keys = bundle.keySet();
                for(String key:keys) {
                    sbUrl.append("&").append(key).append("=").append(bundle.get(key));
                }
            }
            hybridView.loadUrl(sbUrl.toString(), null);
        }
    }

    /**
     * Returns true only when checkLifecycle passes, the activity intent carries a data URI, and
     * HybridAPI reports that URI's host as existing.
     */
    public boolean autoLoadCompFromIntent() {
        if(!checkLifecycle(this)){
            return false;
        }

        Uri uri = getActivity().getIntent().getData();
        if(uri == null){
            return false;
        }

        String host = uri.getHost();
        if (HybridAPI.isHostExist(host)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 预先初始化intent中host对应的js bridge环境。
     */
    public static void preloadJSBEnv(Intent intent) {
        // Does nothing for a null intent, a null URI or an unknown host, and returns early once
        // HybridAPI reports the environment as preloaded. onAttach clears that flag, so the next
        // call builds the environment again.
        long startTime = SystemClock.elapsedRealtime();

        if(intent == null) return;

        Uri uri = intent.getData();
        if(uri == null) return;

        String host = uri.getHost();

        if (HybridAPI.isHostExist(host)) {
            if(HybridAPI.isPreloadJsbEnv()) {
                return;
            }
            HybridAPI.updateJsbString(intent, null, true);

            long elapseTime = SystemClock.elapsedRealtime() - startTime;
            com.baidu.tuan.core.util.Log.d(TAG, "preload jsbenv:" + elapseTime + "ms");
        }
    }

    /**
     * 重置preloadJSBEnv的标志位
     */
    public static void resetPreloadJsbEnvState() {
        HybridAPI.resetPreloadJsbEnv();
    }

    @Override
    public boolean back(boolean interceptBackPress, boolean delay) {
        // Enables the JS bridge and asks each listener in turn. The first listener whose onBack
        // returns true consumes the event, so the method returns false without navigating.
        if (interceptBackPress) {
            // 有监听者处理了返回事件时，不再执行返回
            hybridView.setJSBridgeStatus(true);
            boolean result = true;
            lifecycleReadLock.lock();
            try {
                for (LifeCycleListener listener : lifeCycleListeners) {
                    if (!listener.onBack()) continue;
                    result = false;
                    break;
                }
            } finally {
                lifecycleReadLock.unlock();
            }
            if (!result) return false;
        }
        // 页面不能处理返回事件，此时js bridge不产生效果
        hybridView.setJSBridgeStatus(false);
        // Runs the real back() either now or 400 ms later on a Handler bound to the calling
        // thread's looper. In both cases the method returns true because navigation has been
        // scheduled.
        if (delay) {
            // 延迟执行返回
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    back();
                }
            }, 400);
        } else {
            back();
        }
        return true;
    }

    @Override
    public void createRootView(Context context, LayoutInflater inflater, ViewGroup container, Bundle data) {
        // Captured before initView so that the intent is auto-loaded only when this call creates
        // the HybridView, not when an existing root view is reused.
        boolean hybridViewNotCreated = hybridView == null;
        initView(context, inflater, container, data);

        Intent intent = getActivity().getIntent();
        long startTime = intent.getLongExtra("_startTime", -1);

        hybridView.attach(this, this);

        // A missing extra reads as -1, so both absent and non-positive values fall back to the
        // fragment's creation time.
        if(startTime <= 0){
            startTime = defaultStartTime;
        }
        hybridView.setE2EStartTime(startTime);

        if(!hybridViewPreloaded) {
            if (hybridViewNotCreated && autoLoadCompFromIntent()) {
                loadComp(hybridView, getActivity().getIntent());
            }
        }

    }

    /**
     * Calls only the base onDestroy and skips the listener broadcast and HybridView teardown done
     * in onDestroy.
     */
    public void destory() {
        super.onDestroy();
    }

    @Override
    public View getContentView() {
        return getView();
    }

    public HybridView getHybridView() {
        return hybridView;
    }

    @Override
    public RuntimeJournalRecorder getJournalRecorder() {
        // Created lazily on first request and kept for the fragment's lifetime.
        if(mRuntimeJournalRecorder == null) {
            mRuntimeJournalRecorder = new RuntimeJournalRecorder();
        }

        return mRuntimeJournalRecorder;
    }

    @Override
    public TitleViewInterface getTitleView() {
        // The fading title view takes precedence; titleDefaultTitleView is returned only when no
        // fading title exists.
        if(defaultFadeTitleView != null) {
            return defaultFadeTitleView;
        }
        else {
            return titleDefaultTitleView;
        }
    }

    /**
     * On the first call this builds the pull-to-refresh root around a HybridView. A preloaded view
     * is adopted only if its context is a ContextProxy that accepts the new base context;
     * otherwise a fresh HybridView is created. Later calls return the existing rootView after
     * removing it from its old parent.
     */
    public ViewGroup initView(Context context, LayoutInflater inflater, ViewGroup container, Bundle data) {
        HybridView preloadHybridView = HybridAPI.consumePreloadHybridView();
        if(rootView == null) {

            PullToRefreshAnyView pullToRefreshView = new PullToRefreshAnyView(context);

            if(preloadHybridView != null) {
                Context ctx = preloadHybridView.getContext();
                if(ctx != null && ctx instanceof ContextProxy) {
                    ContextProxy ctxProxy = (ContextProxy) ctx;
                    boolean ret = ctxProxy.setBaseContext(context);
                    if (ret) {
                        hybridView = preloadHybridView;
                        hybridViewPreloaded = true;
                    }
                    else {
                        hybridView = new HybridView(context);
                    }
                }
                else {
                    hybridView = new HybridView(context);
                }
            }
            else {
                hybridView = new HybridView(context);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            pullToRefreshView.addView(hybridView, lp);
            pullToRefreshView.setTag("comp_pulltorefresh");
            rootView = pullToRefreshView;

            hybridView.getWebView().getWebView().setTag("comp_refreshable_view");

            // Applies any state already set by an earlier enablePullToRefresh action.
            pullToRefreshView.setRefreshEnabled(pullToRefreshEnabled);

            // Listeners receive the ordinal of REFRESHING as an int, not the enum itself.
            pullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefresh<?> refreshView, PullToRefreshView.RefreshType refreshType) {
                    lifecycleReadLock.lock();
                    try {
                        for (LifeCycleListener listener : lifeCycleListeners) {
                            listener.onRefresh(PullToRefreshView.RefreshViewStatus.REFRESHING.ordinal());
                        }
                    }
                    finally {
                        lifecycleReadLock.unlock();
                    }
                }
            });

            pullToRefreshView.setDisplayPulldownView(new PullToRefreshAnyView.CanDisplayPulldownViewListener() {
                @Override
                public boolean isCanDisplay() {
                    return pullToRefreshEnabled;
                }
            });

            // Only the PULL_DOWN and READY states are forwarded here; REFRESHING reaches listeners
            // through the refresh listener above.
            pullToRefreshView.setOnPullStateListener(new PullToRefreshView.OnPullStateListener() {
                @Override
                public void onStateChanged(PullToRefreshView<? extends View> refreshableView, PullToRefreshView.RefreshViewStatus newState, PullToRefreshView.RefreshViewStatus lastState) {
                    if (newState == PullToRefreshView.RefreshViewStatus.PULL_DOWN
                            || newState == PullToRefreshView.RefreshViewStatus.READY) {
                        lifecycleReadLock.lock();
                        try {
                            for (LifeCycleListener listener : lifeCycleListeners) {
                                listener.onRefresh(newState.ordinal());
                            }
                        }
                        finally {
                            lifecycleReadLock.unlock();
                        }
                    }
                }
            });

            this.pullToRefreshAnyView = pullToRefreshView;

            // The reload button is added only when the "compRefreshButton" config value is true
            // and DcpsEnv reports a debug build. An existing button instance is reused.
            Boolean refresh = (Boolean) HybridAPI.getConfigData("compRefreshButton", Boolean.class);
            if (refresh != null && refresh && DcpsEnv.isDebug()) {
                if (refreshButton == null) {
                    refreshButton = new CompRefreshButton(context);
                }
                refreshButton.setLayout(0, 0);
                refreshButton.setText("点我刷新");
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hybridView != null) {
                            hybridView.reload();
                        }
                    }
                });
                if (hybridView != null) {
                    hybridView.addView(refreshButton);
                }
            }
        }
        else {
            // A view can have only one parent, and adding one that is still attached throws
            // IllegalStateException, so the reused root is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    public void loadPage(String url) {
        if(hybridView != null) {
            hybridView.loadPage(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registered listener sees the result before the base class handles it.
        if(onActivityResultListener != null){
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Clears the preload flag so that a later preloadJSBEnv call builds the JS bridge
        // environment again.
        CompWebFragment.resetPreloadJsbEnvState();

        // Covers a HybridView built before attachment, for example by preloadComp, which still
        // needs this fragment as its handler.
        if (hybridView != null) {
            hybridView.attach(this, this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the press as handled and routes it through back(true, true), so listeners
        // can veto it and navigation runs after the delay.
        back(true, true);
        return true;
    }

    @Override
    public void onDestroy() {
        // Listeners are notified before the view is destroyed. Setting hybridView to null
        // afterwards makes the null checks in later callbacks skip the destroyed view.
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners) {
                listener.onDestroy();
            }
        }
        finally {
            lifecycleReadLock.unlock();
        }

        if(hybridView != null) {
            hybridView.onDestroy();
        }

        lifeCycleListeners.clear();

        hybridView = null;

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (hybridView != null) {
            hybridView.detach();
        }

        super.onDetach();
    }

    @Override
    public void onHybridActionAsyncCall(String method, JSONObject data, final BaseAction.AsyncCallback callback) {
        // A missing "pullDown" key reads as false through optBoolean, which disables refresh.
        // Refresh is enabled only when pullDown is true and the container exists.
        if ("enablePullToRefresh".equals(method) && data != null) {
            boolean pullDown = data.optBoolean("pullDown");
            if (pullToRefreshAnyView != null && pullDown) {
                pullToRefreshEnabled = true;
                pullToRefreshAnyView.setRefreshEnabled(true);
            } else {
                pullToRefreshEnabled = false;
                pullToRefreshAnyView.setRefreshEnabled(false);
            }
        }
    }

    @Override
    public NativeResponse onHybridActionCall(String method, JSONObject data) {

        // Synchronous calls are not handled here, and every method name yields null.
        return null;
    }

    @Override
    public void onPause() {
        // Listeners are notified first, then the HybridView, then the base fragment; onResume
        // keeps the same order.
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners) {
                listener.onPause();
            }
        }
        finally {
            lifecycleReadLock.unlock();
        }

        if(hybridView != null) {
            hybridView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners) {
                listener.onResume();
            }
        }
        finally {
            lifecycleReadLock.unlock();
        }

        if(hybridView != null) {
            hybridView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners) {
                listener.onStart();
            }
        }
        finally {
            lifecycleReadLock.unlock();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners) {
                listener.onStop();
            }
        }
        finally {
            lifecycleReadLock.unlock();
        }

        if(hybridView != null) {
            // On stop the view only stops its keyboard-height helper, while pause and resume go to
            // the view's full onPause and onResume.
            hybridView.onStopKeyboardHeightHelper();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scroll-driven title fading is installed only when the fading title view exists and
        // reports that it fades.
        if (defaultFadeTitleView != null && defaultFadeTitleView.isActionBarFade()) {

            // 处理scroll事件，判断title alpha
            if (hybridView.getWebView() != null) {
                hybridView.getWebView().setOnScrollListener(new OnScrollListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // Fading distance is a fraction of the screen width minus the title
                        // height. For a width of 1080 and a title of 144, that is (int)641.52 -
                        // 144 = 497. A scroll offset t = 200 gives alpha 200/497 ≈ 0.40, any t ≥
                        // 497 gives 1, and a negative t is clamped to 0.
                        float fadingheight = (int)(0.594f * getActivity().getResources().getDisplayMetrics().widthPixels)
                                - defaultFadeTitleView.getHeight();
                        float currentHeight = t < 0 ? 0 : t;
                        float alpha = currentHeight < fadingheight ? currentHeight / fadingheight : 1.f;
                        defaultFadeTitleView.doUpdateAlpha(alpha);

                        // The listener replaces any existing one, so scroll events are passed on
                        // to the HybridView here.
                        if(hybridView != null) {
                            hybridView.onWebViewScrollChanged(l, t, oldl, oldt);
                        }
                    }

                    @Override
                    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                            boolean clampedY) {

                    }
                });
            }
        }
    }

    /**
     * Builds the view before the fragment is attached, with no container or arguments. It loads
     * straight from the given intent without the host check in autoLoadCompFromIntent, unless a
     * preloaded view was adopted.
     */
    public void preloadComp(Context context, Intent intent) {
        Log.i(TAG, "CompWebFragment is begin now");
        initView(context, LayoutInflater.from(context), null, null);
        if(!hybridViewPreloaded) {
            loadComp(hybridView, intent);
        }
    }

    @Override
    public void registerLifeCycleListener(LifeCycleListener listener) {
        lifecycleWriteLock.lock();
        try {
            // Duplicates, judged by equals, are ignored, so a listener receives each event once.
            if (!lifeCycleListeners.contains(listener)) {
                lifeCycleListeners.add(listener);
            }
        }
        finally {
            lifecycleWriteLock.unlock();
        }
    }

    @Override
    public void removeLifeCycleListener(LifeCycleListener listener) {
        lifecycleWriteLock.lock();
        try {
            // Removing a listener that is not registered leaves the list unchanged.
            lifeCycleListeners.remove(listener);
        }
        finally {
            lifecycleWriteLock.unlock();
        }
    }

    @Override
    public void setOnActivityResultListener(
            OnActivityResultListener onActivityResultListener) {
        // Only one listener is kept; a new one replaces the previous one, and null disables
        // forwarding.
        this.onActivityResultListener = onActivityResultListener;
    }

}
