/*
 * Gathers the mini-app runtime's pluggable capabilities behind static getters, each returning an
 * implementation of an adaptation or ioc interface so that callers depend on the interface type
 * rather than on a concrete class. The method bodies take three shapes: a fresh object built with
 * new on each call, an object obtained from some class's getInstance method, or a DEFAULT constant
 * that all callers share. Nearly all getters carry the pyramid Inject annotation, some with force
 * set to false. The two Android accessors carry none and simply forward to AppRuntime. No getter
 * reads state from this class or calls another getter, so they can be called in any order.
 */
package com.baidu.swan.apps.ioc;

import android.app.Application;
import android.content.Context;

import com.baidu.newbridge.application.swan.SwanAppLocation_Factory;
import com.baidu.newbridge.application.swan.SwanAppMap_Factory;
import com.baidu.newbridge.application.swan.SwanAppPayment_Factory;
import com.baidu.newbridge.application.swan.SwanAppScanCode_Factory;
import com.baidu.newbridge.application.swan.SwanAppSocialShare_Factory;
import com.baidu.newbridge.application.swan.SwanAppZidManager_Factory;
import com.baidu.newbridge.application.swan.UbcStat_Factory;
import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.adaptation.implementation.DefaultExceptionUploadManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultExternalTransferStats;
import com.baidu.swan.apps.adaptation.implementation.DefaultFontSizeConfig;
import com.baidu.swan.apps.adaptation.implementation.DefaultISwanAppBlinkImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipChecker;
import com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipDispatcher;
import com.baidu.swan.apps.adaptation.implementation.DefaultLandscapeDeviceConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultOpenUrlDecoratorImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultQRCodeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSensitiveDeviceInfoImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSmartLaunchTracer;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppAdQuickAppShortcut;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBgMusicPlayer;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBrotliDecrypt;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppChooseMediaCompressImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCloudRequestImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCommonParamImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppDocumentImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFavor;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFeedbackImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppGuideImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHistoryImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostDownloadManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostEvent;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLifecycleImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLogManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLogSystem;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppMessenger;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppNightModeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPerformanceImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPrefetchImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPreloadImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPushIdImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppResourceRelease;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppRuntimeConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppSettingsPageExt;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppShareConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppShortCutImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppSoManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppTeenModeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppVrVideoPlayerImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanCeresStatistic;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanDisplayImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanGameCenterImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanOpenAppConfig;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanRealNameVerifyImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanTTSEventManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanWebViewInspect;
import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppNightMode;
import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppTeenMode;
import com.baidu.swan.apps.adaptation.interfaces.IBdtls;
import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;
import com.baidu.swan.apps.adaptation.interfaces.IFontSizeConfig;
import com.baidu.swan.apps.adaptation.interfaces.IHostRelatedConfig;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipChecker;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipDispatcher;
import com.baidu.swan.apps.adaptation.interfaces.ILandscapeDeviceConfig;
import com.baidu.swan.apps.adaptation.interfaces.IOpenUrlDecorator;
import com.baidu.swan.apps.adaptation.interfaces.ISensitiveDeviceInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISmartLaunchTracer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdDownload;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdQuickAppShortcut;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBgMusicPlayer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBlink;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBoxPrivateBehavior;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBrotliDecrypt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseMediaCompress;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCloudRequest;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCommonParam;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDocument;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFavor;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFeedback;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppGuide;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHistory;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostDownloadManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostEvent;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppImage;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppInlineWidget;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLaunchState;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogSystem;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMessenger;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMyApplet;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppNotifyStatus;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistory;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPrefetch;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPreload;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPushId;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppReadContacts;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppResourceRelease;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRuntimeConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSettingsPageExt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShareConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShortCut;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppVrVideoPlayer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanCeresStatistic;
import com.baidu.swan.apps.adaptation.interfaces.ISwanDevicePerformance;
import com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay;
import com.baidu.swan.apps.adaptation.interfaces.ISwanExternalTransferStats;
import com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter;
import com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify;
import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;
import com.baidu.swan.apps.adaptation.interfaces.ISwanTTSEventManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanTaskDescriptionSupplier;
import com.baidu.swan.apps.adaptation.interfaces.ISwanWebViewInspect;
import com.baidu.swan.apps.adaptation.interfaces.IUbcStat;
import com.baidu.swan.apps.adaptation.interfaces.IWebViewManagerFactory;
import com.baidu.swan.apps.adaptation.interfaces.apkfetcher.ISwanApkFetcher;
import com.baidu.swan.apps.adaptation.interfaces.filefetcher.ISwanFileFetcher;
import com.baidu.swan.apps.adaptation.webview.impl.SailorWebViewManagerFactory;
import com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper;
import com.baidu.swan.apps.engine.IV8EngineProviderFactory;
import com.baidu.swan.apps.engine.impl.DefaultV8EngineProviderFactory;
import com.baidu.swan.apps.ioc.interfaces.IBdWebViewCompat;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppCalendar;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppHtmlDumper;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPkgLoadStatus;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppUrlConfig;
import com.baidu.swan.apps.ioc.interfaces.ISwanLockScreen;
import com.baidu.swan.apps.optimization.quotasaver.ISwanQuotaSaverConfig;
import com.baidu.swan.apps.setting.oauth.SwanAppAuthDialogBuilder;
import com.baidu.swan.apps.upload.IBosManager;
import com.baidu.swan.apps.upload.IExceptionUploadManager;
import com.baidu.swan.bdprivate.account.SwanAppAccountImpl_Factory;
import com.baidu.swan.bdprivate.address.SwanAppChooseAddressImpl_Factory;
import com.baidu.swan.bdprivate.cookie.PrivateSwanAppCookieImpl;
import com.baidu.swan.bdprivate.extensions.rebate.RebateInfoManager_Factory;
import com.baidu.swan.bdprivate.invoice.SwanAppChooseInvoiceImpl_Factory;
import com.baidu.swan.bdtls.impl.BdtlsImpl;
import com.baidu.swan.facade.adaptation.FacadeBoxPrivateBehavior_Factory;
import com.baidu.swan.facade.adaptation.FacadeMenuExtension_Factory;
import com.baidu.swan.facade.adaptation.FacadeWebViewExt;
import com.baidu.swan.facade.bdtls.FacadeSwanAppPmsRequestImpl_Factory;
import com.baidu.swan.facade.bdtls.SwanHostRelatedConfigImpl;
import com.baidu.swan.facade.extension.SwanAppExtendSchemeImpl_Factory;
import com.baidu.swan.facade.fresco.SwanAppOpenSourceImageRequestWrapperImpl;
import com.baidu.swan.facade.history.page.SwanAppPageHistory;
import com.baidu.swan.facade.init.delayinit.SwanAppLaunchStateImplImpl;
import com.baidu.swan.facade.menu.SwanAppPageInfoImpl;
import com.baidu.swan.facade.picture.adaptation.FacadeSwanAppImageImpl_Factory;
import com.baidu.swan.facade.requred.webview.AbTestImpl;
import com.baidu.swan.facade.requred.webview.SwanSailorImpl;
import com.baidu.swan.facade.upload.BosManagerFacadeImpl_Factory;
import com.baidu.swan.facade.utils.ContentHelperImpl_Factory;
import com.baidu.swan.menu.ISwanAppMenuExtension;
import com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest;
import com.baidu.swan.videoplayer.inline.video.SwanAppInlineWidgetImpl;
import com.baidu.swan.videoplayer.media.video.impl.SwanAppVideoPlayerImpl;

