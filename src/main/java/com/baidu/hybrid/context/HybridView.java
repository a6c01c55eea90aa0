/*
 * Hosts a web page inside a native container and links it to a JavaScript bridge. It loads either
 * locally installed component pages, addressed by non-http URLs that carry compid and comppage
 * query parameters, or remote http pages that first pass white and black list checks. loadUrl
 * routes each request: local pages go through a ComponentLoader whose state callbacks drive the
 * tip view, statistics and finally doLoadUrl, while http pages pass needInterrupt and then
 * loadWebComp. The inner web view and chrome clients inject the bridge script at early progress or
 * at page finish, answer bridge calls that arrive as JS prompts, and route navigation. A native
 * EditText overlay, driven by bridge actions parsed in onHybridActionCall, mirrors page input
 * fields and reports input, confirm and blur events back through BNJS._NPJSCall, while lifecycle
 * listeners pair pageStart and pageStop on a page stack and destory tears everything down.
 */
package com.baidu.hybrid.context;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.HybridController;
import com.baidu.hybrid.R;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.repository.DebugComponent;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.config.DcpsAccount;
import com.baidu.hybrid.config.LocalConfigChangedListener;
import com.baidu.hybrid.context.match.LRUMatchCache;
import com.baidu.hybrid.context.view.BaseWebHybridContainerView;
import com.baidu.hybrid.context.view.DefaultPageTipView;
import com.baidu.hybrid.context.view.HybridContainerView;
import com.baidu.hybrid.context.view.ScrollWebView;
import com.baidu.hybrid.context.view.TipView;
import com.baidu.hybrid.context.view.WarnTipViewManager;
import com.baidu.hybrid.context.webcore.DefaultWebChromeClient;
import com.baidu.hybrid.context.webcore.DefaultWebViewClient;
import com.baidu.hybrid.context.webcore.IConsoleMessageProxy;
import com.baidu.hybrid.context.webcore.ICustomViewCallback;
import com.baidu.hybrid.context.webcore.IFileChooserParams;
import com.baidu.hybrid.context.webcore.IGeolocationPermissionsCallback;
import com.baidu.hybrid.context.webcore.IJsPromptResultProxy;
import com.baidu.hybrid.context.webcore.IJsResultProxy;
import com.baidu.hybrid.context.webcore.ISslErrorHandlerProxy;
import com.baidu.hybrid.context.webcore.IValueCallback;
import com.baidu.hybrid.context.webcore.IWebChromeClientProxy;
import com.baidu.hybrid.context.webcore.IWebCoreProxy;
import com.baidu.hybrid.context.webcore.IWebSettingsProxy;
import com.baidu.hybrid.context.webcore.IWebViewClientProxy;
import com.baidu.hybrid.context.webcore.ResourceResponse;
import com.baidu.hybrid.context.webcore.ValueCallbackHandler;
import com.baidu.hybrid.context.webcore.syscore.SysWebCore;
import com.baidu.hybrid.model.NaviewActionModel;
import com.baidu.hybrid.provider.ActionNotExistException;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.SpecialActionParser;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.provider.monitor.PageSpeedMonitor;
import com.baidu.hybrid.provider.statistic.ApmCompMonitor;
import com.baidu.hybrid.security.ActionPermissionsException;
import com.baidu.hybrid.security.VersionNotFoundException;
import com.baidu.hybrid.service.JsbPreloadManager;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.service.resources.ResourceParser;
import com.baidu.hybrid.utils.KeyboardHeightDetector;
import com.baidu.hybrid.utils.KeyboardHeightHelper;
import com.baidu.hybrid.utils.ViewUtils;
import com.baidu.hybrid.utils.WebViewPatch;
import com.baidu.tuan.core.util.BDUtils;
import com.baidu.tuan.core.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web container view; all three constructors run init, so the layout, the web core, the config
 * listeners and the hybrid controller exist before any load starts.
 */
public class HybridView extends BaseWebHybridContainerView {
    private static String TAG = "comp_hybridview";
    /**
     * Captured from the first web view that runs setupWebSettings and shared by all instances;
     * loadWebComp rebuilds the user agent from it, so the environment suffix is appended to a
     * plain base rather than to an already extended string.
     */
    private static String USER_AGENT_DEFAULT = null;
    /**
     * Generic message for component loading failures; showError appends the numeric code in
     * brackets.
     */
    private static final String ERRORMSG = "页面有些问题，请稍后再试";
    /**
     * Created lazily by the first http load; needInterrupt runs its callback when a page should
     * show the warning line.
     */
    private InterruptUrl interruptUrl;
    private IWebCoreProxy mWebView;
    /**
     * Supplies the optional warning strip, the interrupt error view and the security answer that
     * gates bridge injection.
     */
    private WarnTipViewManager warnTipViewManager;
    private TipView tipView;
    /**
     * Optional outer chrome client; the inner client forwards events to it and lets it claim most
     * of them first.
     */
    private IWebChromeClientProxy webChromeClient;
    /**
     * Optional outer web view client, forwarded to first by the inner client for page events and
     * URL overrides.
     */
    private IWebViewClientProxy webViewClient;
    /**
     * Component of the current local page; it stays null for http pages unless loadWebComp found
     * one for the given id, and it is cleared when the interrupt error view is shown.
     */
    private Component comp;
    /**
     * Set by setBnjsReady once the page reports the bridge ready and cleared by doLoadUrl; while
     * false, service changes are queued and setJSBridgeStatus does nothing unless forced.
     */
    private boolean bnjsReady;// "bnjs" ready
    /**
     * True once the bridge script is in the current page; doLoadUrl clears it so each new page is
     * injected again.
     */
    private boolean bnjsInject;// "bnjs" injected
    /**
     * Set when progress passes the injection threshold before the view is attached to a hybrid
     * context; attach performs the deferred injection and clears it.
     */
    private boolean bnjsInjectWaitForAttach;//"bnjs" injected wait for attach
    /**
     * Master switch for bridge injection, read by both injection points; setInjectJavascript can
     * change it only before the first injection of a page.
     */
    private boolean injectJavascript = true;
    /**
     * Service change types that arrived before the bridge was ready; being a set, repeated changes
     * of one type collapse into a single update.
     */
    private HashSet<String> delayPostServiceChange;
    /**
     * Non-empty only while an http page is shown; isHtml5Page and getCompPage rely on it, and
     * loadLocalCompDone clears it.
     */
    private String websiteUrl;
    /**
     * Page name of the loaded local component; getCompPage prefers it over websiteUrl.
     */
    private String compPageName;
    // 详情页的跳转栈
    private Stack<Pair<Component, String>> compLoadStack = null;
    private boolean isPreloadHybridView = false;//该WebView是否用于预加载,是的话加载状态不做处理
    private boolean isASSembleErrorStatistics = false;//组件拼装失败是否统计磁盘空间表示，避免多次统计

    /**
     * 标志是否需要调用bnjs初始化操作
     */
    private boolean injectJsAtPageFinish = false;
    /**
     * Bit set built from LoadState flags while a component resolves, e.g. SYNCING then SUCCESS
     * gives 0x01 | 0x08 = 0x09.
     */
    private int loadStatiticsState = LoadState.loadInit;
    /**
     * Gets the loadDownload bit while a download runs, so loadBNJSAgain refreshes the preloaded
     * bridge string after success; reset to loadInit once that refresh happens.
     */
    private int injectBnjsRetryStateMonitor = LoadState.loadInit;
    private LocalConfigChangedListener localConfigChangedListener;
    /**
     * Created on first use by getCompMonitor.
     */
    private ApmCompMonitor apmCompMonitor;
    /**
     * Parses special bridge actions, such as requests for a native input field, before the normal
     * handling of synchronous calls.
     */
    private SpecialActionParser specialActionParser;
    /**
     * After the first http page the full list check runs only when redirect checking is enabled;
     * otherwise needInterrupt reads only the redirect trust parameter.
     */
    private boolean firstHttpLoad = true;//是否第一次加载http页面
    /**
     * Stored by loadUrl together with lastLoadCompId, so reload and the retry buttons repeat the
     * exact request; journal reports also read it.
     */
    private String lastLoadUrl;
    private String lastLoadCompId;
    /**
     * Set when a local page URL carries showTitleBack=1; from then on showBackView always shows
     * the back button.
     */
    private boolean showBack;
    /**
     * Single native EditText reused for every native input request; created on first use and
     * hidden rather than removed.
     */
    private EditText et;
    /**
     * Main-thread handler; input callbacks post through it so field values are read and sent after
     * the current event has finished.
     */
    private Handler mNaviewHandler = new Handler(Looper.getMainLooper());
    /**
     * Height of this view, measured once after layout; keyboard geometry is computed against it,
     * and 0 means not measured yet.
     */
    private int rootViewHeight;
    private KeyboardHeightImpl keyboardHeightImpl;
    /**
     * Model of the last native input request handled by onCreateView.
     */
    private NaviewActionModel mModel;
    /**
     * Page-supplied position with dp values held as strings, converted with dip2px whenever the
     * input is laid out or moved.
     */
    private NaviewActionModel.PositionBean naviewPosition;
    private String mLastValue;
    private boolean inputMethodShowing;//键盘展示状态
    /**
     * Last value sent through callBindinput; an identical value is not sent again.
     */
    private String mInputValueCache;
    /**
     * Extra gap in pixels kept between a lifted input field and the top of the keyboard.
     */
    private int cursorSpacing;

    private KeyboardHeightHelper keyboardHeightHelper;
    /**
     * One watcher shared by all native input requests; setModel points it at the current model.
     */
    private MyTextWatcher mMyTextWatcher;
    private EditText currentFocusView;
    /**
     * Overlay created by getTipView; the anonymous TipView forwards to it and does nothing while
     * it is null.
     */
    private DefaultPageTipView mPageTipView;

    /**
     * Taken lazily from the journal recorder by getPageLandedMonitor; a few callbacks read this
     * field directly and so skip reporting while it is still null.
     */
    public PageLandedMonitor pageLandedMonitor;

