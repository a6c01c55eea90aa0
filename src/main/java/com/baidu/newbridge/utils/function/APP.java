package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.login.preonline.model.AppPreOnlineConfigResponse;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.net.BridgeGatewayApi;

/**
 * Build and environment flags of the app.
 */
public class APP {

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        Context context = ResourcesManager.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True once a gateway domain was chosen in the developer menu (DoMainActivity records one only
     * when it differs from the domain in use).
     */
    public static boolean isTestEnvironment() {
        return BridgeGatewayApi.chosenDomain() != null;
    }

    /**
     * True for a build that is not debuggable.
     */
    public static boolean isRelease() {
        return !isDebug();
    }

    /**
     * True while no test environment is chosen: the app talks to the hosts it names.
     */
    public static boolean isOnline() {
        return !isTestEnvironment();
    }

    /**
     * True while a test environment is chosen: the app talks to the domain picked in the developer menu.
     */
    public static boolean isOffline() {
        return isTestEnvironment();
    }

    /**
     * True when the server routed the signed-in user to the pre-release flow (the flow flag saved
     * after sign-in).
     */
    public static boolean isPreOnline() {
        String flag = PreferencesUtil.getString(AccountUtils.getInstance().getOnlineKey(), null);
        return AppPreOnlineConfigResponse.PreOnlineRouter.FLOW_FLAG_PREONLINE.equals(flag);
    }

    /**
     * True for a developer's build: debuggable.
     */
    public static boolean isRd() {
        return isDebug();
    }

    /**
     * True for a tester's build: a release build pointed at a test environment.
     */
    public static boolean isQa() {
        return isRelease() && isTestEnvironment();
    }

    /**
     * True on Android versions older than Lollipop, where the native crash and log SDKs don't run.
     */
    public static boolean isLowVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * True when this code runs in the seller app itself rather than in another app that hosts it.
     */
    public static boolean isMainApp() {
        Context context = ResourcesManager.getAppContext();
        return context != null && MAIN_PACKAGE.equals(context.getPackageName());
    }

    private static final String MAIN_PACKAGE = "com.baidu.crm.app.aipurchase";
}
