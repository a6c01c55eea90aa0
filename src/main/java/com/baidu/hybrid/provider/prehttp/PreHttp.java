/*
 * Starts a component page's declared requests as soon as its Intent is known, before the page
 * itself asks for them. checkAndRun returns silently on any missing piece: the feature is off,
 * there is no bridge, no intent or data URI, an empty or http(s) scheme, no "prehttpv2" provider,
 * no resolved component and page, or a page that needs login while the user is logged out.
 * Otherwise it parses the page's pre-http list into calls and sends each through the bridge to
 * that provider. The same enabled flag also gates matching and clearing in PreHttpBaseAction.
 */
package com.baidu.hybrid.provider.prehttp;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.context.HybridBridge;
import com.baidu.hybrid.provider.ProviderManager;
import com.baidu.hybrid.provider.prehttp.parse.PreHttpParser;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreHttp implements NoProguard {
    public static final String SERVICE_NAME = "prehttpv2";

    private static final String TAG = "PreHttp";

    public static void checkAndRun(Intent intent) {
        if (!isEnabled()) {
            return;
        }
        HybridBridge bridge = HybridBridge.instance();
        if (bridge == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        // startsWith("http") also rejects "https", so only non-web schemes go on to component
        // resolution.
        if (TextUtils.isEmpty(scheme) || scheme.startsWith("http")) {
            return;
        }
        ProviderManager providerManager = ProviderManager.instance();
        if (providerManager == null || providerManager.getProvider(SERVICE_NAME) == null) {
            return;
        }

        Pair<Component, CompPage> pair = CompUtils.resolveComponent(intent, null);
        if (pair == null || pair.first == null || pair.second == null) {
            return;
        }

        Component comp = pair.first;
        CompPage page = pair.second;
        if (page.needLogin()) {
            if (!ServiceManager.instance().configService().account().isLogin) {
                return;
            }
        }

        JSONArray preHttpArray = page.getPreHttpSafeCopy();
        if (preHttpArray == null) {
            return;
        }

        // Runs before any call is issued, so the cookie already reflects the current login state
        // when the preload requests go out.
        comp.updateStoken2Cookie(ServiceManager.instance().configService().account().isLogin);

        try {
            // 也有可能解析不到内容
            List<JSONObject> calls = PreHttpParser.parse(comp, page, preHttpArray, intent);
            if (calls != null && calls.size() > 0) {
                for (JSONObject call : calls) {
                    // Each call has its own try, so a failing call is only logged and the rest
                    // still run; parse errors reach the outer catch instead. No container is
                    // passed here, and PreHttpBaseAction takes its preload branch only when
                    // container and callback are both null.
                    try {
                        bridge.callNative(null, SERVICE_NAME, call.getString("action"), call, comp, page.getName(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "PreHttp failed! " + e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (PreHttp.shouldShowDebugInfo()) {
                PreHttp.showDebugInfo("PreHttp parse failed! " + e.getMessage());
            }
        }
    }

    /**
     * volatile, so a value written by setEnabled is seen by checks on any other thread without
     * locking.
     */
    private static volatile boolean sEnabled = false;

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        PreHttp.sEnabled = enabled;
    }

    public static boolean shouldShowDebugInfo() {
        return DcpsEnv.isDebug();
    }

    /**
     * The toast uses the application context and is skipped when no Application is available.
     */
    public static void showDebugInfo(String msg) {
        Application application = HybridAPI.getApplication();
        if (application != null) {
            Toast.makeText(application, msg, Toast.LENGTH_LONG).show();
        }
    }
}