    /**
     * Ties the web core and the page journal to the host lifecycle: pause pairs with pageStop and
     * closing the keyboard helper, resume with pageStart and a fresh keyboard helper, and stop
     * reports a page the user left before it was reported landed.
     */
    private LifeCycleListener lifeCycleListener = new HybridContainer.DefaultLifeCycleListener() {
        // Stays -1 until onStart runs; onStop reports a page drop only when it is positive.
        private long onStartTime = -1;

        @Override
        public void onPause() {
            try {
                if (mWebView != null) {
                    Activity activity = getAttachActivity();
                    // When the WebViewPatch check applies and the activity is finishing, the web
                    // core is left unpaused and only a log line is written; otherwise it is paused
                    // directly, or by reflection on releases before API 11.
                    if (WebViewPatch.shouldFixBlinkThreadStuckBug(mWebView.getContext())
                            && activity != null && activity.isFinishing()) {
                        android.util.Log.d("bnjs", "---");
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mWebView.onPause();
                    } else {
                        mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "暂停webView失败");
                e.printStackTrace();
            }
            // Pops the current page entry so the journal sees a stop for each pause; onResume
            // pushes an entry back through pageStart.
            pageStop();
            super.onPause();
            // The helper is closed on every pause and rebuilt by onInitKeyboardHeightHelper on the
            // next resume.
            if (keyboardHeightHelper != null) {
                keyboardHeightHelper.close();
            }
        }

        @Override
        public void onResume() {
            try {
                if (mWebView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mWebView.onResume();
                    } else {
                        mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "恢复webView失败");
                e.printStackTrace();
            }
            // Pushes the page entry again before the keyboard helper is set up and the base
            // listeners run.
            pageStart();
            onInitKeyboardHeightHelper();
            super.onResume();
        }

        @Override
        public void onStart() {
            super.onStart();
            onStartTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onStop() {
            super.onStop();
            try {
                // Only a page never reported landed counts as dropped; the duration is the time
                // since onStart, e.g. onStart at 10000 ms and onStop at 13500 ms reports 3500 ms.
                // compid and comppage are read from the last URL because comp is null for plain
                // http pages.
                if (getPageLandedMonitor() != null && !getPageLandedMonitor().isStatPageLandedDone()
                        && onStartTime > 0 && !TextUtils.isEmpty(lastLoadUrl)) {
                    long duration = SystemClock.elapsedRealtime() - onStartTime;
                    Uri uri = Uri.parse(lastLoadUrl);
                    String urlcompid = uri.getQueryParameter("compid");
                    String urlcomppage = uri.getQueryParameter("comppage");
                    getJournalRecorder().onPageDrop(getActivityContext(), comp, urlcompid, null, urlcomppage, duration, lastLoadUrl);
                }
                // Stops the landed monitor after the drop check, so the check still sees its
                // unfinished state.
                if (getPageLandedMonitor() != null) {
                    getPageLandedMonitor().pageStop();
                }
            } catch (Exception e) {
                Log.d(TAG, "catch exception : " + e);
            }
            // Records the time the component was last used.
            if (comp != null) {
                ServiceManager.instance().compManager().updateUsedTime(comp);
            }
        }
    };


    /**
     * Logs whether the context is an Activity before building the view.
     */
    public HybridView(Context context) {
        super(context);
        android.util.Log.d("bnjs-sdk","context="+(context instanceof Activity));
        init();
    }

    public HybridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HybridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Black full-screen frame holding a video or other custom view; it consumes every touch so
     * nothing reaches the views beneath it.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Marks the bridge usable and replays queued service changes; each replayed type goes straight
     * to callJavascript because bnjsReady is now true, and the iterator removes it so it is sent
     * once.
     */
    @Override
    public void setBnjsReady() {
        bnjsReady = true;
        // The lock pairs with the synchronized add in onServiceChanged, so a type queued meanwhile
        // is either replayed here or sent directly later.
        if (delayPostServiceChange != null && delayPostServiceChange.size() != 0) {
            synchronized (delayPostServiceChange) {
                Iterator<String> srvit = delayPostServiceChange.iterator();
                while (srvit.hasNext()) {
                    onServiceChanged(srvit.next().toString());
                    srvit.remove();
                }
            }
        }
    }

    @Override
    public void setCurrentFocusView(EditText vew) {
        currentFocusView=vew;
    }

    /**
     * True while an http page is shown; the empty string set for the interrupt error view counts
     * as false.
     */
    private boolean isHtml5Page() {
        return !TextUtils.isEmpty(websiteUrl);
    }

    /**
     * Bit flags combined with | in loadStatiticsState; each check masks one bit, so 0x0A, update
     * plus direct, passes isUpdateState and isLoadDirect but not isDownloadState.
     */
    public static class LoadState {
        public static int loadInit = 0;//初始化状态
        //每个状态的第一位表示该状态有识别 例如 2=0010 表示识别update状态
        public static int loadDownload = 0x01;//下载状态
        public static int loadUpdate = 0x02;//更新状态
        public static int loadHistoryClick = 0x04;//更新失败点击进入历史版本
        public static int loadDirect = 0x08;//直接加载

        public static boolean isUpdateState(int state) {
            return (state & loadUpdate) == loadUpdate;
        }

        public static boolean isDownloadState(int state) {
            return (state & loadDownload) == loadDownload;
        }

        public static boolean isLoadDirect(int state) {
            return (state & loadDirect) == LoadState.loadDirect;
        }

        public static boolean isHistoryClick(int state) {
            return (state & loadHistoryClick) == loadHistoryClick;
        }

        /**
         * loadInit is 0, so OR-ing leaves the state unchanged and this is true only when no bit is
         * set, e.g. 0 gives true and 0x01 gives false.
         */
        public static boolean isInit(int state) {
            return (state | loadInit) == loadInit;
        }
    }

    /**
     * Pushes account or location changes to the page; other types are ignored, and before the
     * bridge is ready the type is queued for setBnjsReady.
     */
    private void onServiceChanged(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (bnjsReady) {
            if ("account".equals(type)) {
                callJavascript("account", "getAccount", "_updateAccount");
            } else if ("location".equals(type)) {
                callJavascript("location", "getLocation", "_updateLocation");
            }
        } else {
            // The set is created on the first change that has to wait.
            if (delayPostServiceChange == null) {
                delayPostServiceChange = new HashSet<String>();
            }

            synchronized (delayPostServiceChange) {
                delayPostServiceChange.add(type);
            }
        }
    }


    /**
     * Runs the synchronous native action and hands its response to a BNJS method, e.g. an account
     * change builds javascript:window.BNJS._updateAccount followed by the response JSON in
     * brackets. Nothing runs before the bridge is ready.
     */
    private void callJavascript(String action, String synAction, String action2) {
        if (!bnjsReady) {
            return;
        }

        try {
            NativeResponse resp;
            // Without a loaded component the shared FakeComponent is reset, given the page name as
            // its compid and passed as the caller.
            if (comp == null) {
                FakeComponent fc = FakeComponent.instance();
                fc.resetComp();
                fc.setCompid(getCompPage());
                resp = HybridBridge.instance().callNative(this, action, synAction, null, fc, getCompPage(), true);
            } else {
                resp = HybridBridge.instance().callNative(this, action, synAction, null, getComp(), getCompPage(), true);
            }
            String javascript = "javascript:window.BNJS." + action2 + "(" + resp.toString() + ")";
            HybridBridge.instance().loadJavascript(this, javascript);
        } catch (Exception e) {
            // A failed call is only printed; the page misses that single update.
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical LinearLayout holding the optional 35 dp warning strip above the web view;
     * KeyboardHeightImpl casts the web view's layout params to LinearLayout.LayoutParams, which
     * depends on this nesting.
     */
    public void setupView() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //组装根节点
        //增加警告框
        warnTipViewManager = new WarnTipViewManager(getContext());
        if (warnTipViewManager.getWarnTipStubView() != null) {
            ll.addView(warnTipViewManager.getWarnTipStubView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(getContext(), 35)));
        }
        addView(ll, llp);
        //增加webview
        mWebView = initWebCore();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The web view fills the rest of the column below the warning strip.
        ll.addView(mWebView.getWebView(), lp);
    }

    /**
     * The default core wraps a ScrollWebView; the native input code casts back to ScrollWebView to
     * read the scroll distance, so an override has to keep that view type.
     */
    public IWebCoreProxy initWebCore() {
        Context ctx = getContext();
        return new SysWebCore(new ScrollWebView(ctx));
    }

    /**
     * Configures the core once per view: JavaScript, DOM storage, file access and mixed content
     * on, caching off, and the user agent extended with the environment suffix. It also installs
     * the two inner clients, which wrap any clients later set through setWebChromeClient and
     * setWebViewClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setupWebSettings(IWebCoreProxy webView) {
        // A null core leaves everything unconfigured, including the inner clients.
        if (webView == null) {
            return;
        }

        IWebSettingsProxy settings = webView.getSettings();
        // Read before the suffix below is added, so the static default keeps the unmodified
        // platform agent.
        if (USER_AGENT_DEFAULT == null) {
            USER_AGENT_DEFAULT = settings.getUserAgentString();
        }
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        // Pages are always fetched without the HTTP cache; local component files are served
        // through shouldInterceptRequest.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Multiple windows and automatic window opening are enabled for page scripts.
        settings.setSupportMultipleWindows(true);

        String aboutUserAgent = webView.getSettings().getUserAgentString() + DcpsEnv.userAgent();

        // 设置WebView混合模式Always Normal Never
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        settings.setUserAgentString(aboutUserAgent);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes JavaScript interfaces that some platform releases register on every WebView.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Remote content debugging is turned on only in debug environments on KitKat and later.
        if (DcpsEnv.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Both creators return new inner clients, so the null checks here always pass.
        IWebChromeClientProxy chromeClient = createWebChromeClient();
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }

        IWebViewClientProxy viewCliet = createWebViewClient();
        if (viewCliet != null) {
            webView.setWebViewClient(viewCliet);
        }
    }

    private IWebChromeClientProxy createWebChromeClient() {
        return new HybirdWebChromeClient();
    }


    /**
     * Without a warning manager injection is always allowed; otherwise the manager's answer gates
     * both injection points in the inner clients.
     */
    private boolean getInjectPromiseFromSecurity() {
        if(warnTipViewManager==null){
            return true;
        }
        return warnTipViewManager.getInjectPromise();
    }

    /**
     * Run by the interrupt callback when a page misses a non-empty whitelist: asks for the warning
     * line and passes false to setInjectCtrBySecurity.
     */
    private void setShowWarnShLineConfig() {
        if (warnTipViewManager != null) {
            warnTipViewManager.needShowWarnLine();
            warnTipViewManager.setInjectCtrBySecurity(false);
        }
    }

    /**
     * Order matters: the web core must exist before its settings are applied, and the config
     * listeners, page stack and hybrid controller follow. destory removes the listener again.
     */
    private void init() {
        this.setupView();
        this.setupWebSettings(mWebView);
        CompConfigService configService = ServiceManager.instance().configService();
        localConfigChangedListener = new LocalConfigChangedListener() {
            @Override
            public void onDataChanged(String key, Object oldData, Object newData) {
                // For an account change with a loaded component, the stoken cookie is updated
                // first and the page is told only from the update callback; every other case
                // notifies the page at once.
                boolean b = false;
                if (comp != null) {
                    if ("account".equals(key)) {
                        if (newData != null && newData instanceof DcpsAccount) {
                            DcpsAccount newAcc = (DcpsAccount) newData;
                            if (comp != null) {
                                // 用户登陆或者注销,更新comp包下stoken cookie
                                comp.updateStoken2Cookie(newAcc.isLogin, new Component.UpdateStokenCallback() {
                                    @Override
                                    public void exec() {
                                        onServiceChanged(key);
                                    }
                                });
                                b = true;
                            }
                        }
                    }
                }

                if (!b)
                    onServiceChanged(key);
            }
        };
        // The same listener watches both keys; onServiceChanged tells them apart by key.
        configService.addLocalConfigChangedListener("account", localConfigChangedListener);
        configService.addLocalConfigChangedListener("location", localConfigChangedListener);
        compLoadStack = new Stack<>();
        //初始化桥方法
        setHybridController(new HybridController(this));
        specialActionParser = new SpecialActionParser();
        // This controller listener only logs its arguments and returns null for synchronous calls.
        getHybridController().setOnHybridCallListener(new HybridController.OnHybridCallListener() {
            @Override
            public void onHybridActionAsyncCall(String qualifiedAction, JSONObject args, BaseAction.AsyncCallback callback) {
                Log.d("" + args);
            }

            @Override
            public NativeResponse onHybridActionCall(String qualifiedAction, JSONObject args) {
                Log.d("" + args);
                return null;
            }
        });
    }

    /**
     * Completes an injection deferred by onProgressChanged before the base attach runs, then
     * registers the lifecycle listener.
     */
    @Override
    public void attach(Activity activity, HybridContainerView.ContainerEventHandler handler) {
        if (bnjsInjectWaitForAttach) {
            HybridBridge.instance().injectJavascript(this, null);
            bnjsInject = true;
            Log.i(TAG, "timeline inject js interface completely on attach");
            bnjsInjectWaitForAttach = false;
        }
        super.attach(activity, handler);
        registerLifeCycleListener(lifeCycleListener);
    }

    /**
     * Fragment variant with the same deferred injection and listener registration.
     */
    @Override
    public void attach(Fragment fragment, HybridContainerView.ContainerEventHandler handler) {
        if (bnjsInjectWaitForAttach) {
            HybridBridge.instance().injectJavascript(this, null);
            bnjsInject = true;
            Log.i(TAG, "timeline inject js interface completely on attach");
            bnjsInjectWaitForAttach = false;
        }
        super.attach(fragment, handler);
        registerLifeCycleListener(lifeCycleListener);
    }

    /**
     * A destroyed view, whose mWebView destory cleared, always fails the check; that is what stops
     * late loader and web callbacks.
     */
    @Override
    public boolean checkLifecycle() {
        if (mWebView == null) {
            return false;
        }
        return super.checkLifecycle();
    }

    public void customTipView(TipView tipView) {
        this.tipView = tipView;
    }

    /**
     * Tells the page the bridge is off, stops loading and swaps in minimal clients, so any prompt
     * arriving during teardown is answered with a failure response. The core then loads
     * about:blank; when the WebViewPatch check applies, destroy waits until that blank page
     * finishes, otherwise it runs at once.
     */
    public void destory() {
        setJSBridgeStatus(false);
        final IWebCoreProxy webView = mWebView;
        if (webView != null) {
            webView.stopLoading();
            mWebView.setWebViewClient(new DefaultWebViewClient() {
                @Override
                public void onPageFinished(IWebCoreProxy view, String url) {
                    // Destroys only once the blank page has finished, which is the deferred path
                    // chosen below.
                    if (WebViewPatch.shouldFixBlinkThreadStuckBug(webView.getContext())) {
                        if (!TextUtils.isEmpty(url) && url.contains("about:blank")) {
                            try {
                                webView.destroy();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });
            mWebView.setWebChromeClient(new DefaultWebChromeClient() {
                @Override
                public boolean onJsPrompt(IWebCoreProxy view, String url, String message, String defaultValue, IJsPromptResultProxy result) {
                    result.confirm(NativeResponse.fail().toString());
                    return true;
                }
            });
            // Child views of the core are removed before the blank page loads.
            mWebView.removeAllViews();
            try {
                mWebView.loadUrl("about:blank");
                if (!WebViewPatch.shouldFixBlinkThreadStuckBug(mWebView.getContext())) {
                    mWebView.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field makes checkLifecycle fail from now on.
            mWebView = null;
        }
        removeAllViews();
        // Unregisters what init and attach registered.
        ServiceManager.instance().configService().removeLocalConfigListener(localConfigChangedListener);
        removeLifeCycleListener(lifeCycleListener);
    }

    @Override
    public ApmCompMonitor getCompMonitor() {
        if (apmCompMonitor == null) {
            apmCompMonitor = new ApmCompMonitor();
        }
        return apmCompMonitor;
    }

    @Override
    public Component getComp() {
        return comp;
    }

    /**
     * Local page name when one is loaded, else the http URL, else null; pageStart treats null as a
     * signal to look in the host intent.
     */
    @Override
    public String getCompPage() {
        if (!TextUtils.isEmpty(compPageName)) {
            return compPageName;
        }
        return websiteUrl;
    }

    @Override
    public EditText getCurrentFocusView() {
        return currentFocusView;
    }

    /**
     * Fetched from the journal recorder on first use and cached.
     */
    @Override
    public PageLandedMonitor getPageLandedMonitor() {
        if (pageLandedMonitor == null) {
            pageLandedMonitor = getJournalRecorder().getPageLandedMonitor();
        }
        return pageLandedMonitor;
    }

    public PageSpeedMonitor pageSpeedMonitor;

    /**
     * Same lazy caching as getPageLandedMonitor, for the speed monitor.
     */
    public PageSpeedMonitor getPageSpeedMonitor() {
        if (pageSpeedMonitor == null) {
            pageSpeedMonitor = getJournalRecorder().getPageSpeedMonitor();
        }
        return pageSpeedMonitor;
    }

    /**
     * Ends the speed measurement, marks the page landed and lets images load again after
     * onPageStarted blocked them. With preloading enabled, one second later the preloader prepares
     * the next idle view.
     */
    @Override
    public void onCompPageLoaded() {
        if (getPageSpeedMonitor() != null) {
            getPageSpeedMonitor().end();
        }
        if (getPageLandedMonitor() != null) {
            getPageLandedMonitor().pageLanded();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWebView().getSettings().setBlockNetworkImage(false);
        }

        if (HybridViewPreloader.isEnabled()) {
            // 页面加载完成之后 1s 预加载下一个空闲 WebView
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    HybridViewPreloader.prepareIdleView(getContext());
                }
            }, 1000);
        }
    }

    /**
     * FLAG_FULLSCREEN is set or cleared through the mask, so other window flags stay as they are.
     */
    private void setStatusBarVisibility(Activity activity, boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private IWebViewClientProxy createWebViewClient() {
        return new HybirdWebViewClient();
    }

    /**
     * Used for in-page http navigations; when two or more pages are stacked the current entry is
     * stopped first, then a new entry is pushed. It restarts speed measurement and sets
     * injectJsAtPageFinish, so the bridge goes in at page finish rather than at early progress.
     */
    @Override
    public void loadPage(String url) {
        //如果在二级及以上，则停留该页面，否则不做处理
        if (compLoadStack != null && compLoadStack.size() > 1) {
            pageStop();
        }
        pageStart();

        if (getPageSpeedMonitor() != null) {
            getPageSpeedMonitor().reset();
            getPageSpeedMonitor().setCompE2EStartTS(SystemClock.elapsedRealtime());
        }

        setInjectJsAtPageFinish(true);

        loadUrl(url, null);
    }

    /**
     * Repeats the last loadUrl call with its component id after resetting both monitors; does
     * nothing before the first load.
     */
    public void reload() {
        if (TextUtils.isEmpty(lastLoadUrl)) {
            return;
        }
        getTipView().showLoading();
        if (getPageSpeedMonitor() != null) {
            getPageSpeedMonitor().reset();
            getPageSpeedMonitor().setCompE2EStartTS(SystemClock.elapsedRealtime());
        }
        if (getPageLandedMonitor() != null) {
            getPageLandedMonitor().reset();
            getPageLandedMonitor().addState(false, "[reload url:" + lastLoadUrl + "]");
        }
        if (Log.isLoggable(3)) {
            Log.d(TAG, "reload url:" + lastLoadUrl);
        }
        loadUrl(lastLoadUrl, lastLoadCompId);

    }

    @Override
    public IWebCoreProxy getWebView() {
        return mWebView;
    }

    /**
     * Returns false and changes nothing once the bridge is injected into the current page.
     */
    public boolean setInjectJavascript(boolean injectJavascript) {
        if (bnjsInject) {
            return false;
        }
        this.injectJavascript = injectJavascript;
        return true;
    }

    public void setWebChromeClient(IWebChromeClientProxy webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setWebViewClient(IWebViewClientProxy webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * check is need inject bnjs into webview
     *
     * @param b check result
     * @return previous value
     */
    @Override
    public boolean setInjectJsAtPageFinish(boolean b) {
        // Swap semantics let a caller read and clear the flag in one step, e.g. onProgressChanged
        // takes true, skips early injection, and writes true back.
        final boolean bv = this.injectJsAtPageFinish;
        this.injectJsAtPageFinish = b;
        return bv;
    }

    public void setJSBridgeStatus(boolean status) {
        setJSBridgeStatus(status, false);
    }

    /**
     * Calls BNJS._setStatus in the page; skipped until the bridge is ready unless forced, as
     * loadUrl does when covering the page with the interrupt view.
     */
    private void setJSBridgeStatus(boolean status, boolean force) {
        if (!bnjsReady && !force) {
            return;
        }
        if (status) {
            HybridBridge.instance().loadJavascript(this, "javascript:window.BNJS._setStatus(true)");
        } else {
            HybridBridge.instance().loadJavascript(this, "javascript:window.BNJS._setStatus(false)");
        }
    }

    /**
     * A preloading view does not start the login flow for pages that need it; loadLocalCompDone
     * records preloadAndNeedLogin instead and clears this flag after the first component load.
     */
    public void setAsPreload() {
        isPreloadHybridView = true;
    }

    /**
     * Lets the host supply the start of end-to-end timing.
     */
    public void setE2EStartTime(long startTime) {
        getPageSpeedMonitor().setCompE2EStartTS(startTime);
    }

    /**
     * showBack overrides the caller's choice and always shows the back button.
     */
    @Override
    public void showBackView(boolean show) {
        if (showBack) {
            super.showBackView(true);
        } else {
            super.showBackView(show);
        }
    }

    /**
     * Sets the page's bridge status to true, then asks each lifecycle listener under the read
     * lock; the first that consumes back, e.g. the chrome client closing a full-screen video,
     * makes this return false, meaning the host should not go back.
     */
    public boolean onBackPressed() {
        setJSBridgeStatus(true);
        lifecycleReadLock.lock();
        try {
            for (LifeCycleListener listener : lifeCycleListeners) {
                if (listener.onBack()) {
                    return false;
                }
            }
        } finally {
            lifecycleReadLock.unlock();
        }
        return true;
    }

    @Override
    public void onHybridActionAsyncCall(String qualifiedAction, JSONObject args, BaseAction.AsyncCallback callback) {
        Log.d("" + args);
        super.onHybridActionAsyncCall(qualifiedAction, args, callback);
    }

    /**
     * Every synchronous bridge call is first offered to the special action parser, which drives
     * the native input overlay through INaviewActionImpl; the base implementation still produces
     * the response.
     */
    @Override
    public NativeResponse onHybridActionCall(String qualifiedAction, JSONObject args) {
        Log.d("" + args);
        if (specialActionParser != null) {
            specialActionParser.parseActionCall(qualifiedAction, args, new INaviewActionImpl());
        }
        return super.onHybridActionCall(qualifiedAction, args);
    }

    /**
     * Creates on first call a TipView that forwards to a DefaultPageTipView overlay, added above
     * the content and hidden after 200 ms; a view set through customTipView is returned instead
     * and no overlay is added.
     */
    @Override
    public TipView getTipView() {
        if (tipView == null) {
            tipView = new TipView() {
                @Override
                public void hide(int delay) {
                    if (mPageTipView != null)
                        mPageTipView.hide(delay);
                }

                @Override
                public void initZero() {
                    if (mPageTipView != null)
                        mPageTipView.initZero();
                }

                @Override
                public void publishProcess(int progress, long max) {
                    if (mPageTipView != null)
                        mPageTipView.publishProcess(progress, max);
                }

                // retry 0 shows no retry button; any other value shows one that displays loading
                // and calls reload, which repeats lastLoadUrl.
                @Override
                public void showError(String errorMsg, int retry, final int reportType) {
                    if (mPageTipView != null)
                        mPageTipView.showError(errorMsg, retry == 0 ? null : new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "set click retry");
                                showLoading();
                                reload();
                            }
                        }, reportType);
                    if (getPageLandedMonitor() != null) {
                        getPageLandedMonitor().pageError(errorMsg);
                    }
                }

                // Wraps the caller's listener so loading is shown before it runs; a null listener
                // shows no retry button.
                @Override
                public void showError(final String errorMsg, final OnClickListener reloadListener, final int reportType) {
                    if (mPageTipView != null)
                        mPageTipView.showError(errorMsg, reloadListener == null ? null : new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "set click retry");
                                showLoading();
                                if (reloadListener != null) {
                                    reloadListener.onClick(v);
                                }
                            }
                        }, reportType);
                    if (getPageLandedMonitor() != null) {
                        getPageLandedMonitor().pageError(errorMsg);
                    }
                }


                // Only the listener reaches the overlay; component and page are not passed on.
                @Override
                public void showOldCompEntrance(final Component compParam, final CompPage page, final OnClickListener reloadListener) {
                    if (mPageTipView != null)
                        mPageTipView.showOldCompEntrance(reloadListener);
                }

                // Same display as showError with a retry count, but no page error is reported to
                // the landed monitor.
                @Override
                public void showTips(String errorMsg, int retry, final int reportType) {
                    if (mPageTipView != null)
                        mPageTipView.showError(errorMsg, retry == 0 ? null : new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "set click retry");
                                showLoading();
                                reload();
                            }
                        }, reportType);
                }


                @Override
                public void showLoading() {
                    if (mPageTipView != null)
                        mPageTipView.showLoading();
                }
            };
            DefaultPageTipView pageView = new DefaultPageTipView(getContext());
            addView(pageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pageView.hide(200);
            mPageTipView = pageView;
        }
        return tipView;
    }

