/*
 * Declares the browser-chrome callbacks the engine receives for a page, using kernel-neutral
 * types. The view arrives as IWebCoreProxy. JavaScript dialogs arrive with IJsResultProxy or
 * IJsPromptResultProxy. Picked files go back through IValueCallback rather than the platform
 * ValueCallback. An implementation is installed with IWebCoreProxy.setWebChromeClient and answers
 * through the proxy objects it receives; SysJsResult, for example, forwards confirm and cancel to
 * the platform JsResult. The file-chooser methods take the same callback shapes as the
 * openFileChooser overloads of ValueCallbackHandler, so an implementation can hand its callbacks
 * straight to that class.
 */
package com.baidu.hybrid.context.webcore;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

/** Browser-chrome events of the web view: dialogs, prompts, progress, file choosers. */
public interface IWebChromeClientProxy {
    /**
     * Plain-text form of a console line: the message, the line it came from and the source id.
     * Unlike the structured overload at the end, it returns nothing.
     */
    void onConsoleMessage(String message, int lineNumber, String sourceID);

    /**
     * result is the alert still waiting for an answer; through SysJsResult, confirm and cancel on
     * it reach the platform JsResult.
     */
    boolean onJsAlert(IWebCoreProxy view, String url, String message, IJsResultProxy result);

    /**
     * Same pattern as onJsAlert for a prompt: message is the question, defaultValue is the answer
     * the page suggests, and the answer goes back through the prompt-specific result proxy.
     */
    boolean onJsPrompt(IWebCoreProxy view, String url, String message, String defaultValue, IJsPromptResultProxy result);

    /**
     * Called for view as loading advances; the interface puts no bound on progress, so
     * implementations should assume only what their kernel sends.
     */
    void onProgressChanged(IWebCoreProxy view, int progress);

    /**
     * callback is the handle for leaving the custom view. onHideCustomView receives none, so an
     * implementation that needs it later must keep the one passed here.
     */
    boolean onShowCustomView(View view, ICustomViewCallback callback);

    boolean onHideCustomView();

    View getVideoLoadingProgressView();

    /**
     * The three openFileChooser overloads differ only in how much of the input's accept and
     * capture attributes they carry. Each expects a single Uri back, the shape
     * ValueCallbackHandler.openFileChooser stores and later answers in onResult.
     */
    boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg);

    boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg, String acceptType);

    boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg, String acceptType, String capture);

    /**
     * Multi-file form: filePathCallback wants a Uri array and fileChooserParams supplies the
     * accept types. ValueCallbackHandler uses only the first accept type and answers with a
     * one-element array, or null.
     */
    boolean onShowFileChooser(IWebCoreProxy view, IValueCallback<Uri[]> filePathCallback, IFileChooserParams fileChooserParams);

    /**
     * callback carries the answer to origin's request for the device location.
     */
    void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissionsCallback callback);

    /**
     * Structured form of the console callback; unlike the three-argument one, it returns a boolean
     * to the kernel.
     */
    boolean onConsoleMessage(IConsoleMessageProxy consoleMessage);
}

