/*
 * Connects inline input and textarea fields on a page to native keyboards, and reports keyboard
 * events back through a single stored callback id. showInput records the callback, the field
 * rectangle and the options, and passes them to InlineInputV2Controller. It then either simulates
 * a tap at the field's centre, opens a custom keyboard for non-"text" types, or reports a system
 * keyboard that is already visible. Three listener objects turn system-keyboard, custom-keyboard
 * and confirm-bar events into JSON payloads for that callback. hideKeyboard closes both keyboards,
 * and the shared pendingHide flag keeps the custom keyboard's next dismissal from being reported.
 */
package com.baidu.swan.apps.inlinewidgetv2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.unitedscheme.SchemeConfig;
import com.baidu.searchbox.unitedscheme.core.R;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.api.base.SwanBaseApi;
import com.baidu.swan.apps.api.result.SwanApiResult;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.inlinewidget.input.keyboard.InlineKeyboardPopupWindow;
import com.baidu.swan.apps.inlinewidgetv2.input.InlineInputV2Controller;
import com.baidu.swan.apps.inlinewidgetv2.textarea.InlineTextareaV2Controller;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.publisher.utils.SoftInputUtil;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.util.SwanAppUIUtils;
import com.baidu.swan.apt.common.api.annotations.BindApi;
import com.baidu.webkit.sdk.WebView;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API responsible for inline component widget control.
 */
public class InlineWidgetV2Api extends SwanBaseApi {
    /**
     * Resolved once, when the class loads, from the scheme app context; every success result below
     * reuses this text.
     */
    public static final String okMessage =
            SchemeConfig.getAppContext().getString(R.string.united_scheme_err_message_ok);

    public Context appContext;
    public SwanAppFragment fragment;
    public Handler handler;
    /**
     * Overwritten by each showInput call, so events from all three listeners go to the callback of
     * the most recent request.
     */
    public String callbackId;
    public String inputType;

    /**
     * Set only when a non-"text" field opens without autofocus and with adjustPosition; it holds a
     * fixed dimension resource in pixels.
     */
    public int keyboardTotalHeight;
    /**
     * Stored in pixels after dp conversion, like cursorSpacing, because the controller's layout
     * calls work in pixels.
     */
    public int height;
    public int cursorSpacing;
    /**
     * Kept from the last showInput so that the system-keyboard listener and hideKeyboard know
     * whether a confirm bar may be on screen.
     */
    public boolean showConfirmBar;
    /**
     * Set by hideKeyboard and consumed by the next custom-keyboard onDismiss, which then returns
     * without reporting.
     */
    public boolean pendingHide;

    public InlineWidgetV2Api(@NonNull ISwanApiContext context) {
        super(context);
    }

    @Override
    public String getLogTag() {
        return "InlineWidgetV2Api";
    }

    @Override
    public String getModuleName() {
        return "NewInlineWidget";
    }

    /**
     * Receives custom-keyboard events after showCustomKeyboard is called from showInput or
     * refocusWebView.
     */
    public final InlineKeyboardPopupWindow.IKeyboardListener keyboardListener =
            new InlineKeyboardPopupWindow.IKeyboardListener() {
        @Override
        public void onShow(int height) {
            log("onKeyboardShow", "height: " + height);
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "showKeyboard");
                // Heights arrive in pixels and the page works in dp; at a density of 3, a 900 px
                // keyboard is reported as 300.
                data.put("keyboardHeight", SwanAppUIUtils.px2dp(height));
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }

        @Override
        public void onDismiss() {
            log("onKeyboardHide", null);
            // A dismissal caused by hideKeyboard is swallowed once; later dismissals are reported
            // as hideKeyboard events again.
            if (pendingHide) {
                // If pending hide, end here
                pendingHide = false;
                return;
            }
            pendingHide = false;
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "hideKeyboard");
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }

        @Override
        public void onDeleteClick() {
            log("onDeletePressed", null);
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "customInput");
                data.put("type", "delete");
                // In org.json, putting null removes the key, so delete events carry no value field
                // at all.
                data.put("value", null);
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }

        @Override
        public void onKeyClick(String inputText) {
            log("onInput", "inputText: " + inputText);
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "customInput");
                data.put("type", "input");
                data.put("value", inputText);
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }

        // Logging is disabled; intentionally empty.
        public final void log(@NotNull String method, @Nullable String extra) {
        }
    };

    /**
     * Handed to the controller through setInputParams and called when the system keyboard opens or
     * closes.
     */
    public final InlineInputV2Controller.ISystemKeyboardListener systemKeyboardListener =
            new InlineInputV2Controller.ISystemKeyboardListener() {
        @Override
        public void onKeyboardShow(int height) {
            // The confirm-bar listener is attached only here, so confirm events exist only while
            // the system keyboard is open and showConfirmBar was requested.
            if (showConfirmBar) {
                // Show confirm bar
                InlineTextareaV2Controller.getInstance().setConfirmBarListener(confirmBarListener);
                InlineTextareaV2Controller.getInstance().showConfirmBar(height);
            }
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "showKeyboard");
                data.put("keyboardHeight", SwanAppUIUtils.px2dp(height));
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }

        @Override
        public void onKeyboardHide() {
            if (showConfirmBar) {
                // Dismiss confirm bar
                InlineTextareaV2Controller.getInstance().dismissConfirmBar();
            }
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "hideKeyboard");
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }
    };

    /**
     * Sends a confirm event to the current callback when the user presses the confirm bar above
     * the system keyboard.
     */
    public final InlineTextareaV2Controller.IConfirmBarCallbackListener confirmBarListener =
            new InlineTextareaV2Controller.IConfirmBarCallbackListener() {
        @Override
        public void onConfirm() {
            JSONObject data = new JSONObject();
            try {
                data.put("eventName", "confirm");
            } catch (JSONException ignore) {
            }
            invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
        }
    };

    /**
     * Returns code 0 as soon as the setup has been dispatched; keyboard state reaches the page
     * later through callbackId events.
     */
    @BindApi
    public SwanApiResult showInput(@NonNull JSONObject params) {
        SwanApp app = SwanApp.get();
        if (app == null) {
            // A missing app or activity gives 1001, while missing request data (cb, position)
            // gives 202.
            return new SwanApiResult(1001, "swan app is null");
        }

        Activity activity = Swan.get().getActivity();
        if (activity == null) {
            return new SwanApiResult(1001, "swan app activity is null");
        }

        this.callbackId = params.optString("cb");
        if (TextUtils.isEmpty(this.callbackId)) {
            SwanAppLog.error("InlineWidgetV2Api", "callback is null");
            return new SwanApiResult(202, "callback is null");
        }

        JSONObject inputRect = params.optJSONObject("position");
        if (inputRect == null) {
            return new SwanApiResult(202, "position is null");
        }

        // The position values are page dp and are converted to pixels before any layout or tap
        // arithmetic.
        int top = SwanAppUIUtils.dp2px((float) inputRect.optDouble("top"));
        int left = SwanAppUIUtils.dp2px((float) inputRect.optDouble("left"));
        int width = SwanAppUIUtils.dp2px((float) inputRect.optDouble("width"));
        this.height = SwanAppUIUtils.dp2px((float) inputRect.optDouble("height"));
        // optInt truncates a fractional cursorSpacing before it is converted.
        this.cursorSpacing = SwanAppUIUtils.dp2px(params.optInt("cursorSpacing"));
        params.optString("componentId");

        // A missing type falls back to "text", which selects the system keyboard branches below.
        inputType = params.optString("type", "text");
        boolean adjustPosition = params.optBoolean("adjustPosition");
        boolean autofocus = params.optBoolean("autofocus");
        showConfirmBar = params.optBoolean("showConfirmBar");

        SwanAppController.getInstance().onInlineWidgetShow();

        appContext = SwanAppRuntime.getAppContext();
        // The autofocus path dereferences this fragment without a null check, so the controller
        // must already hold one.
        fragment = InlineInputV2Controller.getInstance().getFragment();
        InlineInputV2Controller.getInstance().setInputParams(top, this.height, cursorSpacing,
                inputType, systemKeyboardListener, adjustPosition, showConfirmBar);

        if (autofocus) {
            // The variable receives the status bar height, which is added to the tap point along
            // with the action bar height.
            int keyboardHeight = SoftInputUtil.getStatusBarHeight(appContext);
            int actionBarHeight =
                    activity.getResources().getDimensionPixelOffset(
                            com.baidu.swan.apps.R.dimen.aiapps_normal_base_action_bar_height);

            // The tap aims at the field's centre; with left 20, width 200, top 100 and height 40
            // the point is (120, 120) before any bar offsets.
            int focusX = left + width / 2;
            int focusY = top + this.height / 2;
            // Outside immersive mode the page starts below the action and status bars, so both
            // heights shift the point down into screen coordinates.
            if (!fragment.isImmersive()) {
                focusY = focusY + actionBarHeight + keyboardHeight;
            }
            // When top lies beyond the page view's height, offsetTop is used as the vertical
            // origin instead.
            if (top < fragment.getPageView().getHeight()) {
                simulateTap(focusX, focusY);
            } else {
                int offsetTop = SwanAppUIUtils.dp2px((float) inputRect.optDouble("offsetTop"));
                focusY = offsetTop + this.height / 2;
                if (!fragment.isImmersive()) {
                    focusY = focusY + actionBarHeight + keyboardHeight;
                }
                simulateTap(focusX, focusY);
            }

            // A point off the display cannot focus the field by tapping, so focus is forced onto
            // the WebView instead.
            if (focusY < 0 || focusY > SwanAppUIUtils.getDisplayHeight(Swan.get().getActivity())
                    || focusX < 0 || focusX > SwanAppUIUtils.getDisplayWidth(appContext)) {
                refocusWebView();
            }
        } else if (!TextUtils.equals(inputType, "text")) {
            InlineInputV2Controller.getInstance().showCustomKeyboard(inputType, keyboardListener);
            if (adjustPosition) {
                keyboardTotalHeight =
                        activity.getResources().getDimensionPixelOffset(
                                com.baidu.swan.apps.R.dimen.aiapps_keyboard_total_height);
                InlineInputV2Controller.getInstance().adjustPosition(top, this.height, keyboardTotalHeight,
                        cursorSpacing);
            }
        } else {
            // A "text" field without autofocus sends an event only when the system keyboard is
            // already open, reusing its current height; otherwise nothing is reported.
            if (InlineInputV2Controller.getInstance().isKeyboardShowing()) {
                JSONObject data = new JSONObject();
                try {
                    data.put("eventName", "showKeyboard");
                    data.put("keyboardHeight",
                            SwanAppUIUtils.px2dp(InlineInputV2Controller.getInstance().getKeyboardHeight()));
                } catch (JSONException ignore) {
                }
                invokeCallback(callbackId, new SwanApiResult(0, okMessage, data));
            }
        }
        return new SwanApiResult(0);
    }

    @BindApi
    public SwanApiResult hideKeyboard(@NonNull JSONObject params) {
        if (SwanApp.get() == null) {
            return new SwanApiResult(1001, "swan app is null");
        }

        // The type comes from this request, not from the inputType stored by showInput.
        String type = params.optString("type");

        InlineInputV2Controller.getInstance().hideSystemKeyboard();
        if (!TextUtils.equals(type, "text")) {
            // The next hide event of the custom keyboard is not reported
            if (InlineInputV2Controller.getInstance().isCustomKeyboardShowing()) {
                // Set only while the custom keyboard is visible, so that a dismissal will arrive
                // to clear the flag.
                pendingHide = true;
            }

            InlineInputV2Controller.getInstance().hideCustomKeyboard();
        }
        // Uses the option from the last showInput, because this request does not carry it.
        if (showConfirmBar) {
            InlineTextareaV2Controller.getInstance().dismissConfirmBar();
        }
        return new SwanApiResult(0);
    }

    /**
     * Runs an "input tap x y" shell command, for example "input tap 120.0 120.0", on the main
     * looper. The handler is created lazily from appContext, so showInput must have run first. An
     * IOException is only printed, and the command's exit status is never checked.
     */
    public final void simulateTap(float x, float y) {
        final float finalX = x;
        final float finalY = y;
        if (handler == null) {
            handler = new Handler(appContext.getMainLooper());
        }
        final Runnable runnable = new Runnable() {
            public void run() {
                String tap = "input tap " + finalX + " " + finalY;

                try {
                    Runtime.getRuntime().exec(tap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        handler.post(runnable);
    }

    /**
     * Posted to the main thread. It gives the current WebView focus, asks the input method to
     * attach to it, and then opens the custom keyboard for the stored inputType.
     */
    public final void refocusWebView() {
        // input field may be out of screen, so we need to refocus webview
        if (fragment == null) {
            return;
        }

        final Runnable refocusWebView = new Runnable() {
            public void run() {

                // Request focus on WebView
                WebView webView = (WebView) fragment.getWebViewContainer().getWebView().getCurrentWebView();
                if (!webView.hasFocus()) {
                    webView.requestFocus();
                }
                InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                try {
                    // focusIn is looked up by reflection because it is not public API; every
                    // failure is ignored, and the custom keyboard is shown either way.
                    imm.getClass().getMethod("focusIn", View.class).invoke(imm, webView);
                } catch (NoSuchMethodException e) {
                    // this is normal, no action required
                } catch (IllegalAccessException e) {
                    // this is normal, no action required
                } catch (InvocationTargetException e) {
                    // this is normal, no action required
                }
                InlineInputV2Controller.getInstance().showCustomKeyboard(inputType, keyboardListener);
            }
        };
        if (handler == null) {
            handler = new Handler(appContext.getMainLooper());
        }
        handler.post(refocusWebView);
    }
}
