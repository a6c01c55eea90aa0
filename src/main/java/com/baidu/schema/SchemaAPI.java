/*
 * Holds the services that scheme conversion depends on, and provides the conversion entry point.
 * init stores the configuration and bridges on a static singleton, starts the first database sync
 * and listens for config changes. applySchemaSwitch turns SchemeManagerService on or off from a
 * config value. convertScheme asks SchemeManagerService for a rewritten scheme. When the result is
 * marked for a server request, it shows a cover activity and blocks the calling thread in a nested
 * Looper.loop() until SchemeRequestTask reports back. Every static getter returns null, 0 or an
 * empty string until init has run.
 */
package com.baidu.schema;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.schema.bridge.RequestBridge;
import com.baidu.schema.bridge.SchemaRequestException;
import com.baidu.schema.bridge.TemplateBridge;
import com.baidu.schema.statistics.SchemaOpenModel;
import com.baidu.schema.ui.RequestServiceCoverActivity;
import com.baidu.schema.utils.JsonUtil;
import com.baidu.tuan.core.configservice.ConfigChangeListener;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonElement;

/**
 *
 * SchemaService对外的api
 */

public class SchemaAPI {

    /**
     * Static singleton created by init; SchemeManagerService.getInstance reads its context through
     * getContext.
     */
    public static SchemaAPI instance;

    /**
     * Set to true when init creates the singleton; init uses it to decide whether to start the
     * default sync and register the config listener.
     */
    public static boolean justCreated = false;

    public String appId;

    public int versionCode;

    public Context context;

    public ConfigService configService;

    public StatisticsService statisticsService;

    public TemplateBridge templateBridge;

    public RequestBridge requestBridge;

    public SchemaAPI() {

    }

    public static ConfigService getConfigService() {
        if (instance == null || instance.configService == null) {
            return null;
        }
        return instance.configService;
    }

    public static Context getContext() {
        return instance == null ? null : instance.context;
    }

    public static int getVersionCode() {
        return instance == null ? 0 : instance.versionCode;
    }

    public static String getAppId() {
        return instance == null ? "" : instance.appId;
    }

    public static RequestBridge getRequestBridge() {
        if (instance == null || instance.requestBridge == null) {
            return null;
        }
        return instance.requestBridge;
    }

    public static StatisticsService getStatisticsService() {
        if (instance == null || instance.statisticsService == null) {
            return null;
        }
        return instance.statisticsService;
    }

    public static TemplateBridge getTemplateBridge() {
        if (instance == null || instance.templateBridge == null) {
            return null;
        }
        return instance.templateBridge;
    }

    public static void init(SchemaConfiguration configuration,
                            StatisticsService statisticsService, ConfigService configService, TemplateBridge templateBridge,
                            RequestBridge requestBridge) {
        // A null configuration returns at once and leaves any existing singleton untouched.
        if (configuration == null) {
            return;
        }
        if (instance == null) {
            justCreated = true;
            instance = new SchemaAPI();
        }
        // These fields are overwritten on every call, so a second init replaces the context and
        // bridges of the existing instance.
        instance.context = configuration.context;
        instance.appId = configuration.appId;
        instance.versionCode = configuration.versionCode;
        instance.statisticsService = statisticsService;
        instance.configService = configService;
        instance.templateBridge = templateBridge;
        instance.requestBridge = requestBridge;
        if (justCreated) {
            // true selects SchemeDefaultDataBaseRun, which opens an already present local database
            // or the bundled default instead of checking for a download.
            SchemeManagerService.getInstance().startSyncThread(true);
            // The "*" key subscribes to every config change, and each change re-reads schemaSwitch
            // through applySchemaSwitch.
            instance.configService.addListener("*", new ConfigChangeListener() {
                @Override
                public void onConfigChange(String key, JsonElement oldValue, JsonElement newElement) {
                    Log.d("srcomp_schema", "config service has changed, notify schema behavior.");
                    applySchemaSwitch();
                }
            });
        }
    }