/**
 * Final and without fields, so the class holds no state of its own. The pyramid Autowired
 * annotation on the class sits alongside the Inject annotations on the getters, and every member
 * is static, so no instance is ever needed.
 */
@Autowired
public final class SwanAppRuntime {
    /**
     * Builds a new default history object on each call. A caller that needs later code to see the
     * same history instance must keep the returned reference, because a second call yields a
     * different object.
     */
    @Inject(force = false)
    public static ISwanAppHistory getSwanAppHistory() {
        return new DefaultSwanAppHistoryImpl();
    }

    /**
     * Each call allocates a new object, so results of two calls are distinct under ==. Code that
     * compares statistic objects by identity, or stores one as a map key, will not match a later
     * call's result.
     */
    @Inject(force = false)
    public static ISwanCeresStatistic getCeresStatistic() {
        return new DefaultSwanCeresStatistic();
    }

    /**
     * Callers depend only on the ISwanAppHostConfig type, so serving different host values means
     * changing the class constructed here, not the callers.
     */
    @Inject(force = false)
    public static ISwanAppHostConfig getSwanAppHostConfig() {
        return new DefaultSwanAppHostConfigImpl();
    }

    /**
     * The declared type is ISwanDevicePerformance while the body constructs
     * DefaultSwanAppPerformanceImpl. The interface is the contract callers see, so a replacement
     * must implement that interface, whatever its class name.
     */
    @Inject(force = false)
    public static ISwanDevicePerformance getDevicePerformance() {
        return new DefaultSwanAppPerformanceImpl();
    }

