/*
 * Routes calls from page JavaScript to native action providers and sends results back into the
 * container's WebView. The string-based callNative reads either a "callNative" envelope
 * (asynchronous, with service and action under "cmd") or a raw JSON command (synchronous). It may
 * swap an http service for prehttpv2, and it substitutes the shared FakeComponent when no
 * component is given, before handing off to the typed overload. That overload records the call in
 * the page-landed monitor, authorizes it through the HybridSecurity set by init, then runs the
 * provider either synchronously or asynchronously; asynchronous results return through callbackJS
 * on the main thread. init must run first, since instance() is null until then.
 */
package com.baidu.hybrid.context;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.provider.ActionNotExistException;
import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.ProviderManager;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.provider.monitor.models.JSInterfaceData;
import com.baidu.hybrid.provider.prehttp.PreHttp;
import com.baidu.hybrid.security.ActionPermissionsException;
import com.baidu.hybrid.security.HybridSecurity;
import com.baidu.hybrid.security.VersionNotFoundException;
import com.baidu.hybrid.service.JsbPreloadManager;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.hybrid.utils.ThreadUtils;
import com.baidu.tuan.core.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责JS与native间的交互。
 */
public class HybridBridge {
    private static final String CALL_NATIVE = "callNative";
    private static final String TAG = "comp_hybridbridge";
    /**
     * Single shared bridge, created by the first init call and null until then.
     */
    private static HybridBridge instance;

    /**
     * Authorization policy, replaced on every later init call; while it is null, auth returns
     * false and callNative refuses calls.
     */
    private HybridSecurity security;

    private AtomicInteger sequence = new AtomicInteger();

    private HybridBridge(HybridSecurity security) {
        this.security = security;
    }

    /**
     * The first call creates the singleton; later calls keep the same instance and only swap the
     * security object, so code already holding the bridge sees the new policy.
     */
    public static void init(HybridSecurity security) {
        if (instance == null) {
            instance = new HybridBridge(security);
        } else {
            instance.security = security;
        }
    }

    public static HybridBridge instance() {
        return instance;
    }