    public static void applySchemaSwitch() {
        // A missing ConfigService, a missing sqliteUrlData object or a missing key all give 0. For
        // example, before any config arrives, schemaSwitch reads as 0 and setEnabled(false) runs.
        int schemaSwitchValue = getConfigService() == null ? 0
                : JsonUtil.getInt(getConfigService().getJsonObject("sqliteUrlData"), "schemaSwitch", 0);
        if (schemaSwitchValue == 1) {
            SchemeManagerService.getInstance().setEnabled(true);
            // false runs SchemeDataBaseRun, which compares the server's file md5 with the local
            // database and may download a full or patch package.
            SchemeManagerService.getInstance().startSyncThread(false);
            Log.d("srcomp_schema_sid", "schemaSwitch is 1");
        } else {
            Log.d("srcomp_schema_sid", "schemaSwitch is 0");
            SchemeManagerService.getInstance().setEnabled(false);
        }
    }

    /**
     * 转换scheme，命中需请求服务的规则时阻塞等待请求结果
     *
     * @param originUrl 原始scheme
     * @return 转换后的scheme
     */
    public static String convertScheme(String originUrl, boolean enableCloseWithoutRequest) {
        String scheme = originUrl;
        try {
            // When the service is disabled, the original URL is returned unchanged by the final
            // return.
            if (SchemeManagerService.getInstance().isEnabled()) {
                Log.d("srcomp_schema_operate", "old scheme :" + scheme);
                SchemaOpenModel.getInstance().openType = 1;
                boolean cmdHit = false;
                Object o = SchemeManagerService.getInstance().convertScheme(scheme);
                // SchemeManagerService signals that a rule needs a server request by wrapping the
                // converted scheme in a one-element String[]; a plain String means no request.
                if (o instanceof String[]) {
                    cmdHit = true;
                    String o2[] = (String[]) o;
                    scheme = o2[0];
                } else {
                    scheme = (String) o;
                }
                Log.d("srcomp_schema_operate", "new scheme :" + scheme);
                // StringBuffer's synchronized methods matter here because the request callback
                // replaces the contents from another thread. A null scheme starts the buffer
                // empty.
                final StringBuffer buffer = new StringBuffer(scheme == null ? "" : scheme);
                // The blocking request path runs only for a bridge-flagged result, and only when a
                // RequestBridge has been registered.
                if (cmdHit && SchemaAPI.getRequestBridge() != null) {
                    try {
                        // The stored context must be an Application for this cast.
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // non-activity context.
                        Application app = (Application) SchemaAPI.getContext();
                        if (app != null) {
                            Intent intent = new Intent(app, RequestServiceCoverActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            app.getBaseContext().startActivity(intent);
                        }
                        // 请求结束后向主线程发消息，通过抛出异常退出下面的Looper.loop()
                        final Handler handler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                Log.d("srcomp_schema_operate", "*****service bridge schema: " + buffer.toString());
                                throw new SchemaRequestException();
                            }
                        };
                        // The request is posted to a fresh HandlerThread, so it can wait on its
                        // latch without blocking the thread that runs the nested loop below.
                        HandlerThread handlerThread = new HandlerThread("sub-thread");
                        handlerThread.start();
                        Handler subHandler = new Handler(handlerThread.getLooper());
                        subHandler.post(new SchemeRequestTask(scheme, buffer, handler));
                        // Runs the calling thread's looper until the main-thread handler throws.
                        // That exit works only when the caller is the main thread, because the
                        // handler is bound to the main looper. The thrown exception lands in the
                        // catch below, and execution continues with the broadcast.
                        Looper.loop();
                    } catch (Throwable th) {

                    }
                }

                // The finish broadcast is sent on every enabled path, whether or not a request was
                // made.
                if (getContext() != null) {
                    Intent intent = new Intent("com.baidu.schema.ACTION_FINISH");
                    getContext().sendBroadcast(intent);
                }
                // The buffer holds the request result, the task's scheme after a failure, or the
                // converted scheme when no request ran.
                return buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("srcomp_schema_operate", "change scheme failed! " + e);
        }
        // Reached when conversion is disabled or an exception escaped; scheme may already hold the
        // converted value if the exception came after conversion.
        return scheme;
    }
}