    /**
     * Each call creates its own download manager object, so any state kept in its instance fields
     * belongs to that returned object only.
     */
    @Inject(force = false)
    public static ISwanAppHostDownloadManager getSwanAppHostDownloadManager() {
        return new DefaultSwanAppHostDownloadManager();
    }

    @Inject(force = false)
    public static ISwanDisplay getDisplay() {
        return new DefaultSwanDisplayImpl();
    }

    /**
     * Unlike the adaptation defaults around it, this implementation comes from the facade bdtls
     * package, so host-related configuration is supplied by the facade module rather than the
     * adaptation layer.
     */
    @Inject(force = false)
    public static IHostRelatedConfig getHostRelatedConfig() {
        return new SwanHostRelatedConfigImpl();
    }

    @Inject(force = false)
    public static ISwanExternalTransferStats getExternalTransferStats() {
        return new DefaultExternalTransferStats();
    }

    /**
     * Carries plain Inject rather than force set to false. The body builds the facade module's
     * fresco image request wrapper anew on each call.
     */
    @Inject
    public static ISwanAppImageRequestWrapper getImageRequestWrapper() {
        return new SwanAppOpenSourceImageRequestWrapperImpl();
    }

    @Inject(force = false)
    public static ISwanGameCenter getGameCenter() {
        return new DefaultSwanGameCenterImpl();
    }

    /**
     * Obtains the image implementation through the facade factory's getInstance instead of new.
     * Whether callers share one object is therefore decided by that factory, not by this method.
     */
    @Inject(force = false)
    public static ISwanAppImage getSwanAppImage() {
        return FacadeSwanAppImageImpl_Factory.getInstance();
    }

    /**
     * Returns the interface's DEFAULT constant. Interface fields are static and final, so every
     * call gives back the same reference, and any state inside it is seen by all callers.
     */
    @Inject(force = false)
    public static ISwanLockScreen getLockScreen() {
        return ISwanLockScreen.DEFAULT;
    }

    /**
     * Plain Inject. The inline widget comes from the videoplayer inline package and is a fresh
     * object per call, so each widget user gets its own instance.
     */
    @Inject
    public static ISwanAppInlineWidget getInlineWidget() {
        return new SwanAppInlineWidgetImpl();
    }

    /**
     * Constructs the facade's Sailor implementation on every request. Nothing is cached here, so
     * calling this repeatedly in a hot path allocates repeatedly.
     */
    @Inject(force = false)
    public static ISwanSailor getSailor() {
        return new SwanSailorImpl();
    }

    /**
     * The checker and the dispatcher below are obtained independently, each as its own new default
     * object. Neither instance receives a reference to the other through this class.
     */
    @Inject(force = false)
    public static IInnerSkipChecker getInnerSkipChecker() {
        return new DefaultInnerSkipChecker();
    }

    @Inject(force = false)
    public static ISwanTTSEventManager getTTSEventManager() {
        return new DefaultSwanTTSEventManager();
    }

    @Inject(force = false)
    public static IInnerSkipDispatcher getInnerSkipDispatcher() {
        return new DefaultInnerSkipDispatcher();
    }

    /**
     * Returns the same DEFAULT supplier on every call, so that object is shared and cannot hold
     * data meant for a single caller.
     */
    @Inject(force = false)
    public static ISwanTaskDescriptionSupplier getTaskDescriptionSupplier() {
        return ISwanTaskDescriptionSupplier.DEFAULT;
    }

    /**
     * Like the task description supplier, URL configuration is one shared DEFAULT constant rather
     * than a per-call object.
     */
    @Inject(force = false)
    public static ISwanAppUrlConfig getUrlConfig() {
        return ISwanAppUrlConfig.DEFAULT;
    }