    /**
     * Returns false instead of throwing when no security is set or when its auth throws; in that
     * case the exception is only printed.
     */
    public boolean auth(Component comp, String service, String action) {
        if (security != null) {
            try {
                return security.auth(comp, service, action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 解析JS传来的调用命令，再分发到对应的native能力
     */
    public NativeResponse callNative(HybridContainer container, String json,
            JSONObject jsonArgs, Component comp, String compid) throws ActionNotExistException, ActionPermissionsException,
            VersionNotFoundException, JSONException {
        String service;
        String action;
        boolean isSync;
        // A "callNative" call carries its command in jsonArgs.cmd and is answered later through a
        // key (asynchronous). Any other string is itself the JSON command and is answered inline
        // (synchronous). A missing field raises JSONException.
        if (CALL_NATIVE.equals(json)) {
            JSONObject jsonCmd = jsonArgs.getJSONObject("cmd");
            service = jsonCmd.getString("service");
            action = jsonCmd.getString("action");
            isSync = false;
        } else {
            JSONObject jsonOut = new JSONObject(json);
            service = jsonOut.getString("service");
            action = jsonOut.getString("action");
            isSync = true;
        }

        // 页面配置了预请求时改用prehttpv2服务
        if (("http".equals(service) || "newHttp".equals(service)) && comp != null && !TextUtils.isEmpty(compid)) {
            // The switch needs a non-null component, a non-empty compid, a matching page, PreHttp
            // enabled, a registered prehttpv2 provider and a non-empty preHttp array; if any is
            // missing, the original service is kept.
            CompPage compPage = comp.getPage(compid);
            if (compPage != null) {
                if (PreHttp.isEnabled()) {
                    if (ProviderManager.instance() != null && ProviderManager.instance().getProvider("prehttpv2") != null) {
                        JSONArray array = compPage.getPreHttp();
                        if (array != null && array.length() > 0) {
                            service = "prehttpv2";
                        }
                    }
                }
            }
        }

        // Without a real component, the shared FakeComponent is reset and given this compid so the
        // typed overload can still authorize the call; that overload handles it specially and
        // hides it from the provider.
        if (comp == null) {
            FakeComponent comp1 = FakeComponent.instance();
            comp1.resetComp();
            comp1.setCompid(compid);
            NativeResponse response = callNative(container, service, action, jsonArgs,
                    comp1, compid, isSync);
            return response;
        } else {
            NativeResponse response = callNative(container, service, action, jsonArgs, comp,
                    compid, isSync);
            return response;
        }
    }

    /**
     * Delivers a response by evaluating BNJS.callBackJs with the response text and the page's
     * callback key. The work is posted to the main thread, and a null container makes it return
     * before posting.
     */
    public void callbackJS(final HybridContainer container, final NativeResponse resp,
            final String key) {
        if (container == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the page may be destroyed between
                // posting and running; in that case the result is dropped with a warning.
                if (!container.checkLifecycle()) {
                    Log.w(TAG, "callbackJS:cannot access WebView now, probably already destroyed..");
                    return;
                }

                if (container.getWebView() != null) {
                    container.getWebView().loadJavasctiptCode(
                            "javascript:BNJS.callBackJs(" + resp.toString() + ", '" + key + "')");
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * With an empty scriptName or "bnjs/jsb.js", builds the bridge script from the two locally
     * configured code strings joined by ";". Any other name is read as an asset file and loaded as
     * a javascript: URL.
     */
    public void injectJavascript(final HybridContainer container, String scriptName) {
        InputStream in = null;
        try {
            if (TextUtils.isEmpty(scriptName) || "bnjs/jsb.js".equals(scriptName)) {
                CompConfigService configService = ServiceManager.instance().configService();
                final String injectJs = configService.getLocalString("jsCode", "") + ";"
                        + configService.getLocalString("jsCodeExternal", "");
                // The weak reference keeps a pending preload callback from holding a closed
                // container alive; the callback returns quietly once the container has been
                // collected.
                final WeakReference<HybridContainer> reference = new WeakReference<>(container);
                JsbPreloadManager.getInstance().getJsbPreData(container == null ? null : container.getComp(),
                        container == null ? null : container.getCompPage(), new JsbPreloadManager.PreloadJSCallback() {
                            @Override
                            public void callback(String preloadJS) {
                                HybridContainer container = reference.get();
                                if (container == null) {
                                    return;
                                }
                                // The preload data is prepended, so it runs before the configured
                                // bridge code; the same preload text is also handed to the monitor
                                // as page params.
                                container.getWebView().loadUrl(preloadJS + injectJs);
                                PageLandedMonitor monitor = container.getPageLandedMonitor();

                                if (monitor != null) {
                                    monitor.setPageParams(preloadJS);
                                }
                            }
                        });
            }else {
                in = DcpsEnv.getContext().getAssets().open(scriptName);
                String scriptContent = StreamUtils.copyStreamToString(in);
                container.getWebView().loadUrl("javascript:" + scriptContent);
            }
        } catch (IOException e) {
            Log.e(TAG, "inject script:'" + scriptName + "' failed", e);
        } finally {
            StreamUtils.closeQuietly(in);
        }

    }

    /**
     * Runs script text in the container's WebView on the main thread. The container is checked
     * both before posting and again inside the runnable, and errors while loading are logged, not
     * thrown.
     */
    public void loadJavascript(final HybridContainer container, final String javaScript) {
        if (Log.isLoggable(3)) {
            Log.d(TAG, "loadJavascript:" + javaScript);
        }

        if (container == null || !container.checkLifecycle() || javaScript == null) {
            Log.w(TAG, "loadJavascript:cannot access WebView now, probably already destroyed..");
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!container.checkLifecycle() || container.getWebView() == null) {
                        Log.w(TAG,
                                "loadJavascript:cannot access WebView now, probably already destroyed..");
                        return;
                    }
                    String js = javaScript;
                    // Only the prefix "javascript" is tested, so text already starting with
                    // "javascript:" passes unchanged, while "a()" becomes "javascript:a()".
                    if (!js.startsWith("javascript")) {
                        js = "javascript:" + javaScript;
                    }

                    container.getWebView().loadUrl(js);
                } catch (Exception e) {
                    Log.e(TAG, "loadJavascript failed..", e);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * 调用native能力，在JS Native中使用
     */
    public NativeResponse callNative(HybridContainer container, String service, String action,
            JSONObject jsonArgs, Component comp, String compid, boolean isSync) throws ActionNotExistException, ActionPermissionsException,
            VersionNotFoundException, JSONException {
        // 记录页面调用的action
        PageLandedMonitor pageLandedMonitor = container == null ? null : container
                .getPageLandedMonitor();
        JSInterfaceData jsInterfaceData = null;
        // Services whose name contains "http" in any letter case are not recorded, so
        // jsInterfaceData stays null for them and every later setResponse is skipped.
        if (pageLandedMonitor != null && service != null
                && !service.toLowerCase().contains("http")) {
            jsInterfaceData = pageLandedMonitor.addInvokedAction(service, action, jsonArgs);
        }

        try {
            // A FakeComponent's compid is rewritten to "__" plus its ID before authorization, so
            // security sees that form rather than the caller's compid.
            if (comp instanceof FakeComponent) {
                ((FakeComponent) comp).setCompid("__" + ((FakeComponent) comp).getID());
            }

            // The provider is looked up before authorization but used only after the check passes.
            ActionProvider provider = ProviderManager.instance().getProvider(service);
            // With no security or a failed auth, the only call let through is account.getAccount
            // from a FakeComponent, answered directly as {"isLogin":true|false}; every other call
            // raises ActionPermissionsException.
            if (security == null || !security.auth(comp, service, action)) {
                if (comp instanceof FakeComponent && "account".equals(service)
                        && "getAccount".equals(action)) {
                    NativeResponse result = NativeResponse.success("{\"isLogin\":"
                            + ServiceManager.instance().configService().account().isLogin + "}");
                    if (jsInterfaceData != null) {
                        jsInterfaceData.setResponse(result);
                    }
                    return result;
                }

                throw new ActionPermissionsException(service, action);
            }

            // Providers never receive the FakeComponent; they get null instead.
            if (comp instanceof FakeComponent) {
                comp = null;
            }

            if (provider != null) {
                // Synchronous calls return the provider's response directly after recording it.
                if (isSync) {
                    if (Log.isLoggable(3)) {
                        Log.d(TAG, "callNative:" + service + "." + action + " [comp:"
                                + (comp != null ? comp.getID() : "") + "." + compid + "] [args:"
                                + jsonArgs + "]");
                    }

                    NativeResponse result = provider.execSync(container, action, jsonArgs, comp,
                            compid);
                    if (jsInterfaceData != null) {
                        jsInterfaceData.setResponse(result);
                    }
                    return result;
                }

                // Asynchronous calls need jsonArgs to hold a "key" string and an "args" object, or
                // JSONException is thrown. callbackJS hands the key back so the page can match the
                // result to its request.
                final String key = jsonArgs.getString("key");
                final JSONObject args = jsonArgs.getJSONObject("args");

                // Only for the "prehttp" service, the activity intent's "_sequence" long (-1 when
                // absent) is added to args before the provider sees them.
                if (service.equals("prehttp") && container != null
                        && container.getActivityContext() != null
                        && container.getActivityContext().getIntent() != null) {
                    args.put("_sequence",
                            container.getActivityContext().getIntent()
                                    .getLongExtra("_sequence", -1));
                }

                // The callback holds the container weakly, so a slow provider does not keep a
                // closed page alive.
                final WeakReference<HybridContainer> hybridContainerWeakRef =
                        new WeakReference<>(container);

                if(Log.isLoggable(3)) {
                    Log.d(TAG, "callNative:" + service +"." + action + "async [comps:"
                            + (comp == null ? "" : comp.getID()) + "." + compid + "] [args:" +
                            args + "]");
                }

                final JSInterfaceData jsInterfaceData2 = jsInterfaceData;
                final Component finalComp = comp;
                provider.exec(container, action, args, comp, compid,
                        new BaseAction.AsyncCallback() {

                            @Override
                            public void callback(NativeResponse result) {
                                // The response is recorded even when the page is already gone,
                                // because recording happens before the container check.
                                if (jsInterfaceData2 != null) {

                                    jsInterfaceData2.setResponse(result);

                                }

                                HybridContainer container =
                                        hybridContainerWeakRef.get();
                                if (container == null || !container.checkLifecycle()) {
                                    Log.w(TAG, "callNative callback:cannot access WebView now, probably already destroyed..");
                                    return;
                                }

                                if(Log.isLoggable(3)) {

                                    Log.d(TAG, "callback:" + service + "." + action
                                            + " [comps:"
                                            + (finalComp == null ? "" : finalComp.getID())
                                            + "." + compid + "]");
                                }

                                // callbackJS posts again to the main thread and checks the
                                // lifecycle once more there.
                                callbackJS(container, result, key);
                            }

                        });
            } else {
                throw new ActionNotExistException(String.format(
                        "No suitable service: %1$s, %2$s", service, action));
            }
        } catch (ActionNotExistException e) {
            // Each failure is recorded with a code and then rethrown: 2 for a missing service, 1
            // for permission or version errors, and -1 for anything else.
            if (jsInterfaceData != null) {
                jsInterfaceData.setResponse(NativeResponse.fail(2, e.getMessage()));
            }
            throw e;
        } catch (ActionPermissionsException e) {
            if (jsInterfaceData != null) {
                jsInterfaceData.setResponse(NativeResponse.fail(1, e.getMessage()));
            }
            throw e;
        } catch (VersionNotFoundException e) {
            if (jsInterfaceData != null) {
                jsInterfaceData.setResponse(NativeResponse.fail(1, e.getMessage()));
            }
            throw e;
        } catch (Exception e) {
            if (jsInterfaceData != null) {
                jsInterfaceData.setResponse(NativeResponse.fail(-1, e.getMessage()));
            }
            throw e;
        }

        // Reached only after an asynchronous dispatch; the real result reaches the page later
        // through callbackJS.
        return NativeResponse.success();
    }

    /**
     * 异步调用native能力，结果通过回调返回
     */
    public void callNative(HybridContainer container, String service, String action,
            JSONObject jsonArgs, Component comp, String compid, BaseAction.AsyncCallback call)
            throws ActionNotExistException, ActionPermissionsException, VersionNotFoundException,
            JSONException {
        // Variant for native callers. It authorizes like the typed overload but makes no
        // FakeComponent exception and records nothing, and it passes jsonArgs and the caller's
        // callback to the provider unchanged.
        try {
            ActionProvider provider = ProviderManager.instance().getProvider(service);
            if (security == null || !security.auth(comp, service, action)) {
                throw new ActionPermissionsException(service, action);
            }
            if (provider != null) {
                provider.exec(container, action, jsonArgs, comp, compid, call);
            } else {
                throw new ActionNotExistException(String.format(
                        "No suitable service: %1$s, %2$s", service, action));
            }
        } finally {
            // This log line runs whether the dispatch succeeds or throws.
            android.util.Log.d("bnjs", "callNative");
        }

    }
}