    /**
     * Reports the framework error, then shows the message with its code, e.g. code 404 gives the
     * message followed by " (404)"; the code is also passed as the report type. Nothing happens
     * once the view is destroyed.
     */
    private void showError(int errorCode, String errorMsg, int retry) {
        if (!checkLifecycle()) {
            return;
        }
        if (getPageLandedMonitor() != null) {
            getPageLandedMonitor().frameworkError(errorCode, errorMsg);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(errorMsg);
        builder.append(" (");
        builder.append(errorCode);
        builder.append(")");
        String msg = builder.toString();
        getTipView().showError(msg, retry, errorCode);
        builder.delete(0, msg.length());
    }

    /**
     * Wall-clock start of the current component resolve, used for load durations.
     */
    private Long startLoadComp;

    /**
     * Central entry for every load. Non-http URLs must carry compid and comppage and go to the
     * component loader; http URLs first pass needInterrupt. A destroyed view ignores the call, and
     * an empty url throws IllegalArgumentException.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void loadUrl(String url, String compId) {
        if (!checkLifecycle()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }


        if (Log.isLoggable(3)) {
            Log.d(TAG, "load url:" + url + ", compId:" + compId);
        }

        // Stored before any branch, so reload can repeat this exact call even when it ends in an
        // error.
        lastLoadUrl = url;
        lastLoadCompId = compId;

        getPageLandedMonitor().start();

        // Any scheme other than http(s) is treated as a local component address, e.g. a URL ending
        // in ?compid=a&comppage=b loads page b of component a.
        if (!url.toLowerCase().startsWith("http")) {
            if (this.warnTipViewManager != null) {
                warnTipViewManager.initInjectDev();
            }

            Uri uri = Uri.parse(url);
            String urlcompid = uri.getQueryParameter("compid");
            String urlcomppage = uri.getQueryParameter("comppage");
            String showTitleBack = uri.getQueryParameter("showTitleBack");
            // A missing parameter shows error 413 without a retry button.
            if (TextUtils.isEmpty(urlcompid) || TextUtils.isEmpty(urlcomppage)) {
                showError(413, "compId or compPage is null", 0);
                return;
            }
            loadLocalComp(urlcompid, urlcomppage);
            // Set after the loader starts, so showBackView forces the back button for this page.
            if ("1".equals(showTitleBack)) {
                showBack = true;
            }
        } else {
            if (interruptUrl == null) {
                interruptUrl = new InterruptUrl() {
                    @Override
                    public void callback() {
                        setShowWarnShLineConfig();
                    }
                };
            }
            //是否需要中断 检测逻辑
            int type = needInterrupt(url, interruptUrl);
            // Only 1 blocks; 0 and 2 both load the page, 2 having already run the warning
            // callback.
            if (type == 1) {
                //显示错误页面
                if (getActivityContext() != null && getActivityContext().getIntent() != null) {
                    // The blocking view needs a host activity with an intent; without one, or when
                    // the warning manager returns no view, a generic error with code -1 is shown
                    // instead.
                    if (getTitleView() != null) {
                        getTitleView().setTitle("提示");
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    View view = warnTipViewManager.getErrorView(getContext(), url);
                    if (view != null) {
                        // Re-applies the prompt title on every later resume of the host.
                        registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
                            @Override
                            public void onResume() {
                                if (getTitleView() != null) {
                                    getTitleView().setTitle("提示");
                                }
                            }
                        });
                       // Clearing page state makes isHtml5Page false and getCompPage null, and the
                       // bridge status is forced off because bnjsReady may still be set by the
                       // previous page.
                       websiteUrl = "";
                       compPageName = null;
                       comp = null;
                       setJSBridgeStatus(false,true);
                       addView(view, lp);
                       return;
                    }
                }
                showError(-1,"页面出错了",0);

            } else {
                //HTTP页面
                loadWebComp(compId, url);
            }
        }
    }

    /**
     * 检测当前url是否允许被加载
     *
     * @return 1：中断  0：不中断  2：未命中黑白名单
     */
    public int needInterrupt(String url, InterruptUrl interruptUrl) {
        // Matches the URL host through LRUMatchCache: a whitelist hit returns 0 at once, a
        // blacklist hit returns 1, and a miss with a non-empty whitelist runs the callback and
        // returns 2. With no config, or after the first http load when redirect checking is off,
        // only the __redirect_trust parameter counts: 1 runs the callback, 2 blocks.
        try {
            int result = 0;
            JSONObject securityLink = (JSONObject) HybridAPI.getConfigData("securityLink", JSONObject.class);
            if (securityLink != null) {
                if (firstHttpLoad || DcpsEnv.isCheckPageRedirect()) {
                    if (interruptUrl != null) {
                        // Only a call with a callback uses up the first-load check, so calls
                        // without one leave the full check for the next real load.
                        firstHttpLoad = false;
                    }
                    if (securityLink != null) {
                        String jsonStr = securityLink.toString();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONArray whiteJsonArray = securityLink.optJSONArray("whitelist");
                            int length = whiteJsonArray == null ? 0 : whiteJsonArray.length();
                            String tmp = null;
                            for (int i = 0; i < length; i++) {
                                tmp = whiteJsonArray.get(i).toString();
                                if (LRUMatchCache.getMatchRes(tmp, Uri.parse(url).getHost())) {
                                    //在白名单中
                                    result = 0;
                                    return result;
                                }
                            }
                            // getJSONArray throws when the key is absent, and the catch below then
                            // makes the result 0.
                            JSONArray blackJsonArray = securityLink.getJSONArray("blacklist");
                            int s = blackJsonArray == null ? 0 : blackJsonArray.length();
                            for (int j = 0; j < s; j++) {
                                tmp = blackJsonArray.get(j).toString();
                                if (LRUMatchCache.getMatchRes(tmp, Uri.parse(url).getHost())) {
                                    //命中中断
                                    return 1;
                                }
                            }
                            // Example: whitelist [a], empty blacklist and host b gives 2; with an
                            // empty whitelist the same host gives 0.
                            if (length != 0) {//存在白名单且未命中
                                if (interruptUrl != null) {
                                    interruptUrl.callback();
                                }
                                return 2;
                            }
                        }
                    }
                } else {
                    if (redirectConfig(url) == 1) {
                        if (interruptUrl != null) {
                            interruptUrl.callback();
                        }
                    }
                    if (redirectConfig(url) == 2) {
                        return 1;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads __redirect_trust: a trimmed "1" gives 1, "2" gives 2, and anything else or a parse
     * failure gives -1.
     */
    private int redirectConfig(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String trust = uri.getQueryParameter("__redirect_trust");
                    if (!TextUtils.isEmpty(trust)) {
                        if (trust.trim().equals("1")) {
                            return 1;
                        }
                        if (trust.trim().equals("2")) {
                            return 2;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Prepares state for an http page: looks up a component only when compId is given, switches
     * getCompPage to the URL and resets the user agent to the default plus environment suffix, so
     * agents added for local components do not carry over.
     */
    private void loadWebComp(String compId, final String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }

        getTipView().showLoading();
        if (!TextUtils.isEmpty(compId)) {
            comp = ServiceManager.instance().compManager().queryComp(compId);
        }
        websiteUrl = url;
        compPageName = null;

        IWebCoreProxy webview = getWebView();
        if (webview != null) {
            webview.getSettings().setUserAgentString(USER_AGENT_DEFAULT + DcpsEnv.userAgent());
        }
        doLoadUrl(url);
    }

    /**
     * Callback that needInterrupt runs when a page may load but should show the warning line.
     */
    public static interface InterruptUrl {
        public void callback();
    }

    /**
     * Host destruction ends in destory after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destory();
    }


    /**
     * Final step of every load. Clearing bnjsReady and bnjsInject means the new page must be
     * injected and report ready again, and service changes queue until then. The monitors and the
     * preloaded bridge string are updated for the current comp and page before loading.
     */
    private void doLoadUrl(final String url) {
        if (!checkLifecycle()) {
            return;
        }
        mWebView.stopLoading();
        bnjsReady = false;
        bnjsInject = false;

        if (!TextUtils.isEmpty(compPageName) && getPageSpeedMonitor() != null) {
            getPageSpeedMonitor().startLoadUrl(getComp(), compPageName);
        }

        if (getPageLandedMonitor() != null) {
            getPageLandedMonitor().setComponent(getComp(), getCompPage());
            getPageLandedMonitor().addState(false, "[load url:" + url + "]");
        }
        JsbPreloadManager.getInstance().updateJsbString(getComp(), getCompPage());
        // http loads send the previous http page as Referer when there is one; local files always
        // get a fixed Referer header.
        if (url.toLowerCase().startsWith("http")) {
            String referer = mWebView.getCurrentUrl();
            if (!TextUtils.isEmpty(referer) && referer.startsWith("http")) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Referer", referer);
                mWebView.loadUrl(url, headers);
            } else {
                mWebView.loadUrl(url);
            }
        } else {//加载本地文件
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Referer", "http://www.baidu.com");
            mWebView.loadUrl(url, headers);
        }
    }

    /**
     * Reads the host intent's data URI: with compid present the page comes from comppage,
     * otherwise from the url parameter, e.g. ?url=x gives (null, x); returns null when neither is
     * set or there is no intent.
     */
    private Pair<String, String> getCompPageFromIntent() {
        if (getActivityContext() == null || getActivityContext().getIntent() == null) {
            return null;
        }
        Intent it = getActivityContext().getIntent();
        Uri data = it.getData();
        if (data != null) {
            String compid = data.getQueryParameter("compid");
            String comppage;
            if (!TextUtils.isEmpty(compid)) {
                comppage = data.getQueryParameter("comppage");
            } else {
                comppage = data.getQueryParameter("url");
            }

            if (TextUtils.isEmpty(compid) && TextUtils.isEmpty(comppage)) {
                //不是详情页
            } else {
                return new Pair<>(compid,comppage);
            }
        }
        return null;
    }

    /**
     * pageStack 第一个数组元素存储comp或者镀锡comp下sublocalcomp
     * 第二个值为详情页面进入的存储信息页面
     */
    private void pageStart() {
        //当comp loadUrl时会先执行stop，state处理再执行start，处理comp逻辑，导致全局pageState使用异常
        String lastComppage = getCompPage();
        // When no page is loaded yet, the page name comes from the intent; without one, nothing is
        // pushed.
        String sub_comppage="";
        Pair<String, String> pair = null;
        if (lastComppage == null) {
            pair = getCompPageFromIntent();
            if (pair == null) return;
            sub_comppage=pair.second;
            if(TextUtils.isEmpty(sub_comppage)) {
                return;
            }
        }
        // Recreated if missing, so pageStart always has a stack to push to.
        if(compLoadStack==null){
            compLoadStack = new Stack<>();
        }
        lastComppage = getCompPage() != null ? getCompPage() : sub_comppage;
        Pair<Component, String> state = null;
        if (compLoadStack.size() >= 1) {
            state = compLoadStack.peek();
        }
        if (state != null && TextUtils.isEmpty(lastComppage) && lastComppage.equals(state.second)) {
            return;
        }
        // Before a component is loaded, the server copy named in the intent is used for the
        // journal entry.
        Component comp= null;
        //pair 在浅层点击是为空，在详情页时 不会为空
        if(this.comp==null&&pair!=null&&!TextUtils.isEmpty(pair.first)){
            comp = ServiceManager.instance().compManager().queryServerComp(pair.first);
        }else {
            comp=this.comp;
        }

        // Every call that gets this far pushes exactly one entry, matched by one later pageStop.
        state = new Pair<>(comp, lastComppage);
        compLoadStack.push(state);

        getJournalRecorder().onPageStart(getActivityContext(), comp, lastComppage, lastLoadUrl);
    }

    /**
     * Pops and reports the top entry with the last URL; an empty stack reports nothing.
     */
    private void pageStop() {
        Pair<Component, String> state = null;
        if (compLoadStack != null && compLoadStack.size() > 0) {
            state = compLoadStack.pop();
        }
        if (state != null) {
            getJournalRecorder().onPageStop(getActivityContext(), state.first, state.second, lastLoadUrl);
        }
    }

    /**
     * Resets load statistics and monitors, then resolves the component; in debug environments the
     * debug loader is tried first, and any non-success state falls back to the normal loader with
     * the same arguments. Empty arguments throw IllegalArgumentException.
     */
    private void loadLocalComp(String compId, String comppage) {
        if (TextUtils.isEmpty(compId) || TextUtils.isEmpty(comppage)) {
            throw new IllegalArgumentException("compId or compPage is null");
        }

        getTipView().showLoading();
        startLoadComp = System.currentTimeMillis();
        loadStatiticsState = LoadState.loadInit;
        getPageLandedMonitor().setComponent(compId, comppage, "unknown");
        getPageLandedMonitor().addState(false, "[resolve comp:" + compId + "," + comppage + "]");

        getPageSpeedMonitor().startResolveComp();

        final ComponentLoader loader = new ComponentLoader();

        if (DcpsEnv.isDebug()) {
            loader.loadDebug(compId, comppage, new ComponentLoader.LoadingStateCallback() {
                @Override
                public void onCallback(Component component, CompPage page, ComponentLoader.LoaderState state, int progress, long contentLength, long chunkLength) {
                    if (state == ComponentLoader.LoaderState.SUCCESS) {
                        getTipView().initZero();
                        getTipView().showLoading();
                        loadLocalCompDone(component, page, true);
                    } else {
                        doNormalLoadComp(loader, compId, comppage);
                    }
                }
            });
        } else {
            doNormalLoadComp(loader, compId, comppage);
        }
    }

    /**
     * The loader reports states repeatedly; loadDone stops handling once the page was entered,
     * either on success or through the old-version button. Each error state maps to one code shown
     * through showError, most of them with a retry button.
     */
    private void doNormalLoadComp(final ComponentLoader loader, final String compId, final String comppage) {
        loader.load(compId, comppage, new ComponentLoader.LoadingStateCallback() {
            private boolean loadDone = false;

            @Override
            public void onCallback(final Component component, final CompPage page, final ComponentLoader.LoaderState state, final int progress, final long contentLength, final long chunkLength) {
                // Callbacks arriving after destory are dropped.
                if (!checkLifecycle()) {
                    return;
                }

                if(loadDone) {
                    return;
                }

                // Any non-success state, progress included, marks the load as not direct for the
                // speed monitor.
                if(state != ComponentLoader.LoaderState.SUCCESS) {
                    getPageSpeedMonitor().setDirectLoad(false);
                }

                switch (state) {
                    // Retry is logged only; the loader keeps calling back.
                    case ERROR_SYNCING_FAIL_AND_RETRY:
                        getPageLandedMonitor().addState(false, "[loadComp fail and retry]");
                        break;
                    // Success refreshes the bridge string if a download happened, records the
                    // direct-load bit, enters the page and ends further handling.
                    case SUCCESS:
                        //组件加载成功,下载过组件时重新更新jsb
                        loadBNJSAgain(injectBnjsRetryStateMonitor);
                        //组件加载成功时才记录统计
                        //目前状态为直接加载，执行统计
                        loadStatiticsState |= LoadState.loadDirect;
                        getTipView().initZero();
                        getTipView().showLoading();
                        getPageLandedMonitor().addState(false, "[loadComp suc]");
                        loadLocalCompDone(component, page, false);
                        loadDone = true;
                        loadCompStatistics(System.currentTimeMillis() - startLoadComp);
                        break;
                    // Returns without further handling; the loader keeps calling back.
                    case REFRESH_MANIFEST:
                        getPageLandedMonitor().addState(false, "[loadComp refresh manifest]");
                        return;
                    case ERROR_REFRESH_MANIFEST_FAILED:
                        // Manifest refresh failure shows 405 with retry, while a missing page
                        // shows 404 without.
                        showError(405, ERRORMSG, 1);
                        break;
                    case ERROR_MISS_PAGE:
                        showError(404, ERRORMSG, 0);
                        break;
                    // An older version exists while the new one downloads: the user may enter the
                    // old page from the tip view, which records loadHistoryClick and ends
                    // handling, and progress is still shown meanwhile.
                    case SYNCING_AND_EXISTOLDVERSION:
                        loadStatiticsState |= LoadState.loadUpdate;
                        getPageLandedMonitor().addState(false, "[loadComp sync and exist old version]");
                        getTipView().showOldCompEntrance(component, page, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadStatiticsState |= LoadState.loadHistoryClick;
                                getTipView().initZero();
                                getTipView().showLoading();
                                loadLocalCompDone(component, page, false);
                                loadCompStatistics(System.currentTimeMillis() - startLoadComp);
                                loadDone = true;
                                getPageLandedMonitor().addState(false, "[loadComp enter old version]");
                            }
                        });
                        getTipView().publishProcess(progress, chunkLength);
                        break;
                    // Both no-space states report disk space, at most once per view, before
                    // showing their error.
                    case ERROR_SYNCING_FAIL_ASSEMBLE_NOSPACE:
                        //记录磁盘空间统计
                        loadAssembleNoSpaceErrorStatistics();
                        showError(407, ERRORMSG, 1);
                        break;
                    case ERROR_SYNCING_FAIL_ASSEMBLE:
                        showError(406, ERRORMSG, 1);
                        break;
                    case ERROR_SYNCING_FAIL_DOWNLOAD:
                        showError(408, ERRORMSG, 1);
                        break;
                    case ERROR_SYNCING_FAIL_DOWNLOAD_NOSPACE:
                        //记录磁盘空间统计
                        loadAssembleNoSpaceErrorStatistics();
                        showError(413, ERRORMSG, 1);
                        break;
                    case ERROR_SYNCING_FAIL_UNKNOWN:
                        showError(411, ERRORMSG, 1);
                        break;
                    case ERROR_SYNCING_SERVER_ERROR:
                        showError(410, ERRORMSG, 1);
                        break;
                    case ERROR_SYNCING_SERVER_COMPUNEXIST:
                        showError(409, ERRORMSG, 1);
                        break;
                    // Falls back to the old version with a toast; loadDone is not set here.
                    case ERROR_SYNCING_EXISTOLDVERSION:
                        getPageLandedMonitor().addState(false, "[loadComp sync fail and exist old version]");
                        Toast.makeText(getContext(), "更新失败，进入旧版页面...", Toast.LENGTH_SHORT).show();
                        loadLocalCompDone(component, page, false);
                        break;
                    case SYNCING_AFTER_REFRESHMANIFEST:
                        getPageLandedMonitor().addState(false, "[loadComp sync after refresh manifest]");
                        getTipView().publishProcess(progress, chunkLength);
                        break;
                    // Download progress; both bit sets record that a download took place.
                    case SYNCING:
                        getTipView().publishProcess(progress, chunkLength);
                        //处于下载状态
                        loadStatiticsState |= LoadState.loadDownload;
                        injectBnjsRetryStateMonitor |=LoadState.loadDownload;
                        break;
                    // Any other state shows 412 with retry.
                    default:
                        showError(412, ERRORMSG, 1);
                        break;
                }
            }
        });
    }

    /**
     * Disk space is reported at most once per view, whichever no-space state comes first.
     */
    private void loadAssembleNoSpaceErrorStatistics() {
        if (!isASSembleErrorStatistics) {
            getJournalRecorder().statDiskSpace();
            isASSembleErrorStatistics = true;
        }
    }

    /**
     * Refreshes the preloaded bridge string from the host intent, plus the fragment arguments when
     * attached to a fragment, only after a download; the monitor is then reset so a later success
     * does not refresh again.
     */
    private void loadBNJSAgain(int state) {
        if (LoadState.isDownloadState(state)) {
            if (getAttachFragment() != null && getActivityContext() != null) {
                JsbPreloadManager.getInstance().updateJsbString(getActivityContext().getIntent(), getAttachFragment().getArguments());
            } else if (getAttachActivity() != null && getActivityContext() != null) {
                JsbPreloadManager.getInstance().updateJsbString(getActivityContext().getIntent(), null);
            }
            injectBnjsRetryStateMonitor = LoadState.loadInit;
        }
    }

    /**
     * Clears the collected load state when the component has id and version, some state bit is set
     * and the load performance is not yet recorded.
     */
    private void loadCompStatistics(long duration) {
        if (comp != null && comp.getID() != null && comp.getVersion() != null
                && !LoadState.isInit(loadStatiticsState)
                && !getJournalRecorder().getCompLoadPerformance().isRecorded()) {
            loadStatiticsState = LoadState.loadInit;
        }
    }

    /**
     * Set when a preload view reached a page that needs login while logged out; the page is then
     * not loaded, and the host can check isPreloadAndNeedLogin.
     */
    public boolean preloadAndNeedLogin = false;

    public boolean isPreloadAndNeedLogin() {
        return preloadAndNeedLogin;
    }

    //加载本地Component
    private void loadLocalCompDone(final Component compParam, final CompPage page, final boolean isDebug) {
        if (!checkLifecycle()) {
            return;
        }

        // A missing component or page shows 413 with retry.
        if (compParam == null || page == null) {
            showError(413, ERRORMSG, 1);
            return;
        }
        comp = compParam;
        compPageName = page.getName();
        websiteUrl = null;

        String revisedPageFilePath = page.getInstaledlFileUrl();
        if (isDebug) {
            // Debug loads treat comp as a DebugComponent, which the debug loader path supplies.
            revisedPageFilePath = page.getDebugInstalledFileUrl(((DebugComponent) comp).getDebugCompDirName());
        }
        if (comp != null) {
            Log.i("domain", "Stoken set cookie when comp is load");

            comp.updateStoken2Cookie(ServiceManager.instance().configService().account().isLogin);

            IWebCoreProxy webview = getWebView();
            getJournalRecorder().statisticsCompSession(this , comp.getID(),compPageName);
            if (webview != null) {
                // Appends to the current agent: optionally the platform default followed by a
                // space, then the environment suffix.
                String aboutUserAgent = webview.getSettings().getUserAgentString() +
                        (comp.useDefaultUserAgent() ? USER_AGENT_DEFAULT + " " : "") + DcpsEnv.userAgent();
                webview.getSettings().setUserAgentString(aboutUserAgent);
            }
        }

        // Needs login while logged out: preload views only record the fact; other views start
        // login and load the page in its callback.
        if (page.needLogin() && !ServiceManager.instance().configService().account().isLogin) {//判断是否需要进行登录
            //需要登录且未登录
            preloadAndNeedLogin = false;
            if (isPreloadHybridView) {
                preloadAndNeedLogin = true;
                isPreloadHybridView = false;
            } else {
                try {
                    final String finalRevisedPageFilePath = revisedPageFilePath;
                    HybridBridge.instance().callNative(this, "account", "login", null, comp, page.getName(), new BaseAction.AsyncCallback() {
                        @Override
                        public void callback(NativeResponse response) {
                            preloadAndNeedLogin = false;
                            // The bridge strings are refreshed from the intent and the login
                            // response before the result is checked.
                            JsbPreloadManager.getInstance().updateJsbString(getActivityContext().getIntent(), null);
                            JsbPreloadManager.getInstance().updateJsbAccountStringByResponse(response);
                            // Response data is a JSON string with isLogin; true activates the
                            // component, except in debug, and loads the page. errno 0 with isLogin
                            // false returns without navigating, while another errno or a parse
                            // failure goes back.
                            if (response.getErrno() == 0) {
                                try {
                                    String datastr = (String) response.getData();
                                    JSONObject data = new JSONObject(datastr.trim());
                                    boolean login = data.getBoolean("isLogin");
                                    if (login) {
                                        if (!isDebug) {
                                            ServiceManager.instance().compManager().activeComp(compParam.getID());
                                        }
                                        doLoadUrl(finalRevisedPageFilePath);
                                    }
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            back(false, false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the login call itself throws, the view is destroyed and the host
                    // navigates back.
                    destory();
                    back(false, true);
                }
            }
        } else {
            //不需要登录或者已经登录
            if (!isDebug) {
                ServiceManager.instance().compManager().activeComp(compParam.getID());
            }
            doLoadUrl(revisedPageFilePath);
        }
        // Cleared after the first component load so later loads behave normally.
        isPreloadHybridView = false;
    }


    /**
     * 在页面中执行js代码
     *
     * @param jsonstr
     */
    private void loadJavasctiptCode(String jsonstr) {
        // Prefixes javascript: and runs the code in the current page through the web core.
        getWebView().loadJavasctiptCode("javascript:" + jsonstr);
    }


    /**
     * Sends the field value to the page's bindinput handler unless it equals the last value sent.
     * The payload {data:{value,patchId},errno,errmsg} is serialized twice: the inner toJson gives
     * JSON text and the outer turns it into a quoted string literal, so JSON.parse in the page
     * receives valid input even when the value contains quotes.
     */
    private void callBindinput(NaviewActionModel _model, long errno, String errmsg) throws Exception {
        if(_model.getValue().equals(mInputValueCache))return;
        mInputValueCache = _model.getValue();
        Log.e("===callBindinput===   " + _model.getPatchId() + "   " + _model.getValue());
        JsonObject data = new JsonObject();
        data.addProperty("value", _model.getValue());
        data.addProperty("patchId", _model.getPatchId());

        JsonObject bin = new JsonObject();
        bin.add("data", data);
        bin.addProperty("errno", errno);
        bin.addProperty("errmsg", errmsg);

        Gson gson = new Gson();
        loadJavasctiptCode("BNJS._NPJSCall(JSON.parse(" + gson.toJson(gson.toJson(bin)) + "),'" + _model.getBindinput() + "')");
    }


    /**
     * Same payload as callBindinput, addressed to the bindconfirm handler and sent on every
     * confirm without comparing against earlier values.
     */
    private void callBindconfirm(NaviewActionModel _model, long errno, String errmsg) throws Exception {
        Log.e("===callBindconfirm===   " + _model.getPatchId());
        JsonObject data = new JsonObject();
        data.addProperty("value", _model.getValue());
        data.addProperty("patchId", _model.getPatchId());

        JsonObject bin = new JsonObject();
        bin.add("data", data);
        bin.addProperty("errno", errno);
        bin.addProperty("errmsg", errmsg);


        Gson gson = new Gson();
        loadJavasctiptCode("BNJS._NPJSCall(JSON.parse(" + gson.toJson(gson.toJson(bin)) + "),'" + _model.getBindconfirm() + "')");
    }

    /**
     * Same payload, sent to the bindblur handler when the field loses focus.
     */
    private void callBindblur(NaviewActionModel _model, long errno, String errmsg) throws Exception {
        Log.e("===callBindblur===   " + _model.getPatchId() + "   " + _model.getValue());

        JsonObject data = new JsonObject();
        data.addProperty("value", _model.getValue());
        data.addProperty("patchId", _model.getPatchId());

        JsonObject bin = new JsonObject();
        bin.add("data", data);
        bin.addProperty("errno", errno);
        bin.addProperty("errmsg", errmsg);


        Gson gson = new Gson();
        loadJavasctiptCode("BNJS._NPJSCall(JSON.parse(" + gson.toJson(gson.toJson(bin)) + "),'" + _model.getBindblur() + "')");
    }


    /**
     * Called on each resume; builds a new helper and observer for the attached activity.
     */
    public void onInitKeyboardHeightHelper() {
        keyboardHeightImpl = new KeyboardHeightImpl();
        keyboardHeightHelper = new KeyboardHeightHelper(getAttachActivity());
        // While the keyboard is up, touching the page hides it; returning false still delivers the
        // touch to the web view.
        mWebView.getWebView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (inputMethodShowing) {
                    hideSoftKeyboard(getActivityContext(), et);
                    Log.e("===onTouch===   hideSoftKeyboard");
                }
                return false;
            }
        });
        keyboardHeightHelper.setKeyboardHeightObserver(keyboardHeightImpl);
        // Posted so getHeight runs after layout; the first non-zero measurement is kept for all
        // later keyboard calculations.
        post(new Runnable() {
            @Override
            public void run() {
                if (rootViewHeight == 0) {
                    rootViewHeight = getHeight();
                }
                keyboardHeightHelper.start();
            }
        });
        // An input left visible from before the pause is hidden.
        if (et != null) et.setVisibility(View.INVISIBLE);
    }

    /**
     * Detaches the observer without closing the helper.
     */
    public void onStopKeyboardHeightHelper() {
        if (keyboardHeightHelper != null) {
            keyboardHeightHelper.setKeyboardHeightObserver(null);
        }
    }


    /**
     * Handles special bridge actions that ask for a native input over the page; only the input
     * native type is handled, and update and destroy requests do nothing.
     */
    public class INaviewActionImpl implements SpecialActionParser.INaviewAction {

        @Override
        public void onCreateView(NaviewActionModel model) {
            // Numeric attributes are parsed with Integer.parseInt and Float.parseFloat; a
            // malformed number aborts the whole setup, caught below, with the field possibly half
            // configured.
            try {
                if (model != null && model.getNativeType().equals("input")) {
                    mModel = model;
                    naviewPosition = model.getPosition();
                    cursorSpacing=Integer.parseInt(model.getCursorSpacing());
                    if (et == null) {
                        et = new EditText(getContext());
                    }
                    // Clears text, hint, input type and IME options left by the previous request,
                    // because et is reused.
                    clearEditTextStatus(et);

                    if (model.isDisabled()) {
                        et.setEnabled(true);
                    }
                    // text, digit and number map to input types; other values keep the plain text
                    // type set by clearEditTextStatus.
                    if (model.getType().equals("text")) {
                        et.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    } else if (model.getType().equals("digit")) {
                        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (model.getType().equals("number")) {
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    // An unknown or missing confirm type uses IME_ACTION_DONE.
                    NaviewActionModel.ConfirmType confirmType = NaviewActionModel.ConfirmType.getByName(model.getConfirmType());
                    if (confirmType != null) {
                        switch (confirmType) {//Go：右下角按钮内容为"前往"；
                            // Next：右下角按钮内容为"下一项"；
                            // Send：右下角按钮内容为"发送"；
                            // Search：右下角按钮内容为"搜索"；
                            // Done：右下角按钮内容为"完成"(默认)。
                            case GO:
                                et.setImeOptions(EditorInfo.IME_ACTION_GO);
                                break;
                            case NEXT:
                                et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                break;
                            case SEND:
                                et.setImeOptions(EditorInfo.IME_ACTION_SEND);
                                break;
                            case SEARCH:
                                et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                                break;
                            default:
                                et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                break;
                        }
                    } else {
                        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }


                    et.setSingleLine(true);
                    // The cursor stays hidden until the posted setup below has placed and filled
                    // the field.
                    et.setCursorVisible(false);
                    if (model.getStyle() != null) {
                        // Missing colour and font size fall back to black and 16 sp.
                        if (!TextUtils.isEmpty(model.getStyle().getColor())) {//color
                            et.setTextColor(Color.parseColor(model.getStyle().getColor()));
                        }else{
                            et.setTextColor(Color.parseColor("#000000"));
                        }
                        if (!TextUtils.isEmpty(model.getStyle().getFontSize())) {//fontSize
                            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(model.getStyle().getFontSize()));
                        } else {
                            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        }
                        if (!TextUtils.isEmpty(model.getStyle().getTextAlign())) {//textAlign

                            // right aligns right and any other value aligns left; an absent value
                            // keeps the field's current gravity.
                            if (model.getStyle().getTextAlign().equals("left")) {
                                et.setGravity(Gravity.LEFT);
                            } else if (model.getStyle().getTextAlign().equals("right")) {
                                et.setGravity(Gravity.RIGHT);
                            } else {
                                et.setGravity(Gravity.LEFT);
                            }
                        }
                        // Exactly four padding values are applied as raw pixels; all zeros become
                        // 1 pixel on each side.
                        List<String> padding = model.getStyle().getPadding();
                        if (padding != null && !padding.isEmpty() && padding.size() == 4) {
                            if (Integer.parseInt(padding.get(0)) == 0 && Integer.parseInt(padding.get(1)) == 0 &&
                                    Integer.parseInt(padding.get(2)) == 0 && Integer.parseInt(padding.get(3)) == 0) {
                                et.setPadding(1, 1, 1, 1);
                            } else {
                                et.setPadding(Integer.parseInt(padding.get(0)), Integer.parseInt(padding.get(1)),
                                        Integer.parseInt(padding.get(2)), Integer.parseInt(padding.get(3)));
                            }
                        }
                    }

                    // A maxlength of 0 or less adds no length filter.
                    int maxlength = Integer.parseInt(model.getMaxlength());
                    if (maxlength > 0) {
                        InputFilter[] filters = {new InputFilter.LengthFilter(maxlength)};
                        et.setFilters(filters);
                    }
                    // Without a background colour the bundled input background is used; a colour
                    // replaces it.
                    if (TextUtils.isEmpty(model.getStyle().getBackgroundColor())) {
                        et.setBackgroundResource(R.drawable.component_naview_et_bg);
                    } else {
                        et.setBackgroundResource(0);
                        et.setBackgroundColor(Color.parseColor(model.getStyle().getBackgroundColor()));
                    }
                    // alpha strictly between 0 and 1 scales the background, e.g. 0.5 gives
                    // (int)(0.5*256) = 128; before Lollipop the value is ignored.
                    if (!TextUtils.isEmpty(model.getStyle().getAlpha())) {
                        float alpha = Float.parseFloat(model.getStyle().getAlpha());
                        if (alpha > 0 && alpha < 1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            if (et.getBackground() != null) {
                                et.getBackground().setAlpha((int) (alpha * 256));
                            }
                        }
                    }

                    // Positions arrive in dp; the top is shifted by the web view's scroll distance
                    // so the field sits over the page element, e.g. top 300 dp at density 2 with
                    // 200 px scrolled gives a top margin of 400 px.
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BDUtils.dip2px(getContext(), Float.parseFloat(naviewPosition.getWidth())),
                            BDUtils.dip2px(getContext(), Float.parseFloat(naviewPosition.getHeight())));
                    params.leftMargin = BDUtils.dip2px(getContext(), Float.parseFloat(naviewPosition.getLeft()));
                    params.topMargin = BDUtils.dip2px(getContext(), Float.parseFloat(naviewPosition.getTop()))-((ScrollWebView) mWebView.getWebView()).getScrollDistance();
                    // On confirm the trimmed text is copied into the model, sent to the page and
                    // the keyboard hidden; returning true consumes the action.
                    et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            try {
                                mNaviewHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        model.setValue(et.getText().toString().trim());
                                        try {
                                            callBindconfirm(model, 0, "success");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        hideSoftKeyboard(getActivityContext(), et);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("INaviewActionImpl onKey error...");
                            }
                            return true;
                        }
                    });
                    // Losing focus sends the trimmed value to the page's blur handler; gaining
                    // focus is only logged.
                    et.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            try {
                                if(hasFocus){
                                    Log.e("na inputview hasFocus");
                                }else{
                                    Log.e("na inputview lostFocus");
                                    mNaviewHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            model.setValue(et.getText().toString().trim());
                                            try {
                                                callBindblur(model, 0, "success");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("INaviewActionImpl onFocusChange error...");
                            }
                        }
                    });
                    // One watcher is reused and pointed at the new model before it is added to the
                    // field.
                    if(mMyTextWatcher==null) {
                        mMyTextWatcher = new MyTextWatcher(model);
                    }else{
                        mMyTextWatcher.setModel(model);
                    }
                    et.addTextChangedListener(mMyTextWatcher);


                    // Posted so layout, focus and the keyboard run after the current bridge call
                    // returns; et is added on first use and only re-laid out afterwards.
                    mNaviewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("onCreateView,params.topMargin: " + params.topMargin);
                                if (et.getParent() != null) {
                                    et.setLayoutParams(params);
                                    Log.e("params.width:"+params.width+",position:"+model.getPosition());
                                } else {
                                    addView(et, params);
                                    Log.e("new params.width:"+params.width+",position:"+model.getPosition());
                                }
                                et.setVisibility(View.VISIBLE);
                                et.requestFocus();
                                showSoftInput(getActivityContext(), et);
                                // Setting text here fires the watcher, which reports a non-empty
                                // value to the page.
                                et.setText(TextUtils.isEmpty(model.getValue()) ? "" : model.getValue());
                                // Without a placeholder colour the hint uses a default grey.
                                if (model.getPlaceholderStyle() != null) {
                                    if (TextUtils.isEmpty(model.getPlaceholderStyle().getColor())) {
                                        et.setHintTextColor(Color.parseColor("#999999"));
                                    } else {
                                        et.setHintTextColor(Color.parseColor(model.getPlaceholderStyle().getColor()));
                                    }
                                }
                                et.setHint(!TextUtils.isEmpty(model.getPlaceholder()) ? model.getPlaceholder() : "");
                                // Selection: a cursor within the text wins; otherwise a start and
                                // end range when start is non-negative and end fits; otherwise the
                                // caret goes to the end, e.g. text abc with cursor 5 and no range
                                // puts it at 3.
                                if (!TextUtils.isEmpty(model.getCursor())  && Integer.parseInt(model.getCursor())>=0
                                        && Integer.valueOf(model.getCursor())<=et.getText().length()) {
                                    et.setSelection(Integer.valueOf(model.getCursor()));
                                } else if(!TextUtils.isEmpty(model.getSelectionStart())
                                        && Integer.parseInt(model.getSelectionStart())>=0
                                        && !TextUtils.isEmpty(model.getSelectionEnd())
                                        && Integer.parseInt(model.getSelectionEnd())<=et.getText().length()) {
                                    et.setSelection(Integer.parseInt(model.getSelectionStart()), Integer.parseInt(model.getSelectionEnd()));
                                }else{
                                    et.setSelection(et.getText().length());
                                }


                                et.setCursorVisible(true);
                                Log.e("=== onCreateView showSoftInput ===");
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                                Log.e("INaviewActionImpl onCreateView Runnable error..");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("INaviewActionImpl onCreateView Runnable error..");
                            }
                        }
                    });
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                Log.e("INaviewActionImpl onCreateView error...");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("INaviewActionImpl onCreateView error...");
            }
        }

        @Override
        public void onDestroyView(NaviewActionModel model) {
        }

        @Override
        public void onUpdateView(NaviewActionModel model) {

        }
    }

    /**
     * Reports edits to the page's bindinput handler on the main thread. afterTextChanged reports
     * only non-empty text, so onTextChanged covers the one case of deleting the last character,
     * start 0, before 1, count 0, which empties the field.
     */
    public class MyTextWatcher implements TextWatcher {

        private NaviewActionModel model;

        public MyTextWatcher(NaviewActionModel model) {
            this.model = model;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(final CharSequence s, final int start, int before, final int count) {

            try {
                if (TextUtils.isEmpty(s) && start == 0 && before == 1 && count == 0) {
                    //删除文字
                    mNaviewHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                model.setValue(s.toString().trim());
                                callBindinput(model, 0, "success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("INaviewActionImpl onTextChanged error...");
            }
        }

        public NaviewActionModel getModel() {
            return model;
        }

        public void setModel(NaviewActionModel model) {
            this.model = model;
        }

        public void afterTextChanged(final Editable s) {
            try {

                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mNaviewHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                model.setValue(s.toString().trim());
                                callBindinput(model, 0, "success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("INaviewActionImpl afterTextChanged error...");
            }
        }
    }

    /**
     * Resets the reused field to plain text with no IME action; a null field is ignored.
     */
    private void clearEditTextStatus(EditText editText){
        if(editText!=null){
            editText.setText("");
            editText.setHint("");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setImeOptions(EditorInfo.IME_NULL);
        }
    }

    private void hideEtAndSoftKeyboard(){
        if(inputMethodShowing){
            if(et!=null){
                et.setVisibility(View.INVISIBLE);
                et.removeTextChangedListener(mMyTextWatcher);
            }
            ((BaseFragment)getAttachedFragment()).hideSoftInput();
        }
    }

    /**
     * Hides through the fragment's hideSoftInput when attached to one, otherwise through
     * InputMethodManager with this view's window token.
     */
    private void hideSoftKeyboard(Context context, View view) {
        Fragment fragment = getAttachedFragment();
        if (fragment != null) {
            ((BaseFragment) fragment).hideSoftInput();
        } else {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * Does nothing when the view or the input method service is missing.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Detaches the shared watcher so changes to the hidden field are not sent to the page;
     * onCreateView adds it again.
     */
    private void removeTextWacher() {
        if (et != null) {
            et.removeTextChangedListener(mMyTextWatcher);
        }
    }

    /**
     * Moves the input and the web view up when the keyboard would cover the field, and restores
     * them when it closes.
     */
    public class KeyboardHeightImpl implements KeyboardHeightDetector {

        private KeyboardHeightImpl() {
        }

        @Override
        public void onKeyboardHeightChanged(int height, int orientation) {
            try {
                if (height > 0) {
                    inputMethodShowing = true;
                    // 键盘遮挡输入框时上移输入框和WebView
                    if (rootViewHeight - height < (BDUtils.dip2px(getContext(), Float.parseFloat(naviewPosition.getTop()))-((ScrollWebView) mWebView.getWebView()).getScrollDistance() + et.getHeight())) {
                        // Reached when the space above the keyboard is smaller than the field's
                        // bottom. Example: root 2000 px, keyboard 800, field top 1300 with no
                        // scroll and height 100 gives 1400 > 1200, so the field moves to
                        // 2000-800-100-cursorSpacing; with spacing 20 that is 1080, an offset of
                        // -220.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) et.getLayoutParams();
                        int originTopMargin=params.topMargin;
                        params.topMargin = rootViewHeight - height - et.getHeight()-cursorSpacing;
                        Log.e("this: " + this);
                        Log.e("onKeyboardHeightChanged,params.originTopMargin: " + originTopMargin);
                        int offset = params.topMargin-originTopMargin;
                        Log.e("onKeyboardHeightChanged,offset: " + offset);
                        et.setLayoutParams(params);
                        LinearLayout.LayoutParams wvlp = (LinearLayout.LayoutParams) mWebView.getWebView().getLayoutParams();
                        // The web view's top margin changes by the same offset, so the page moves
                        // together with the field.
                        wvlp.topMargin+=offset;
                        mWebView.getWebView().setLayoutParams(wvlp);
                    }
                } else {
                    // Keyboard closed: the web view returns to margin 0, the watcher is removed
                    // and the field hidden.
                    inputMethodShowing = false;
                    LinearLayout.LayoutParams wvlp = (LinearLayout.LayoutParams) mWebView.getWebView().getLayoutParams();
                    wvlp.topMargin=0;
                    mWebView.getWebView().setLayoutParams(wvlp);
                    removeTextWacher();
                    if (et != null) et.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onWebViewScrollChanged(int l, int t, int oldl, int oldt) {
        Log.e("===onWebViewScrollChanged===");
    }


    /**
     * Inner client installed on the core; it forwards most events to a client set through
     * setWebViewClient first, then applies this view's loading, injection, error and navigation
     * rules. startMillis and errorMillis time page loads.
     */
    public class HybirdWebViewClient implements IWebViewClientProxy {
        long startMillis = 0, errorMillis = 0;

        /**
         * On API 19 only, selects http URLs the web view should load itself instead of through
         * loadPage: prefixes from the payloadlist config, a fixed host over http or https when no
         * list exists, and any URL with loadtag=webview.
         */
        private boolean notAllowLoadByLoadPage(String url) {
            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    if (url.startsWith("http")) {

                        JSONArray payLoadList = (JSONArray) HybridAPI.getConfigData("payloadlist", JSONArray.class);
                        if (payLoadList != null) {
                            int length = payLoadList.length();
                            String temp = null;
                            for (int i = 0; i < length; i++) {
                                temp = payLoadList.get(i).toString();

                                if (url.startsWith(temp)) {
                                    return true;
                                }
                            }
                        } else {
                            if (url.startsWith("http://wx.tenpay.com") || url.startsWith("https://wx.tenpay.com")) {
                                return true;
                            }
                        }

                        if (url.contains("&loadtag=webview") || url.contains("?loadtag=webview")) {
                            return true;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }

        /**
         * Network images are blocked from the start of each page until onCompPageLoaded unblocks
         * them.
         */
        @Override
        public void onPageStarted(IWebCoreProxy view, String url, Bitmap favicon) {
            if (webViewClient != null) {
                webViewClient.onPageStarted(view, url, favicon);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.getSettings().setBlockNetworkImage(true);
            }
            startMillis = SystemClock.uptimeMillis();
            Log.i(TAG, "WEB: " + url);
        }

        // 打开外部链接
        private void openExternalUrl(String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignore) {
                Toast.makeText(getContext(), "无法打开链接\n" + url, Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Both variants let ResourceParser answer requests using the current component and http
         * page URL, and return its result as is.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public ResourceResponse shouldInterceptRequest(IWebCoreProxy view, WebResourceRequest request) {
            return ResourceParser.parseResponse(comp, websiteUrl, request);
        }

        @Override
        public ResourceResponse shouldInterceptRequest(IWebCoreProxy view, String url) {
            return ResourceParser.parseResponse(comp, websiteUrl, url);
        }

        /**
         * The outer client and the global listener are informed, then the request is cancelled.
         */
        @Override
        public void onReceivedSslError(IWebCoreProxy view, ISslErrorHandlerProxy handler, SslError error) {
            if (webViewClient != null) {
                webViewClient.onReceivedSslError(view, handler, error);
            }
            SslExceptionListener sslExceptionListener = HybridAPI.getSslExceptionListener();
            if (sslExceptionListener != null) {
                sslExceptionListener.sslException(view, handler, error);
            }
            handler.cancel();
        }

        /**
         * The extra bridge script from configuration goes in on every finish, before the main
         * bridge check below.
         */
        @Override
        public void onPageFinished(IWebCoreProxy view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(view, url);
            }

            if (!checkLifecycle()) {
                return;
            }

            //外部注入的jsb
            HybridBridge.instance().injectJavascript(HybridView.this, HybridAPI.getConfiguration().addtionalJsb);

            // The main bridge is injected when a page finish was requested or when it is neither
            // injected nor deferred to attach, and security allows it; e.g. after loadPage the
            // swap returns true, the bridge is injected and the flag is written back as true.
            boolean pre = false;
            if (injectJavascript) {
                pre = setInjectJsAtPageFinish(false) || (!bnjsInject && !bnjsInjectWaitForAttach);
                if (pre && getInjectPromiseFromSecurity()) {
                    HybridBridge.instance().injectJavascript(HybridView.this, null);
                    bnjsInject = true;
                    Log.i(TAG, "timeline inject js interface completely on pagefinish");
                }
            }
            setInjectJsAtPageFinish(pre);
            // Only http pages count as loaded here: the tip is hidden and the warning strip shown
            // if needed.
            if (url.toLowerCase().startsWith("http")) {
                onCompPageLoaded();
                getTipView().hide(200);
                //显示提示信息
                if (warnTipViewManager != null) {
                    warnTipViewManager.showWarnTipViewIfNecessary();
                }
            }
            long now = SystemClock.uptimeMillis();
            long durationOfErrorHappen = now - errorMillis;
            // Elapsed time is not logged when an error came within the last 200 ms.
            if (durationOfErrorHappen > 0 && durationOfErrorHappen < 200) {
                return;
            }
            long took = now - startMillis;
            Log.i(TAG, "WEB ELAPSE: " + took + "ms");
        }

        /**
         * For http failures the core shows about:blank instead of its own error page, and the tip
         * view offers retry, which reloads lastLoadUrl.
         */
        @Override
        public void onReceivedError(IWebCoreProxy view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            if (!checkLifecycle()) {
                return;
            }
            errorMillis = SystemClock.uptimeMillis();
            if (!TextUtils.isEmpty(failingUrl) && failingUrl.toLowerCase().startsWith("http")) {
                getWebView().loadUrl("about:blank");
            }

            getTipView().showError("加载失败(" + errorCode + ":" + description + ")", 1, -1);
        }

        /**
         * Decides each navigation in order: KitKat payload URLs load normally, the outer client
         * may claim the URL, destroyed and blank states are swallowed, file URLs reload in place,
         * non-http schemes, selected hosts, .apk files or tag=external open outside, and other
         * http(s) URLs go through loadPage for stack and injection handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(IWebCoreProxy view, String url) {
            if (notAllowLoadByLoadPage(url)) {
                return false;
            }

            if (webViewClient != null) {
                boolean intercepted = webViewClient.shouldOverrideUrlLoading(view, url);
                if (intercepted) {
                    return true;
                }
            }

            if (!checkLifecycle()) {
                return true;
            }

            if (url.startsWith("about:blank")) {
                return true;
            }
            // File links reload in place only for local component pages; on an http page they are
            // swallowed without loading.
            if (url.startsWith("file://")) {
                // 在本webview内部加载刷新（仅限本地组件页面）
                if (!isHtml5Page()) {
                    doLoadUrl(url);
                }
                return true;
            }

            if (!url.toLowerCase().startsWith("http://")
                    && !url.toLowerCase().startsWith("https://")) {
                // 既不是http链接也不是https链接时，直接打开外部程序
                openExternalUrl(url);
                return true;
            }

            // Known external hosts and .apk downloads open in another app.
            if (url.toLowerCase().startsWith("http://maps.google.com/")
                    || url.toLowerCase().startsWith("http://www.youtube.com/")
                    || url.toLowerCase().startsWith("http://market.android.com/")
                    || url.toLowerCase().endsWith(".apk")) {
                // 在系统程序打开
                openExternalUrl(url);
                return true;
            } else if (url.contains("&tag=external") || url.contains("?tag=external")) {
                // 在外部浏览器程序打开
                openExternalUrl(url);
                return true;
            } else if (url.toLowerCase().startsWith("http://")
                    || url.toLowerCase().startsWith("https://")) {
                // 在本webview内部加载新的http(s)页面
                loadPage(url);
                return true;
            }

            return false;
        }
    }

    /**
     * Inner chrome client: JS prompts carry bridge calls, progress drives early injection, and it
     * also handles full-screen video, file choosers, geolocation prompts and console errors. A
     * client set through setWebChromeClient gets the first chance at most events.
     */
    public class HybirdWebChromeClient implements IWebChromeClientProxy,OnActivityResultListener{

        private FrameLayout fullscreenContainer;
        private ICustomViewCallback mCallback;
        private Drawable background;
        private View customView;
        private ValueCallbackHandler handler;

        /**
         * Registered only while a custom view is shown, so back first closes the full-screen view.
         */
        private LifeCycleListener lifeCycleListener = new HybridContainer.DefaultLifeCycleListener(){

            @Override
            public boolean onBack() {
                if(mCallback != null && customView !=null){
                    onHideCustomView();
                    android.util.Log.d("bnjs-sdk","------onBack------");
                    return true;
                }
                return false;
            }

        };

        /**
         * Console output from this callback is counted as a component error whenever a component
         * with an id is loaded.
         */
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            String msg = message + ",source:" + sourceID + "(" + lineNumber + ")";

            HashMap<String, String> params = new HashMap<String, String>();
            if(getComp()!=null && !TextUtils.isEmpty(getComp().getID())) {
                getJournalRecorder().statCompRunningError(getComp(), null, getCompPage(), msg);
                if (pageLandedMonitor != null) {
                    pageLandedMonitor.addConsoleError(msg);
                }
            }
            if (webChromeClient != null) {
                webChromeClient.onConsoleMessage(message, lineNumber, sourceID);
            }

            msg = "[console]" + msg;

            if (DcpsEnv.isDebug()) {
                Log.d(TAG, msg);
            }
        }

        /**
         * Unless the outer client handles it, the alert is suppressed only after the view is
         * destroyed; otherwise the platform dialog shows.
         */
        @Override
        public boolean onJsAlert(IWebCoreProxy view, String url, String message, IJsResultProxy result) {
            if (webChromeClient != null) {
                boolean b = webChromeClient.onJsAlert(view, url, message, result);
                if (b) {
                    return true;
                }
            }

            return !checkLifecycle();
        }

        /**
         * Bridge protocol: message is the qualified action name and defaultValue its JSON
         * arguments; empty, {} and undefined mean no arguments, and unparsable text is logged and
         * treated the same. The response JSON goes back through result.confirm, so the page's
         * prompt call receives it synchronously.
         */
        @Override
        public boolean onJsPrompt(IWebCoreProxy view, String url, String message, String defaultValue, IJsPromptResultProxy result) {
            android.util.Log.d("bnjs","message="+message+"    defaultValue="+defaultValue);
            if (webChromeClient != null) {
                boolean b = webChromeClient.onJsPrompt(view, url, message, defaultValue, result);
                if (b) {
                    return true;
                }
            }

            // After destory every prompt gets a failure response, so the page's call still
            // returns.
            if (!checkLifecycle()) {
                result.confirm(NativeResponse.fail().toString());
                return true;
            }

            NativeResponse nr = null;
            try {
                JSONObject args = null;
                if (defaultValue != null && !defaultValue.equals("")
                        && !defaultValue.equals("{}")
                        && !defaultValue.equals("undefined")) {
                    try {
                        args = new JSONObject(defaultValue);
                    } catch (Exception e) {
                        Log.w(TAG, "read args fail, defaultValue: " + defaultValue, e);
                    }
                }
                Component _comp = getComp();
                // http pages call without a component.
                if (isHtml5Page()) {
                    _comp = null;
                }
                nr = HybridBridge.instance().callNative(HybridView.this, message, args, _comp, getCompPage());
            } catch (VersionNotFoundException e) {
                // Version and permission failures answer with code 1, unknown actions with 2, and
                // anything else with the default failure.
                nr = NativeResponse.fail(1L, "");
                e.printStackTrace();
            } catch (ActionPermissionsException e) {
                nr = NativeResponse.fail(1L, "");
            } catch (ActionNotExistException e) {
                nr =  NativeResponse.fail(2L, "");
            } catch (Exception e) {
                e.printStackTrace();
                nr = NativeResponse.fail();
            }

            // Returning false leaves the prompt to the platform, which happens only when the
            // bridge returned null.
            if (nr != null) {
                result.confirm(nr.toString());

                return true;
            }

            return false;
        }

        /**
         * Injects the bridge early once progress passes 10, unless loadPage asked for injection at
         * page finish; the swap reads and clears that flag and the last line writes it back.
         * Before attach, injection is deferred to attach.
         */
        @Override
        public void onProgressChanged(IWebCoreProxy view, int progress) {
            Log.i(TAG, "onProgressChanged 加载进度条：" + progress);
            if (webChromeClient != null) {
                webChromeClient.onProgressChanged(view, progress);
            }

            if (injectJavascript && !bnjsInject && progress > 10) {
                if (getInjectPromiseFromSecurity()) {
                    boolean inject = setInjectJsAtPageFinish(false);
                    if (!inject) {
                        // 未attach时等待attach后再注入
                        if (!isAttachHyrbridViewContext()) {
                            bnjsInjectWaitForAttach = true;
                            Log.i(TAG, "timeline inject js interface wait for attach" + progress);
                        } else {
                            HybridBridge.instance().injectJavascript(HybridView.this, null);
                            bnjsInject = true;
                            Log.i(TAG, "timeline inject js interface completely on progress " + progress);
                        }
                    }
                    setInjectJsAtPageFinish(inject);
                }
            }
        }

        /**
         * Only one custom view at a time: a second request is refused and its callback told the
         * view is hidden. The view goes into a black holder on the activity's decor, with the
         * status bar hidden and landscape forced.
         */
        @Override
        public boolean onShowCustomView(View view, ICustomViewCallback callback) {
            android.util.Log.d("bnjs-sdk","------onShowCustomView------");
            if (customView != null) {
                callback.onCustomViewHidden();
                return false;
            }
            registerLifeCycleListener(lifeCycleListener);
            Activity activity = getActivityContext();

            FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            this.fullscreenContainer = new FullscreenHolder(activity);
            fullscreenContainer.addView(view, layoutParameters);
            decor.addView(fullscreenContainer, layoutParameters);
            this.customView = view;
            this.mCallback = callback;
            setStatusBarVisibility(activity, false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }

        /**
         * Reverses onShowCustomView, forcing portrait rather than the earlier orientation; it does
         * nothing when no view is shown and always returns true.
         */
        @Override
        public boolean onHideCustomView() {
            android.util.Log.d("bnjs-sdk","------onHideCustomView------");
            if (customView != null) {
                removeLifeCycleListener(lifeCycleListener);
                Activity activity = getActivityContext();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setStatusBarVisibility(activity, true);
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                decor.removeView(fullscreenContainer);
                fullscreenContainer = null;
                customView = null;
                if (mCallback != null) {
                    mCallback.onCustomViewHidden();
                    mCallback = null;
                }
                mWebView.setVisibility(View.VISIBLE);
            }
            return true;
        }

        /**
         * Returns an empty full-size frame as the video loading view.
         */
        @Override
        public View getVideoLoadingProgressView() {
            Activity activity = getActivityContext();
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * Each chooser variant first offers the request to the outer client; otherwise this client
         * becomes the activity result listener and ValueCallbackHandler builds the picker intent.
         */
        @Override
        public boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg) {
            if (webChromeClient != null && webChromeClient.openFileChooser(view, uploadMsg)) {
                return true;
            }

            replaceOnActivityResultListener(this);

            handler = new ValueCallbackHandler(getContext());
            startActivity(handler.openFileChooser(uploadMsg, ""));

            return true;
        }

        /**
         * Variant with an accept type, handled the same way.
         */
        @SuppressWarnings("UnusedParameters")
        @Override
        public boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg, String acceptType) {
            if (webChromeClient != null && webChromeClient.openFileChooser(view, uploadMsg, acceptType)) {
                return true;
            }

            replaceOnActivityResultListener(this);

            handler = new ValueCallbackHandler(getContext());
            startActivity(handler.openFileChooser(uploadMsg, acceptType));

            return true;
        }

        /**
         * Variant with accept type and capture hint, handled the same way.
         */
        @SuppressWarnings("UnusedParameters")
        @Override
        public boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (webChromeClient != null && webChromeClient.openFileChooser(view, uploadMsg, acceptType, capture)) {
                return true;
            }

            replaceOnActivityResultListener(this);

            handler = new ValueCallbackHandler(getContext());
            startActivity(handler.openFileChooser(uploadMsg, acceptType, capture));

            return true;
        }

        /**
         * Multi-file variant; same flow, with the chooser parameters passed to the handler.
         */
        @Override
        public boolean onShowFileChooser(IWebCoreProxy view, IValueCallback<Uri[]> filePathCallback, IFileChooserParams fileChooserParams) {
            if (webChromeClient != null && webChromeClient.onShowFileChooser(view, filePathCallback, fileChooserParams)) {
                return true;
            }

            replaceOnActivityResultListener(this);

            handler = new ValueCallbackHandler(getContext());
            startActivity(handler.openFileChooser(filePathCallback, fileChooserParams));

            return true;
        }

        /**
         * Delivers the result to the pending handler once; the handler is then dropped, so a later
         * result goes nowhere.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {

            if (handler != null) {
                handler.onResult(resultCode, intent);
            }
            handler = null;
        }

        /**
         * The outer client is informed but the dialog is still shown; a missing or finishing
         * activity denies at once. The last argument false means the choice is not kept.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissionsCallback callback) {
            if (webChromeClient != null) {
                webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            Activity activity = getActivityContext();
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        /**
         * Level 2, which this code logs as an error, is counted against the component; the outer
         * client can then claim the message. Outside debug environments output is swallowed, while
         * in debug it is logged by level.
         */
        @Override
        public boolean onConsoleMessage(IConsoleMessageProxy consoleMessage) {
            String msg = consoleMessage.message() + ",source:" + consoleMessage.sourceId() + "(" + consoleMessage.lineNumber() + ")";

            if (consoleMessage.messageLevel() == 2) {
                HashMap<String, String> params = new HashMap<String, String>();
                if (getComp() != null && !TextUtils.isEmpty(getComp().getID())) {
                    getJournalRecorder().statCompRunningError(getComp(), null, getCompPage(), msg);
                    if (pageLandedMonitor != null) {
                        pageLandedMonitor.addConsoleError(msg);
                    }
                }
            }
            if (webChromeClient != null) {
                boolean b = webChromeClient.onConsoleMessage(consoleMessage);
                // 自定义了console回调的处理
                if (b) {
                    return true;
                }
            }

            if (!DcpsEnv.isDebug()) {
                return true;
            }

            msg = "[console]" + msg;

            switch (consoleMessage.messageLevel()) {
                case 2:
                    Log.e(TAG, msg);
                    break;
                case 5:
                    Log.w(TAG, msg);
                    break;
                default:
                    Log.d(TAG, msg);
                    break;
            }

            return true;
        }


        /**
         * Starts the picker with request code 11 from the attached fragment or the activity; a
         * null intent or a launch failure delivers a cancelled result at once, so the page's file
         * callback is still answered.
         */
        private void startActivity(Intent it) {
            if (it == null) {
                onActivityResult(11, Activity.RESULT_CANCELED, null);
                return;
            }

            try {
                Fragment fragment = getAttachedFragment();

                if (fragment != null) {
                    fragment.startActivityForResult(it, 11);
                } else {
                    getActivityContext().startActivityForResult(it, 11);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                onActivityResult(11, Activity.RESULT_CANCELED, null);
            }

        }
    }
}
