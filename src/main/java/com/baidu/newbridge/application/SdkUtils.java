/*
 * Sets up the app's SDKs at startup from one entry point, initAllSdks, which the application calls
 * with itself. Most steps run in a fixed order on the calling thread. Most of them catch and print
 * their own exceptions, so one failing SDK does not stop the rest. The last group runs on a new
 * background thread: starting push, the FH security SDK, sharing, UfoSDK, the mini-app setup and
 * its pre-download. State is shared only through the SDK singletons set up here, and the global
 * account callback can run the account setup again later.
 */
package com.baidu.newbridge.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.baidu.android.common.util.DeviceId;
import com.baidu.crm.customui.loading.PageLoadingConfig;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.customui.loading.ViewLoadingConfig;
import com.baidu.crm.te.share.BAShareManager;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.PrivacyManger;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.thread.ThreadPoolManager;
import com.baidu.hybrid.HybridAPI;
import com.baidu.hybrid.HybridConfiguration;
import com.baidu.hybrid.common.EnvType;
import com.baidu.hybrid.context.HybridViewPreloader;
import com.baidu.hybrid.provider.ProviderManager;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.baidupush.PushListener;
import com.baidu.newbridge.baidupush.adapter.CardPush;
import com.baidu.newbridge.baidupush.adapter.CustomerPush;
import com.baidu.newbridge.baidupush.adapter.DataDailyPush;
import com.baidu.newbridge.baidupush.adapter.DirectEnquiryPush;
import com.baidu.newbridge.baidupush.adapter.IMPush;
import com.baidu.newbridge.baidupush.adapter.IntelligenceMatchPush;
import com.baidu.newbridge.baidupush.adapter.SystemRuleNoticePush;
import com.baidu.newbridge.baidupush.adapter.SystemStoreNoticePush;
import com.baidu.newbridge.baidupush.adapter.WxCardPush;
import com.baidu.newbridge.bnjs.UserInfoProvider;
import com.baidu.newbridge.mine.msgcenter.model.MsgType;
import com.baidu.newbridge.mine.pri.PrivacyRequest;
import com.baidu.newbridge.scan.manager.ScanManger;
import com.baidu.newbridge.utils.SpeechRSAUtil;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.nps.main.manager.Configurations;
import com.baidu.nps.main.manager.NPSManager;
import com.baidu.nps.pm.manager.NPSPackageManager;
import com.baidu.push.R;
import com.baidu.push.manager.BdPushManager;
import com.baidu.pyramid.runtime.multiprocess.AppProcessManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.searchbox.StartupCountStatsController;
import com.baidu.searchbox.cloudcontrol.CloudControlManager;
import com.baidu.searchbox.logsystem.basic.Loki;
import com.baidu.searchbox.player.BDPlayerConfig;
import com.baidu.searchbox.player.kernel.DumediaKernelFactory;
import com.baidu.searchbox.player.utils.DumediaUtils;
import com.baidu.searchbox.ruka.Ruka;
import com.baidu.sofire.ac.FH;
import com.baidu.spswitch.utils.Emotion;
import com.baidu.swan.apps.core.aps.preload.SwanAppPreDownload;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.baidu.swan.facade.requred.webview.SailorSoDownloadConfig;
import com.baidu.ubc.UBCIPCManager;
import com.baidu.ufosdk.UfoSDK;
import com.bun.miitmdid.core.JLibrary;

public class SdkUtils {

