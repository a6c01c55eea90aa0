package com.baidu.hybrid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.compmanager.CompManager;
import com.baidu.hybrid.config.CompConfigService;
import com.baidu.hybrid.context.HybridBridge;
import com.baidu.hybrid.context.HybridView;
import com.baidu.hybrid.context.HybridViewPreloader;
import com.baidu.hybrid.context.SslExceptionListener;
import com.baidu.hybrid.provider.ProviderManager;
import com.baidu.hybrid.provider.account.GenStokenCallBack;
import com.baidu.hybrid.scheme.SchemaRequestBridgeImpl;
import com.baidu.hybrid.scheme.SchemaTemplateBridgeImpl;
import com.baidu.hybrid.security.HybridSecurity;
import com.baidu.hybrid.service.JSBUpdateManager;
import com.baidu.hybrid.service.JsbPreloadManager;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.schema.SchemaAPI;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;

/**
 * Entry of the hybrid engine: the host app calls init once with its configuration; the engine's
 * pages read the configuration, the trusted hosts and the online config through here.
 */
public class HybridAPI {
    private static final String TAG = "HybridAPI";

    private static Application application;
    private static HybridConfiguration configuration;
    private static GenStokenCallBack stoken;
    private static SslExceptionListener sslExceptionListener;
    private static volatile boolean preloadJsbEnv;

    /** Sets up the environment, the services, the JS providers and (when configured) scheme mapping. */
    public static void init(Application app, HybridConfiguration config) {
        application = app;
        configuration = config;
        DcpsEnv.init(app, config.envType, config.appKey);
        DcpsEnv.init(config);
        ServiceManager.init(app);
        ProviderManager.init(null);
        CompConfigService configService = ServiceManager.instance().configService();
        if (configService != null) {
            // The app's page scheme, where installed components live and where packages are
            // downloaded and assembled.
            configService.setLocal("scheme", config.scheme);
            configService.setLocal("comp_internal_install_dir", new File(app.getFilesDir(), "comps").getAbsolutePath());
            configService.setLocal("comp_external_install_dir", new File(app.getCacheDir(), "comps_tmp").getAbsolutePath());
            configService.setLocal("remapNuomiCity", config.remapNuomiCity);
            if (!TextUtils.isEmpty(config.selectedCitycode)) {
                configService.setLocal("selectedCityCode", config.selectedCitycode);
            }
        }
        // The bridge answers pages under the online security rules; the bridge script comes from
        // the assets or a downloaded update.
        HybridBridge.init(new HybridSecurity(configService));
        JSBUpdateManager.checkUpdated();
        // Scheme mapping runs only when the host app configured it.
        SchemaAPI.init(config.schemaConfiguration, ServiceManager.instance().statisticsService(), configService,
                new SchemaTemplateBridgeImpl(), new SchemaRequestBridgeImpl());
    }

    /** Fetches the online config, then syncs the components it names. */
    public static void refreshComp() {
        ServiceManager sm = ServiceManager.instance();
        if (sm == null) {
            return;
        }
        final CompManager compManager = sm.compManager();
        CompConfigService configService = sm.configService();
        if (configService == null) {
            if (compManager != null) {
                compManager.refreshComp();
            }
            return;
        }
        configService.refresh(new ConfigService.RefreshListener() {
            @Override
            public void onRefreshComplete(boolean success) {
                if (compManager != null) {
                    compManager.refreshComp();
                }
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static HybridConfiguration getConfiguration() {
        return configuration;
    }

    public static GenStokenCallBack getStoken() {
        return stoken;
    }

    public static SslExceptionListener getSslExceptionListener() {
        return sslExceptionListener;
    }

    public static boolean isHttpsEnabled() {
        return DcpsEnv.isHttpsEnabled();
    }

    /**
     * Whether pages of this host may use the bridge: the hosts of the engine's page URLs
     * ("component" of the app's scheme, "internal"), the engine's own host, or one listed in the
     * online config "hostlist".
     */
    public static boolean isHostExist(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if ("component".equals(host) || "internal".equals(host)) {
            return true;
        }
        try {
            String own = android.net.Uri.parse(DcpsEnv.getHost()).getHost();
            if (host.equalsIgnoreCase(own)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        ServiceManager sm = ServiceManager.instance();
        CompConfigService cs = sm == null ? null : sm.configService();
        JsonArray hosts = cs == null ? null : cs.getJsonArray("hostlist");
        if (hosts != null) {
            for (JsonElement e : hosts) {
                String h = e.isJsonPrimitive() ? e.getAsString() : null;
                if (h != null && (host.equalsIgnoreCase(h) || h.startsWith(".") && host.endsWith(h))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A value of the online config as org.json JSONObject or JSONArray; null when absent. */
    public static Object getConfigData(String key, Class<?> clazz) {
        ServiceManager sm = ServiceManager.instance();
        CompConfigService cs = sm == null ? null : sm.configService();
        if (cs == null) {
            return null;
        }
        try {
            if (clazz == JSONArray.class) {
                JsonArray a = cs.getJsonArray(key);
                return a == null ? null : new JSONArray(a.toString());
            }
            if (clazz == JSONObject.class) {
                com.google.gson.JsonObject o = cs.getJsonObject(key);
                return o == null ? null : new JSONObject(o.toString());
            }
            return cs.getObject(key, clazz);
        } catch (Exception e) {
            Log.w(TAG, "config " + key + ": " + e);
            return null;
        }
    }

    /** Text of an asset of the host app; null when it cannot be read. */
    public static String getJavaScriptFromAsssets(String path) {
        if (application == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = application.getAssets().open(path);
            return StreamUtils.copyStreamToString(in);
        } catch (Exception e) {
            Log.w(TAG, "asset " + path + ": " + e);
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /** Builds the web view of the page the intent opens ahead of its Activity. */
    public static void preload(Activity activity, Intent intent) {
        HybridViewPreloader.preload(activity, intent);
    }

    public static HybridView consumePreloadHybridView() {
        return HybridViewPreloader.get();
    }

    /** Prepares the bridge script values (device, env, account, location) for the page of the intent. */
    public static void preloadJSBEnv(Intent intent) {
        updateJsbString(intent, null, true);
    }

    public static void updateJsbString(Intent intent, Bundle urlParams, boolean preload) {
        JsbPreloadManager.getInstance().updateJsbString(intent, urlParams);
        preloadJsbEnv = preload;
    }

    public static boolean isPreloadJsbEnv() {
        return preloadJsbEnv;
    }

    public static void resetPreloadJsbEnv() {
        preloadJsbEnv = false;
    }
}
