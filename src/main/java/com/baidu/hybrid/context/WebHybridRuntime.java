/*
 * Builds and runs the view tree for a web-backed page hosted by a fragment. onAttach calls
 * parseIntent, which reads the title, hidden-title and fade-style options from the launching
 * intent into fields. onCreateView then builds the tree once and reuses it on later calls. A
 * HybridView (preloaded, newly created, or found in a subclass layout) is wrapped in a
 * pull-to-refresh container, and that container is placed into an inflated content layout with a
 * title bar. Because the title bar reads the flags parseIntent sets, parseIntent must run before
 * the tree is built. Pull-to-refresh events reach the lifecycle listeners under the read lock
 * unless an OnRefreshEventInterruptor claims them first.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.R;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.context.view.CompRefreshButton;
import com.baidu.hybrid.context.view.DefaultFadeTitleView;
import com.baidu.hybrid.context.view.DefaultTitleView;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.context.webcore.DefaultWebChromeClient;
import com.baidu.hybrid.context.webcore.DefaultWebViewClient;
import com.baidu.hybrid.context.webcore.IJsPromptResultProxy;
import com.baidu.hybrid.context.webcore.IWebCoreProxy;
import com.baidu.hybrid.context.webcore.OnScrollListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.pulltorefresh.PullToRefresh;
import com.baidu.hybrid.pulltorefresh.PullToRefreshView;
import com.baidu.hybrid.pulltorefresh.impl.PullToRefreshAnyView;
import com.baidu.hybrid.utils.NoProguard;

import org.json.JSONObject;

public class WebHybridRuntime extends BaseHybridRuntime {

    private static final String TAG = "comp_WebHybridRuntime";

    /**
     * Set only when the fade content layout is inflated; getTitleView prefers it over
     * titleDefaultTitleView.
     */
    public DefaultFadeTitleView defaultFadeTitleView;
    /**
     * Set only when the non-fade content layout is inflated.
     */
    public DefaultTitleView titleDefaultTitleView;
    /**
     * Assigned in initRootView and stays null until the first onCreateView, so most methods check
     * it before use.
     */
    private HybridView hybridView;
    private LinearLayout containerView;
    private FrameLayout containerFadeView;
    /**
     * Cached after the first build; later initRootView calls detach it from its old parent and
     * return it again.
     */
    private View rootView;
    private PullToRefreshAnyView pullToRefreshAnyView;

    private boolean isActionBarFade;
    private CompRefreshButton refreshButton;
    private OnRefreshEventInterruptor mOnRefreshEventInterruptor;

    /**
     * Toggled by the debug JS prompt in initHotpointDiagram and returned from
     * shouldOverrideUrlLoading for every URL.
     */
    private boolean isInterceptForHotpointDiagram = false;

    /**
     * 判断当前的hybridView是否是预装载的
     */
    private boolean hybridViewPreloaded = false;
    /**
     * title内容,有效值 "" 无效值 null
     */
    private String title = "";
    /**
     * When non-empty, loadComp loads this directly and ignores the intent data.
     */
    private String url;
    /**
     * 是否隐藏头部
     */
    private boolean isHideTitleBar = false;
    /**
     * 是否下拉刷新
     */
    private boolean pullToRefreshEnabled;

    public WebHybridRuntime(DcpsRuntimeContext runtimeContext) {
        super(runtimeContext);
    }

    /**
     * Runs only when the "compRefreshButton" config is true and the environment is debug. The same
     * button is reused across calls, and clicking it reloads hybridView.
     */
    private void addRefreshButton(Context context) {
        Boolean refreshButtonConfig = (Boolean) HybridAPI.getConfigData("compRefreshButton", Boolean.class);
        if (refreshButtonConfig == null || !refreshButtonConfig || !DcpsEnv.isDebug()) {
            return;
        }
        if (refreshButton == null) {
            refreshButton = new CompRefreshButton(context);
        }
        refreshButton.setLayout(0, 0);
        refreshButton.setText("点我刷新");
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hybridView != null) {
                    hybridView.reload();
                }
            }
        });

        if (hybridView != null) {
            hybridView.addView(refreshButton);
        }
    }

    /**
     * 通过自动解析 URL 来自动加载 Comp
     */
    private boolean autoLoadCompFromIntent() {
        // Returns HybridAPI.isHostExist for the host of the intent's data URI. It returns false
        // when the lifecycle check fails or the intent has no data.
        if (getRuntimeContext().checkLifecycle()) {
            Intent intent = getActivity().getIntent();
            Uri uri = intent.getData();
            if (uri != null) {
                return HybridAPI.isHostExist(uri.getHost());
            }
        }
        return false;
    }

    /**
     * Intercept Hotpoint Diagram
     */
    private void initHotpointDiagram() {
        // Needs the "extJs" flag in the "debug" preferences. Precondition: hybridView is already
        // assigned, which onCreateView ensures by calling this after initRootView. Both web
        // clients are replaced.
        Context context = HybridAPI.getApplication();
        SharedPreferences sharedPreferences = context.getSharedPreferences("debug", Context.MODE_PRIVATE);
        if (sharedPreferences == null || !sharedPreferences.getBoolean("extJs", false)) {
            return;
        }
        hybridView.setWebViewClient(new DefaultWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(IWebCoreProxy coreProxy, String url) {
                return isInterceptForHotpointDiagram;
            }
        });

        hybridView.setWebChromeClient(new DefaultWebChromeClient() {
            @Override
            public boolean onJsPrompt(IWebCoreProxy webView, String url, String message, String defaultValue,
                                      IJsPromptResultProxy result) {
                try {
                    JSONObject js = new JSONObject(message);
                    // Only prompts whose JSON message has service "scheme" and action "intercept"
                    // are handled; optString yields "" for missing keys, so the equals calls
                    // cannot throw. The prompt's default value is parsed as JSON carrying
                    // "enable". Other prompts, or malformed JSON caught below, return false.
                    if (js.optString("service").equals("scheme") && js.optString("action").equals("intercept")) {
                        JSONObject params = new JSONObject(defaultValue);
                        isInterceptForHotpointDiagram = params.optBoolean("enable");
                        result.confirm(NativeResponse.success().toString());
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * 加载 Comp ：
     * 如果已经设置 URL ，就直接使用 URL 来加载页面。
     * 如果没有设置 URL ，就通过自动解析 URL 来自动加载 Comp
     */
    private void loadComp(HybridView hybridView, Intent target) {
        // Order: an explicit url wins, then a "url" query parameter, then the whole intent URI. If
        // the intent is null or has no data, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            hybridView.loadUrl(url, null);
            return;
        }

        if (target != null && target.getData() != null) {
            Uri uri = target.getData();
            String webUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(webUrl)) {
                String from = target.getStringExtra("_fromComp");
                hybridView.loadUrl(webUrl, from);
            } else {
                String url = uri.toString();
                StringBuilder builder = new StringBuilder(url);
                if (!url.contains("?")) {
                    builder.append("?");
                }

                Bundle params = getArguments();
                if (params != null) {
                    for (String key : params.keySet()) {
                        builder.append("&");
                        builder.append(key);
                        builder.append("=");
                        builder.append(params.get(key));
                    }
                }

                hybridView.loadUrl(builder.toString(), null);
            }
        }
    }

    @Override
    public boolean back(boolean hasBackView, boolean isDefaultBack) {
        // The JS bridge status is set to true before super.back runs when a back view exists. It
        // is set back to false only when super.back returns true for a default back.
        if (hasBackView) {
            if (hybridView != null) {
                hybridView.setJSBridgeStatus(true);
            }
        }

        boolean back = super.back(hasBackView, isDefaultBack);

        if (back && isDefaultBack) {
            if (hybridView != null) {
                hybridView.setJSBridgeStatus(false);
            }
        }
        return back;
    }

    /**
     * Calls only the base onDestroy, so hybridView.destory is not called from here, unlike
     * onDestroy below.
     */
    public void destory() {
        super.onDestroy();
    }

    public HybridView getHybridView() {
        return hybridView;
    }

    public String getInitTitleStr() {
        return title;
    }

    public PullToRefreshAnyView getPullToRefreshView() {
        return pullToRefreshAnyView;
    }

    @Override
    public TitleViewInterface getTitleView() {
        TitleViewInterface titleViewInterface;
        // May return null if neither title view was found in the inflated layout.
        if (defaultFadeTitleView != null) {
            titleViewInterface = defaultFadeTitleView;
        } else {
            titleViewInterface = titleDefaultTitleView;
        }
        return titleViewInterface;
    }

    /**
     * 隐藏自定义标题栏
     */
    public final void hideCustomActionBar() {
        // The flag is set first so that a title bar built later by initRootViewWithTitle also
        // stays hidden. Bars that already exist are hidden immediately.
        isHideTitleBar = true;
        if (containerView != null) {
            if (titleDefaultTitleView != null) {
                titleDefaultTitleView.setVisibility(View.GONE);
            }
        }
        if (containerFadeView != null) {
            if (defaultFadeTitleView != null) {
                defaultFadeTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Factory that subclasses can override to supply their own pull-to-refresh container.
     */
    public PullToRefreshAnyView initPullToRefreshView(Context context) {
        return new PullToRefreshAnyView(context);
    }

    public View initRootView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preloaded view is consumed on every call, even when rootView already exists and it
        // goes unused.
        HybridView host = HybridAPI.consumePreloadHybridView();
        if (rootView == null) {
            // Subclass hook. When it returns a view, that view must contain a HybridView tagged
            // "comp_hybridview", or an IllegalStateException is thrown. If it has no
            // "comp_pulltorefresh" container, one is inserted.
            View compRootView = onCreateCompView(inflater, container, savedInstanceState);
            PullToRefreshAnyView pullRefreshView;
            if (compRootView == null) {
                pullRefreshView = initPullToRefreshView(context);
                // The preloaded view is adopted only if its context is a ContextProxy and
                // setBaseContext accepts this context. Otherwise a fresh HybridView is created.
                if (host != null && host.getContext() instanceof ContextProxy
                        && ((ContextProxy) host.getContext()).setBaseContext(context)) {
                    hybridView = host;
                    hybridViewPreloaded = true;
                } else {
                    hybridView = new HybridView(context);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                pullRefreshView.addView(hybridView, params);
                pullRefreshView.setTag("comp_pulltorefresh");

                compRootView = pullRefreshView;
            } else {
                pullRefreshView = (PullToRefreshAnyView) compRootView.findViewWithTag("comp_pulltorefresh");
                HybridView chidHybridView = (HybridView) compRootView.findViewWithTag("comp_hybridview");
                if (chidHybridView != null) {
                    hybridView = chidHybridView;
                } else {
                    throw new IllegalStateException("not found HybridView");
                }

                // The new container takes the HybridView's old index and layout params in its
                // parent, so the surrounding layout keeps its shape.
                if (pullRefreshView == null) {
                    pullRefreshView = initPullToRefreshView(context);
                    ViewGroup parent = (ViewGroup) hybridView.getParent();
                    ViewGroup.LayoutParams params = hybridView.getLayoutParams();
                    int index = parent.indexOfChild(hybridView);
                    parent.removeView(hybridView);
                    pullRefreshView.addView(chidHybridView);
                    pullRefreshView.setTag("comp_pulltorefresh");
                    parent.addView(pullRefreshView, index, params);
                }
            }

            hybridView.getWebView().getWebView().setTag("comp_refreshable_view");

            // Starts from pullToRefreshEnabled, which is false unless enabled earlier.
            // isCanDisplay below reads the field live, so later changes take effect.
            pullRefreshView.setRefreshEnabled(pullToRefreshEnabled);
            pullRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {

                @Override
                public void onRefresh(PullToRefresh<?> pullToRefreshBase, PullToRefreshView.RefreshType type) {
                    // The interruptor is asked first; when it claims the event, the listeners are
                    // not notified.
                    if (mOnRefreshEventInterruptor != null) {
                        boolean interrupted = mOnRefreshEventInterruptor.isInterrupted(pullToRefreshBase,
                                type);
                        if (interrupted) {
                            mOnRefreshEventInterruptor.onRefreshInterrupt(pullToRefreshBase, type);
                            return;
                        }
                    }

                    // Listeners are iterated under the read lock and receive REFRESHING's ordinal.
                    lifecycleReadLock.lock();
                    try {
                        for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
                            lifeCycleListener.onRefresh(PullToRefreshView.RefreshViewStatus.REFRESHING.ordinal());
                        }
                    } finally {
                        lifecycleReadLock.unlock();
                    }
                }
            });
            pullRefreshView.setDisplayPulldownView(new PullToRefreshAnyView.CanDisplayPulldownViewListener() {
                @Override
                public boolean isCanDisplay() {
                    return pullToRefreshEnabled;
                }
            });
            pullRefreshView.addOnPullStateListener(
                    new PullToRefreshView.OnPullStateListener() {
                        @Override
                        public void onStateChanged(PullToRefreshView<? extends View> pullToRefreshBase,
                                                   PullToRefreshView.RefreshViewStatus oldState,
                                                   PullToRefreshView.RefreshViewStatus state) {
                            // Only transitions leaving PULL_DOWN or READY are forwarded, and they
                            // carry the old state's ordinal rather than the new one.
                            if (oldState == PullToRefreshView.RefreshViewStatus.PULL_DOWN
                                    || oldState == PullToRefreshView.RefreshViewStatus.READY) {
                                lifecycleReadLock.lock();
                                try {
                                    for (LifeCycleListener lifeCycleListener : lifeCycleListeners) {
                                        lifeCycleListener.onRefresh(oldState.ordinal());
                                    }
                                } finally {
                                    lifecycleReadLock.unlock();
                                }
                            }
                        }
                    });
            pullToRefreshAnyView = pullRefreshView;
            rootView = compRootView;
            // The pull container becomes the content inside the title layout, so rootView ends up
            // as the inflated content layout.
            rootView = initRootViewWithTitle(inflater, container, rootView);
            if (DcpsEnv.isDebug()) {
                addRefreshButton(context);
            }
        } else {
            // Detaching first lets the caller add the cached view to a new container, since
            // ViewGroup.addView throws for a child that already has a parent.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Picks layouts in this order. An integer "actionBar" query parameter comes first. When it is
     * absent or unparseable, -1 falls back to the "actionbar" int extra, whose default depends on
     * fade mode. The content layout comes from the "content" extra. Example: "?actionBar=abc"
     * makes Integer.valueOf throw, which is caught, so the extra is used.
     */
    public View initRootViewWithTitle(LayoutInflater inflater, ViewGroup container, View compView) {
        int actionBarLayout;

        int defaultActionBarLayout = R.layout.component_actionbar;
        int defaultContentLayout = R.layout.component_content;
        if (isActionBarFade()) {
            defaultActionBarLayout = R.layout.component_actionbar_for_fade;
            defaultContentLayout = R.layout.component_content_for_fade;
        }

        Intent dcpsIntent = getActivity().getIntent();
        int contentLayout;

        if (dcpsIntent != null) {
            Uri uri = dcpsIntent.getData();
            if (uri != null) {
                String actionBar = uri.getQueryParameter("actionBar");
                actionBarLayout = -1;
                if (!TextUtils.isEmpty(actionBar)) {
                    try {
                        actionBarLayout = Integer.valueOf(actionBar.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                actionBarLayout = -1;
            }

            actionBarLayout = actionBarLayout == -1 ? dcpsIntent.getIntExtra("actionbar", defaultActionBarLayout)
                    : actionBarLayout;
            contentLayout = dcpsIntent.getIntExtra("content", defaultContentLayout);
        } else {
            // With no intent, the non-fade defaults are used even when fade mode is on.
            actionBarLayout = R.layout.component_actionbar;
            contentLayout = R.layout.component_content;
        }
        View rootView = inflater.inflate(contentLayout, container, false);

        if (isActionBarFade()) {
            int titleViewId;
            // In fade mode, a failed cast to DefaultFadeTitleView is caught and leaves the field
            // null, so no title setup or scroll fading happens.
            containerFadeView = (FrameLayout) rootView.findViewById(R.id.comp_content_fade);

            titleViewId = R.id.comp_fade_titleview;
            if (titleViewId > 0) {
                try {
                    defaultFadeTitleView = (DefaultFadeTitleView) rootView.findViewById(titleViewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (defaultFadeTitleView != null && !isHideTitleBar) {
                defaultFadeTitleView.initActionBar(actionBarLayout, title, isActionBarFade());
                defaultFadeTitleView.setVisibility(View.VISIBLE);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserted at index 0 so the page sits beneath the title view; later FrameLayout
            // children draw on top.
            containerFadeView.addView(compView, 0, params);
            // Scroll-driven fading is wired only when the title view reports fade mode and a web
            // view exists.
            if (defaultFadeTitleView != null && defaultFadeTitleView.isActionBarFade()
                    && hybridView.getWebView() != null) {
                hybridView.getWebView().setOnScrollListener(new OnScrollListener() {

                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // Negative scroll offsets are clamped to 0. Alpha rises linearly until the
                        // scroll reaches 0.594 of the screen width minus the title height.
                        // Example: width 1080 gives 641, and a 150 px title leaves 491; a scroll
                        // of 245 gives about 0.5, and 600 gives 1.0. If the difference is zero or
                        // negative, scrolled is at least that large, so f is 1 with no division.
                        int scolled = 0;

                        if (t < 0) {
                            scolled = 0;
                        } else {
                            scolled = t;
                        }

                        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                        int maxHeight = (int) (screenWidth * 0.594f);
                        int actionBarHeight = defaultFadeTitleView.getHeight();
                        int maxAlphaHeight = maxHeight - actionBarHeight;
                        float f = scolled >= maxAlphaHeight ? 1.0f : scolled / (float) maxAlphaHeight;
                        defaultFadeTitleView.doUpdateAlpha(f);
                    }

                    @Override
                    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                    }
                });
            }
        } else {
            // Non-fade mode. A failed cast to DefaultTitleView is caught the same way, leaving
            // only the content.
            containerView = (LinearLayout) rootView.findViewById(R.id.comp_content);

            int titleViewId;
            titleViewId = R.id.comp_titleview;
            if (titleViewId > 0) {
                try {
                    titleDefaultTitleView = (DefaultTitleView) rootView.findViewById(titleViewId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (titleDefaultTitleView != null && !isHideTitleBar) {
                titleDefaultTitleView.initActionBar(actionBarLayout, title);
                titleDefaultTitleView.setVisibility(View.VISIBLE);
            }

            // Zero size with weight 1 makes the page take the space left over by the other
            // children along the layout's orientation.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1.0f;

            containerView.addView(compView, layoutParams);
        }
        return rootView;
    }

    public boolean isActionBarFade() {
        return isActionBarFade;
    }

    public boolean isHideTitleBar() {
        return isHideTitleBar;
    }

    public void loadPage(String url) {
        if (hybridView != null) {
            hybridView.loadPage(url);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // hybridView is non-null here only on a re-attach after an earlier onCreateView.
        // parseIntent runs on every attach and overwrites the title and style flags.
        super.onAttach(activity);
        // 重置预加载的 JS Bridge 环境
        HybridAPI.resetPreloadJsbEnv();
        if (hybridView != null) {
            hybridView.attach(getFragment(), this);
        }
        parseIntent();
    }

    @Override
    public void onBack() {
        if (hybridView != null) {
            if (hybridView.getComp() != null) {
                hybridView.getCompPage();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before initRootView assigns hybridView, so content auto-loads only on the first
        // creation. It is also skipped for a preloaded view that already has content.
        boolean createNew = hybridView == null;

        View root = initRootView(getActivity(), inflater, container, savedInstanceState);

        if (DcpsEnv.isDebug()) {
            initHotpointDiagram();
        }
        // Attached on every onCreateView, including when the cached tree is reused.
        hybridView.attach(getFragment(), this);
        hybridView.setE2EStartTime(getE2EStartTS());

        if (!hybridViewPreloaded && createNew && autoLoadCompFromIntent()) {
            loadComp(hybridView, getActivity().getIntent());
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (hybridView != null) {
            hybridView.destory();
        }

        // Clears the fade style so a later build starts in non-fade mode unless parseIntent or
        // setActionBarFade sets it again.
        if (isActionBarFade) {
            isActionBarFade = false;
        }
    }

    @Override
    public void onDetach() {
        // The HybridView detaches before the base class handles detachment.
        if (hybridView != null) {
            hybridView.detach();
        }
        super.onDetach();
    }

    @Override
    public void onHybridActionAsyncCall(String action, JSONObject data, BaseAction.AsyncCallback callback) {
        // Handles "enablePullToRefresh" with a "pullDown" boolean; a missing or false value
        // disables. A true request that arrives before the pull container exists takes the else
        // branch and leaves refresh disabled.
        if ("enablePullToRefresh".equals(action)) {
            if (data == null) return;
            boolean pullToRefresh = data.optBoolean("pullDown");
            if (pullToRefreshAnyView != null && pullToRefresh) {
                pullToRefreshEnabled = true;
                pullToRefreshAnyView.setRefreshEnabled(true);
            } else {
                pullToRefreshEnabled = false;
                if (pullToRefreshAnyView != null) {
                    pullToRefreshAnyView.setRefreshEnabled(false);
                }
            }
        }
    }

    /**
     * 解析 intent 的数据
     */
    public void parseIntent() {
        // Extras are read first, then non-empty URI query parameters override them. The hideTitle
        // extra, either the string "1" or the int 1, can only turn hiding on. The URI value can
        // also turn it off, and non-numeric URI values are ignored.
        Intent intent = getActivity().getIntent();
        if (intent == null) return;
        boolean hideTitle = ("1".equals(intent.getStringExtra("hideTitle"))) || intent.getIntExtra("hideTitle", 0) == 1;
        if (hideTitle) {
            isHideTitleBar = true;
        }

        // A title extra gives its value, otherwise null. A non-empty URI "title" replaces it, and
        // null becomes "" at the end. Example: extra "A" with "?title=B" gives "B".
        title = intent.hasExtra("title") ? intent.getStringExtra("title") : null;

        isActionBarFade = intent.hasExtra("pagestyle") && "1".equals(intent.getStringExtra("pagestyle"));

        Uri uri = intent.getData();
        if (uri != null) {
            String hideTitleUri = uri.getQueryParameter("hideTitle");
            if (!TextUtils.isEmpty(hideTitleUri)) {
                try {
                    isHideTitleBar = Integer.parseInt(hideTitleUri) == 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String titleUri = uri.getQueryParameter("title");
            if (!TextUtils.isEmpty(titleUri)) {
                title = titleUri;
            }

            String pagestyleUri = uri.getQueryParameter("pagestyle");
            if (!TextUtils.isEmpty(pagestyleUri)) {
                try {
                    isActionBarFade = Integer.parseInt(pagestyleUri) == 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        title = title == null ? "" : title;
    }

    /**
     * Returning null makes initRootView build the default pull-to-refresh wrapper around a
     * HybridView.
     */
    public View onCreateCompView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void setActionBarFade(boolean isActionBarFade) {
        this.isActionBarFade = isActionBarFade;
    }

    public void setOnRefreshEventInterruptor(OnRefreshEventInterruptor l) {
        mOnRefreshEventInterruptor = l;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Consulted on every refresh. When isInterrupted returns true, onRefreshInterrupt runs in
     * place of the lifecycle listeners.
     */
    public interface OnRefreshEventInterruptor extends NoProguard {

        /**
         * 是否拦截 Refresh 事件
         */
        boolean isInterrupted(PullToRefresh<?> pullToRefreshBase, PullToRefreshView.RefreshType type);

        /**
         * 如果当前事件被拦截，就会调用此函数
         */
        void onRefreshInterrupt(PullToRefresh<?> pullToRefreshBase, PullToRefreshView.RefreshType type);

    }
}