    @Inject(force = false)
    public static ILandscapeDeviceConfig getLandscapeDeviceConfig() {
        return new DefaultLandscapeDeviceConfigImpl();
    }

    /**
     * Teen mode, and night mode further down, are declared with Abs types imported from the
     * adaptation interfaces package. Both getters construct a new default object per call.
     */
    @Inject(force = false)
    public static AbsSwanAppTeenMode getTeenMode() {
        return new DefaultSwanAppTeenModeImpl();
    }

    /**
     * Launch state comes from the facade delayinit package and is constructed anew per call, so
     * values set on one result are not carried to the next call's result.
     */
    @Inject(force = false)
    public static ISwanAppLaunchState getLaunchState() {
        return new SwanAppLaunchStateImplImpl();
    }

    /**
     * Plain Inject. The statistic object is obtained from UbcStat_Factory.getInstance in the
     * newbridge application swan package, as are location, map, Zid, payment, scan code and social
     * share.
     */
    @Inject
    public static IUbcStat getUbcStat() {
        return UbcStat_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppLifecycle getLifecycle() {
        return new DefaultSwanAppLifecycleImpl();
    }

    /**
     * Returns a factory object, not an engine. Each call builds a new
     * DefaultV8EngineProviderFactory.
     */
    @Inject(force = false)
    public static IV8EngineProviderFactory getV8EngineProviderFactory() {
        return new DefaultV8EngineProviderFactory();
    }

    /**
     * Location, video player and map form a run of plain Inject getters. Location and map go
     * through newbridge factories, while the video player is constructed directly from the
     * videoplayer media package.
     */
    @Inject
    public static ISwanAppLocation getLocation() {
        return SwanAppLocation_Factory.getInstance();
    }

    @Inject
    public static ISwanAppVideoPlayer getVideoPlayer() {
        return new SwanAppVideoPlayerImpl();
    }

    @Inject
    public static ISwanAppMap getMap() {
        return SwanAppMap_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppVrVideoPlayer getVrVideoPlayer() {
        return new DefaultSwanAppVrVideoPlayerImpl();
    }

    /**
     * The menu extension type belongs to the swan menu package, yet it is supplied by the facade
     * adaptation factory. Menu behaviour is therefore decided by what that factory's getInstance
     * returns.
     */
    @Inject(force = false)
    public static ISwanAppMenuExtension getMenuExtension() {
        return FacadeMenuExtension_Factory.getInstance();
    }

    /**
     * The WebView extension is built from the facade adaptation class directly rather than through
     * a factory, so each caller receives a distinct object.
     */
    @Inject(force = false)
    public static ISwanAppWebViewExt getWebViewExt() {
        return new FacadeWebViewExt();
    }

    /**
     * The implementation is a default class nested inside ISwanAppMyApplet itself, so this getter
     * needs no separate adaptation class.
     */
    @Inject(force = false)
    public static ISwanAppMyApplet getMyApplet() {
        return new ISwanAppMyApplet.DefaultSwanAppMyAppletImpl();
    }

    @Inject(force = false)
    public static ISwanWebViewInspect getWebViewInspect() {
        return new DefaultSwanWebViewInspect();
    }

    @Inject(force = false)
    public static AbsSwanAppNightMode getNightMode() {
        return new DefaultSwanAppNightModeImpl();
    }

    /**
     * Returns the Sailor-based WebView manager factory from the adaptation webview package,
     * constructed on each call.
     */
    @Inject(force = false)
    public static IWebViewManagerFactory getWebViewManagerFactory() {
        return new SailorWebViewManagerFactory();
    }

    /**
     * Notification status, like the my-applet getter, falls back on a default class nested in its
     * own interface.
     */
    @Inject(force = false)
    public static ISwanAppNotifyStatus getNotifyStatus() {
        return new ISwanAppNotifyStatus.DefaultSwanAppNotifyStatusImpl();
    }

    /**
     * Plain Inject. The Zid manager is obtained from the newbridge application swan package
     * factory.
     */
    @Inject
    public static ISwanAppZidManager getZidManager() {
        return SwanAppZidManager_Factory.getInstance();
    }

    @Inject(force = false)
    public static IOpenUrlDecorator getOpenUrlDecorator() {
        return new DefaultOpenUrlDecoratorImpl();
    }

    /**
     * Quota-saver configuration is a shared DEFAULT constant, so every caller sees one object.
     */
    @Inject(force = false)
    public static ISwanQuotaSaverConfig getQuotaSaverConfig() {
        return ISwanQuotaSaverConfig.DEFAULT;
    }

    /**
     * Page history and page info below are both facade classes built with new, taken from the
     * history.page and menu packages respectively.
     */
    @Inject(force = false)
    public static ISwanAppPageHistory getPageHistory() {
        return new SwanAppPageHistory();
    }

    @Inject(force = false)
    public static ISwanAppPageInfo getPageInfo() {
        return new SwanAppPageInfoImpl();
    }

    /**
     * Plain Inject. Payment, like location and map, resolves through a newbridge factory's
     * getInstance.
     */
    @Inject
    public static ISwanAppPayment getPayment() {
        return SwanAppPayment_Factory.getInstance();
    }

    /**
     * Package load status uses the default nested in ISwanAppPkgLoadStatus and, like the other
     * nested defaults, is constructed on each call.
     */
    @Inject(force = false)
    public static ISwanAppPkgLoadStatus getPkgLoadStatus() {
        return new ISwanAppPkgLoadStatus.DefaultSwanAppPkgLoadStatus();
    }

    /**
     * Prefetch and preload are separate getters returning separate default objects, and nothing
     * here links one to the other.
     */
    @Inject(force = false)
    public static ISwanAppPrefetch getPrefetch() {
        return new DefaultSwanAppPrefetchImpl();
    }

    @Inject(force = false)
    public static ISwanAppPreload getPreload() {
        return new DefaultSwanAppPreloadImpl();
    }

    @Inject(force = false)
    public static ISwanAppPushId getPushId() {
        return new DefaultSwanAppPushIdImpl();
    }

    @Inject(force = false)
    public static ISwanOpenAppConfig getOpenAppConfig() {
        return new DefaultSwanOpenAppConfig();
    }

    /**
     * The QR code type comes from the ioc interfaces package but is implemented by an adaptation
     * default, built per call.
     */
    @Inject(force = false)
    public static ISwanAppQRCode getQRCode() {
        return new DefaultQRCodeImpl();
    }

    /**
     * The APK fetcher's default is the DefaultImpl class nested in ISwanApkFetcher.
     * ISwanFileFetcher near the end follows the same nested DefaultImpl pattern.
     */
    @Inject(force = false)
    public static ISwanApkFetcher getApkFetcher() {
        return new ISwanApkFetcher.DefaultImpl();
    }

    @Inject(force = false)
    public static ISwanAppAdQuickAppShortcut getAdQuickAppShortcut() {
        return new DefaultSwanAppAdQuickAppShortcut();
    }

    /**
     * Carries no Inject annotation and forwards straight to AppRuntime, adding no caching or null
     * check, so its result is whatever AppRuntime returns at call time.
     */
    public static Application getApplication() {
        return AppRuntime.getApplication();
    }

    /**
     * Also unannotated and forwarded to AppRuntime. It returns only the Context type, which
     * suffices for resource and system service lookups; use getApplication where the Application
     * type itself is required.
     */
    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }

    /**
     * Reading contacts falls back to the default class nested in its interface, created on each
     * call.
     */
    @Inject(force = false)
    public static ISwanAppReadContacts getReadContacts() {
        return new ISwanAppReadContacts.DefaultReadContacts();
    }

    @Inject(force = false)
    public static ISwanAppAdDownload getAdDownload() {
        return new ISwanAppAdDownload.DefaultSwanAppAdDownloadImpl();
    }

    @Inject(force = false)
    public static ISwanRealNameVerify getRealNameVerify() {
        return new DefaultSwanRealNameVerifyImpl();
    }

    /**
     * Reaches the compat object through getInstance on the Default class nested in
     * IBdWebViewCompat rather than through new, so any sharing between calls is decided by that
     * Default class.
     */
    @Inject(force = false)
    public static IBdWebViewCompat getBdWebViewCompat() {
        return IBdWebViewCompat.Default.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppResourceRelease getResourceRelease() {
        return new DefaultSwanAppResourceRelease();
    }

    /**
     * Constructs BdtlsImpl from the bdtls impl package on each call, while the host-related config
     * it sits beside comes from the facade bdtls package.
     */
    @Inject(force = false)
    public static IBdtls getBdtls() {
        return new BdtlsImpl();
    }

    /**
     * Plain Inject. Scan code resolves through the newbridge factory's getInstance.
     */
    @Inject
    public static ISwanAppScanCode getScanCode() {
        return SwanAppScanCode_Factory.getInstance();
    }

    /**
     * Unlike most adaptation defaults, this one is obtained through
     * DefaultSwanAppBgMusicPlayer.getInstance rather than new, so whether calls share a player is
     * decided by that class.
     */
    @Inject(force = false)
    public static ISwanAppBgMusicPlayer getBgMusicPlayer() {
        return DefaultSwanAppBgMusicPlayer.getInstance();
    }

    @Inject(force = false)
    public static ISensitiveDeviceInfo getSensitiveDeviceInfo() {
        return new DefaultSensitiveDeviceInfoImpl();
    }

    @Inject(force = false)
    public static ISwanAppBlink getBlink() {
        return new DefaultISwanAppBlinkImpl();
    }

    @Inject(force = false)
    public static ISwanAppShareConfig getShareConfig() {
        return new DefaultSwanAppShareConfigImpl();
    }

    /**
     * Plain Inject. The upload manager comes from the facade upload factory, so upload behaviour
     * follows what that factory's getInstance returns.
     */
    @Inject
    public static IBosManager getBosManager() {
        return BosManagerFacadeImpl_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppShortCut getShortCut() {
        return new DefaultSwanAppShortCutImpl();
    }

    /**
     * Box private behaviour is supplied by the facade adaptation factory rather than by an
     * adaptation default.
     */
    @Inject(force = false)
    public static ISwanAppBoxPrivateBehavior getBoxPrivateBehavior() {
        return FacadeBoxPrivateBehavior_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISmartLaunchTracer getSmartLaunchTracer() {
        return new DefaultSmartLaunchTracer();
    }

    @Inject(force = false)
    public static ISwanAppBrotliDecrypt getBrotliDecrypt() {
        return new DefaultSwanAppBrotliDecrypt();
    }

    @Inject(force = false)
    public static ISwanAppSoManager getSoManager() {
        return new DefaultSwanAppSoManager();
    }

    /**
     * The calendar default is a class nested in ISwanAppCalendar, built with new on each call.
     */
    @Inject(force = false)
    public static ISwanAppCalendar getCalendar() {
        return new ISwanAppCalendar.DefaultSwanAppCalendarImpl();
    }

    /**
     * Plain Inject. Social share resolves through a newbridge factory, while the share
     * configuration above is a separate adaptation default built with new.
     */
    @Inject
    public static ISwanAppSocialShare getSocialShare() {
        return SwanAppSocialShare_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppChooseMediaCompress getChooseMediaCompress() {
        return new DefaultSwanAppChooseMediaCompressImpl();
    }

    /**
     * The AB test implementation is a facade webview class created per call, so callers get a
     * fresh object each time.
     */
    @Inject(force = false)
    public static ISwanAppAbTest getAbTest() {
        return new AbTestImpl();
    }

    @Inject(force = false)
    public static ISwanAppCloudRequest getCloudRequest() {
        return new DefaultSwanAppCloudRequestImpl();
    }

    /**
     * Account access comes from the bdprivate account factory through getInstance, one of several
     * getters backed by the bdprivate module.
     */
    @Inject(force = false)
    public static ISwanAppAccount getAccount() {
        return SwanAppAccountImpl_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppCommonParam getCommonParam() {
        return new DefaultSwanAppCommonParamImpl();
    }

    /**
     * A new builder is returned per call, so values set on one builder's fields do not reach a
     * builder obtained by another call.
     */
    @Inject(force = false)
    public static ISwanAppAuthDialogBuilder getAuthDialogBuilder() {
        return new SwanAppAuthDialogBuilder();
    }

    /**
     * Runtime config and config below are distinct interfaces with distinct default classes, and
     * each call to either builds a new object.
     */
    @Inject(force = false)
    public static ISwanAppRuntimeConfig getRuntimeConfig() {
        return new DefaultSwanAppRuntimeConfigImpl();
    }

    /**
     * Address choosing is provided by the bdprivate address factory's getInstance.
     */
    @Inject(force = false)
    public static ISwanAppChooseAddress getChooseAddress() {
        return SwanAppChooseAddressImpl_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppConfig getConfig() {
        return new DefaultSwanAppConfigImpl();
    }

    /**
     * Plain Inject. Invoice choosing also resolves through a bdprivate factory's getInstance.
     */
    @Inject
    public static ISwanAppChooseInvoice getChooseInvoice() {
        return SwanAppChooseInvoiceImpl_Factory.getInstance();
    }

    /**
     * The content helper is obtained from the facade utils factory rather than constructed here.
     */
    @Inject(force = false)
    public static IContentHelper getContentHelper() {
        return ContentHelperImpl_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppGuide getGuide() {
        return new DefaultSwanAppGuideImpl();
    }

    /**
     * The cookie implementation is the bdprivate cookie class built with new rather than through a
     * factory, so each call yields a separate cookie object.
     */
    @Inject(force = false)
    public static ISwanAppCookie getCookie() {
        return new PrivateSwanAppCookieImpl();
    }

    @Inject(force = false)
    public static ISwanAppHostEvent getHostEvent() {
        return new DefaultSwanAppHostEvent();
    }

    @Inject(force = false)
    public static ISwanAppDocument getDocument() {
        return new DefaultSwanAppDocumentImpl();
    }

    /**
     * HTML dumping is another shared DEFAULT constant, so all callers get the same dumper
     * reference.
     */
    @Inject(force = false)
    public static ISwanAppHtmlDumper getHtmlDumper() {
        return ISwanAppHtmlDumper.DEFAULT;
    }

    /**
     * Exception upload, log manager and log system are three separate defaults, each constructed
     * on demand, and none of them is cached here.
     */
    @Inject(force = false)
    public static IExceptionUploadManager getExceptionUploadManager() {
        return new DefaultExceptionUploadManager();
    }

    @Inject(force = false)
    public static ISwanAppLogManager getLogManager() {
        return new DefaultSwanAppLogManager();
    }

    /**
     * The extension type is served by the facade extension scheme factory's getInstance, so
     * changes to how extensions are provided belong in that factory.
     */
    @Inject(force = false)
    public static ISwanAppExtension getExtension() {
        return SwanAppExtendSchemeImpl_Factory.getInstance();
    }

    @Inject(force = false)
    public static ISwanAppLogSystem getLogSystem() {
        return new DefaultSwanAppLogSystem();
    }

    @Inject(force = false)
    public static ISwanAppFavor getFavor() {
        return new DefaultSwanAppFavor();
    }

    @Inject(force = false)
    public static ISwanAppMessenger getMessenger() {
        return new DefaultSwanAppMessenger();
    }

    @Inject(force = false)
    public static ISwanAppFeedback getFeedback() {
        return new DefaultSwanAppFeedbackImpl();
    }

    /**
     * The ISwanAppPmsRequest implementation comes from the facade bdtls factory's getInstance,
     * alongside the host-related config from the same package.
     */
    @Inject(force = false)
    public static ISwanAppPmsRequest getPmsRequest() {
        return FacadeSwanAppPmsRequestImpl_Factory.getInstance();
    }

    /**
     * File fetching uses the DefaultImpl nested in ISwanFileFetcher, built per call like the APK
     * fetcher's default.
     */
    @Inject(force = false)
    public static ISwanFileFetcher getFileFetcher() {
        return new ISwanFileFetcher.DefaultImpl();
    }

    /**
     * Rebate info is supplied by the bdprivate rebate factory's getInstance.
     */
    @Inject(force = false)
    public static ISwanAppRebateInfo getRebateInfo() {
        return RebateInfoManager_Factory.getInstance();
    }

    /**
     * Font size configuration is a new default object on each call, so values kept in its fields
     * are not shared between results.
     */
    @Inject(force = false)
    public static IFontSizeConfig getFontSizeConfig() {
        return new DefaultFontSizeConfig();
    }

    /**
     * The settings page extension is constructed with new on each call, like the other getters
     * that use neither a factory nor a DEFAULT constant.
     */
    @Inject(force = false)
    public static ISwanAppSettingsPageExt getSettingsPageExt() {
        return new DefaultSwanAppSettingsPageExt();
    }
}