    /**
     * Reached only through startPreDownload, the last step of the background thread in
     * initAllSdks. Exceptions are printed and swallowed, so a failure here does not reach that
     * thread.
     */
    public static void preDownloadSwanApp() {
        try {
            SwanAppPreDownload.g("YOUR_SWAN_APP_KEY", "-1", "swan");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback keeps the given context for later reinitialization, so the caller should pass a
     * long-lived context; initAllSdks passes the application context. Only onNeedInitPassSdk adds
     * behaviour: it runs initSapiAccount again through reinitPassSdk. The login-status hook is
     * empty, and the logout hook only calls the base class.
     */
    public static void setupSapiCallback(final Context context) {
        GlobalCallback callback = new GlobalCallback() {
            @Override
            public void onLoginStatusChange() {
            }

            @Override
            public void onLogoutSuccess(SapiAccount account) {
                super.onLogoutSuccess(account);
            }

            @Override
            public void onNeedInitPassSdk() {
                reinitPassSdk(context);
            }
        };
        SapiAccountManager.setGlobalCallback(callback);
    }

    public static void initHybrid(Application application) {
        try {
            // Preloading is turned off before HybridAPI.init. The "user" provider is registered
            // only after init succeeds, and refreshComp runs last. This block catches Throwable
            // rather than Exception, so Errors such as a missing class are also printed and
            // swallowed.
            HybridViewPreloader.setEnabled(false);
            HybridConfiguration.Builder builder = new HybridConfiguration.Builder(application);
            builder.envType(EnvType.ONLINE);
            builder.scheme("aipurchase").appKey(application.getPackageName()).channel("crm-aicaigou");
            HybridAPI.init(application, builder.build());
            ProviderManager.addCustomerProvider("user", UserInfoProvider.class);
            HybridAPI.refreshComp();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each message type id to its push adapter. Returns null if any step throws, so callers
     * must check for null before calling start().
     */
    public static BdPushManager.Builder createPushBuilder(Application application) {
        try {
            BdPushManager.Builder builder = new BdPushManager.Builder();
            // initLifecycle is called here on the caller's thread, but start() is deferred to
            // initAllSdks' background thread. Each putBasePush ties one message type id to its
            // adapter, and the builder also gets the notification icon, sound, channel name and a
            // PushListener.
            builder.setActivityClass(MainFastActivity.class).setNotificationIcon(com.baidu.crm.app.aipurchase.R.drawable.app_icon).setAudio(R.raw.alert_message)
                    .setChannelName("爱采购卖家消息").setApplication(application)
                    .putBasePush(MsgType.BLKMessageType_IntelligenceMatch.getId(), new IntelligenceMatchPush())
                    .putBasePush(MsgType.BLKMessageType_DirectEnquiry.getId(), new DirectEnquiryPush())
                    .putBasePush(MsgType.BLKMessageType_DataDaily.getId(), new DataDailyPush())
                    .putBasePush(MsgType.BLKMessageType_b2bWxCard.getId(), new WxCardPush())
                    .putBasePush(MsgType.BLKMessageType_Card.getId(), new CardPush())
                    .putBasePush(MsgType.BLKMessageType_Communication.getId(), new IMPush())
                    .putBasePush(MsgType.BLKMessageType_Customer.getId(), new CustomerPush())
                    .putBasePush(MsgType.STORE_MESSAGE.getId(),  new SystemStoreNoticePush())
                    .putBasePush(MsgType.RULE_MESSAGE.getId(),  new SystemRuleNoticePush())
                    .setPushListener(new PushListener())
                    .initLifecycle();
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the push configuration throws.
        return null;
    }

    public static void initBaiduMap(Context context) {
        try {
            // The API key is decrypted at runtime. Both privacy agreements are set before
            // initialize, and the coordinate type is set after it, to GCJ02.
            SDKInitializer.setApiKey(SpeechRSAUtil.decrypt("hQsJn3l6GLWauHUqN3tZvV9Mtxksg5nH/KMvFngKFe44d3nTENY2wT48MdDg16qh8IHHDEN5KjFuUTRknNKhU2y4P42MDpCDrAysXS+Yo0eIZ4glmnLaRr0omuTV52SD6yUS5d7FSJMlWiHOmbUGI7HvT1JURYpSFrk9HEKLc/3="));
            SDKInitializer.setAgreePrivacy(context, true);
            LocationClient.setAgreePrivacy(true);
            SDKInitializer.initialize(context);
            SDKInitializer.setCoordType(CoordType.GCJ02);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initLokiAndRuka(Context context) {
        // On a low version, none of the Loki, Ruka or stats setup runs.
        if (APP.isLowVersion()) {
            return;
        }
        try {
            // When Loki.f accepts the value from AppProcessManager.b(), only Loki.e runs and the
            // rest of this method is skipped.
            if (Loki.f(AppProcessManager.b())) {
                Loki.e();
                return;
            }
            Loki.a(context);
            Loki.c(context);
            StartupCountStatsController.a();
            // UBCIPCManager and CloudControlManager run only when AppProcessManager.g() is true;
            // the two Ruka calls run either way.
            if (AppProcessManager.g()) {
                UBCIPCManager.a();
                CloudControlManager.b().h("0");
            }
            Ruka.b(context);
            Ruka.c(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initEmotion() {
        try {
            Emotion.init(APP.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initPlayer(Context context) {
        try {
            // The app context and environment are set before initCyber gets the device CUID. The
            // kernel factory is installed last.
            BDPlayerConfig.setAppContext(context);
            BDPlayerConfig.initEnv(APP.isDebug());
            DumediaUtils.initCyber(DeviceId.getCUID(context));
            BDPlayerConfig.setKernelFactory(new DumediaKernelFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initNps(Context context) {
        try {
            Configurations.Builder builder = new Configurations.Builder();
            builder.debug(APP.isDebug());
            // The third argument is passed as false. fetchNpsBundleInfo runs later on
            // ThreadPoolManager's pool, so it does not block startup, and this try/catch does not
            // cover an exception thrown there.
            NPSManager.getInstance().init(context, builder.build(), false);
            ThreadPoolManager.getInstance().execute(() -> fetchNpsBundleInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initMiitLibrary(Context context) {
        try {
            // Always uses the application context, even when given another context.
            JLibrary.InitEntry(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initPageLoading(NewBridgeApplication application) {
        PageLoadingConfig config = new PageLoadingConfig();
        // Width is the screen width minus 30dp. Height is width times 0.574, truncated. If
        // the width is 990, the height is (int) 568.26 = 568.
        config.errorImgWidth = ScreenUtil.getScreenWidth(application) - ScreenUtil.dp2px(30);
        config.errorImgHeight = (int) (config.errorImgWidth * 0.574f);
        int textBg = com.baidu.hybrid.R.drawable.page_data_loader_error;
        config.errorImgRes = textBg;
        int textColor = com.baidu.hybrid.R.color.page_data_loader_error_refresh_text_color;
        config.errorBtnTextColor = textColor;
        int textColorBg = com.baidu.hybrid.R.drawable.error_refreash_text_bg;
        config.errorBtnBackground = textColorBg;
        config.lottieAnimation = "lottie/lottie_loading_data.json";
        config.lottieImageAssetsFolder = "lottie/lottie_loading_data";
        int emptyImageId = com.baidu.hybrid.R.drawable.page_data_loader_empty;
        config.emptyImgRes = emptyImageId;
        // The empty-state image is 320dp wide by 144dp high, converted to pixels, and does not
        // depend on screen width.
        config.emptyImgHeight = ScreenUtil.dp2px(144);
        config.emptyImgWidth = ScreenUtil.dp2px(320);
        config.emptyBlackTextSize = 12;
        // The local named textSize holds a colour resource id, which is stored as
        // emptyBlackTextColor.
        int textSize = com.baidu.hybrid.R.color.page_data_loader_empty_text_color;
        config.emptyBlackTextColor = textSize;
        // Nothing in this method is guarded. An exception here leaves initAllSdks before its
        // background thread is created.
        PageLoadingView.setConfig(config);

        ViewLoadingConfig viewConfig = new ViewLoadingConfig();
        viewConfig.showProgress = true;
        // Only showProgress is set on the view-loading configuration.
        ViewLoading.setConfig(viewConfig);
    }

    public static void initSapi(Context context) {
        try {
            // The global callback is registered before the account manager is initialized, so the
            // callback is already in place while initialization runs.
            setupSapiCallback(context);
            initSapiAccount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initPrivacy(Context context) {
        // Every privacy event is forwarded unchanged to handlePrivacyPermission. This is not
        // guarded, and it is the first SDK step in initAllSdks.
        PrivacyManger.getInstance().setListener((s, value, requestCode) -> handlePrivacyPermission(s, value, requestCode));
    }

    public static void reinitPassSdk(Context context) {
        initSapiAccount(context);
    }

    public static void initSapiAccount(Context context) {
        // Has no try/catch of its own. Exceptions are caught when called from initSapi, but not
        // when reached through the onNeedInitPassSdk callback.
        SapiConfiguration config = new SapiConfiguration.Builder(context)
                .setProductLineInfo("aipurchase", "1", "YOUR_SAPI_APP_SIGN_KEY")
                .sofireSdkConfig("YOUR_SOFIRE_APP_KEY", "YOUR_SOFIRE_SECRET_KEY", 510005)
                .debug(true)
                .showBottomBack(false)
                .setShowCloseBtn(false)
                .customActionBar(true)
                .build();
        SapiAccountManager.getInstance().init(config);
    }

    public static void initShareSdk(Context context) {
        initBaiduShare(context);
    }

    public static void initScan() {
        try {
            ScanManger.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initSwanAppEntry(Application application) {
        setupSwanApp(application);
    }

    public static void initBaiduShare(Context context) {
        try {
            // WeChat friend sharing and timeline sharing are registered with the same app id, then
            // the share icon is set to the app icon.
            BAShareManager.shareToWeChatFriend(context, "YOUR_WECHAT_APP_ID");
            BAShareManager.shareToWeChatTimeLine(context, "YOUR_WECHAT_APP_ID");
            BAShareManager.setShareIconRes(com.baidu.crm.app.aipurchase.R.drawable.app_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setupSwanApp(Application application) {
        try {
            // onApplicationCreate must come before tryInitModules. loadSailorSoConfig is passed as
            // a Runnable to SwanAppUtils.f0 together with 3000.
            SwanAppInitHelper.onApplicationCreate(application);
            SwanAppInitHelper.tryInitModules();
            Runnable runnable = () -> loadSailorSoConfig();
            SwanAppUtils.f0(runnable, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPreDownload() {
        preDownloadSwanApp();
    }

    public static void fetchNpsBundleInfo() {
        NPSPackageManager.getInstance().fetchBundleInfo();
    }

    /**
     * The permission string chooses the report. "IMEI", "Mac地址", "OAID" and "AndroidID" send the
     * value, so ("OAID", v, 5) calls reportDeviceInfo("OAID", v). Any other name sends the request
     * code, calling reportPermission(name, 5). A new PrivacyRequest with a null argument is made
     * for each call.
     */
    public static void handlePrivacyPermission(String permission, String value, int requestCode) {
        // Device identifiers report their value, other permissions their request code
        if (StringUtil.isEqual(permission, "IMEI") || StringUtil.isEqual(permission, "Mac地址") || StringUtil.isEqual(permission, "OAID") || StringUtil.isEqual(permission, "AndroidID")) {
            new PrivacyRequest(null).reportDeviceInfo(permission, value);
        } else {
            new PrivacyRequest(null).reportPermission(permission, requestCode);
        }
    }
    public static void loadSailorSoConfig() {
        SailorSoDownloadConfig.a();
    }

    public static void initAllSdks(NewBridgeApplication application) {
        // application 为 null 直接 return
        if (application == null) {
            return;
        }

        // The current process name decides the WebView data directory below; a process that is not
        // the main one differs from the package name.
        String processName = ApkUtils.getCurrentProcessName();
        // WebView实现多进程隔离得在application里提前设置，因为在webview实例化之前
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !StringUtil.isEqual(application.getPackageName(), processName)) {
            WebView.setDataDirectorySuffix(processName);
        }

        final Context appContext = application.getApplicationContext();

        // The privacy listener is set first, so it is already in place when the SDKs below start.
        initPrivacy(appContext);

        initLokiAndRuka(appContext);

        initMiitLibrary(appContext);

        initHybrid(application);

        // The builder is created now but started in the background thread, and it may be null if
        // building it threw.
        final BdPushManager.Builder pushBuilder = createPushBuilder(application);

        initNps(appContext);

        initSapi(appContext);

        initPlayer(appContext);

        initEmotion();

        // The IM connection is not guarded here, so an exception from it ends initAllSdks before
        // the later steps run.
        IMSdkUtils.getInstance(appContext).connect();

        initBaiduMap(appContext);

        initScan();

        initPageLoading(application);

        // Uses the final appContext, the application and pushBuilder from this method.
        // pushBuilder.start, FH.init and UfoSDK.f are not guarded here. An exception in any of
        // them ends the thread and skips the steps after it, while share, mini-app and
        // pre-download catch their own exceptions.
        new Thread() {
            @Override
            public void run() {
                // A null builder means createPushBuilder failed, so push is skipped.
                if (pushBuilder != null) {
                    pushBuilder.start();
                }
                FH.init(appContext, "YOUR_SOFIRE_APP_KEY", "YOUR_SOFIRE_SECRET_KEY", new int[]{1, 100084});
                initShareSdk(appContext);

                UfoSDK.f(appContext);
                initSwanAppEntry(application);
                startPreDownload();
            }
        }.start();
    }

}
