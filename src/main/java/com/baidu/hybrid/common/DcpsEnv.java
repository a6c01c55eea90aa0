/*
 * Process-wide static store of app, device and network facts plus flags that other code sets.
 * init(Application, EnvType, String) must come first: it stores the application and environment,
 * then fills the app name, version name, screen size and device UUID caches. Most getters compute
 * a value once and keep it in a static field, while others only return what a setter stored.
 * Several getters return a fallback when no application is stored, but versionName, initScreen and
 * getHost read their inputs without such a check.
 */
package com.baidu.hybrid.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.hybrid.HybridConfiguration;
import com.baidu.hybrid.test.UnitTestOpen;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;

import java.util.UUID;

public class DcpsEnv implements NoProguard {
    private static final String VERSION_JS = "4.5.0";
    private static final String VERSION_SDK = "2.7.0";
    private static String appKey;
    private static String appName;
    private static Application application;
    private static String channelID;
    private static boolean checkPageRedirect;
    private static ConnectivityManager connManager;
    private static String cuid;
    private static String deviceType;
    /**
     * Starts true, and volatile so that a setHttpsEnabled call on one thread is seen by
     * EnvType.getHost on another.
     */
    private static volatile boolean enableHTTPS = true;
    private static boolean enableWebpProxy;
    private static EnvType envType;
    private static boolean isNuomi;
    private static String oldUUID;
    private static String osInfo;
    private static int screenHeight;
    private static int screenWidth;
    private static String tsmcid;
    private static String userAgent;
    private static String versionName;

    /**
     * The three fields are stored before the calls that follow, because appName, versionName,
     * initScreen and oldUUID all read application; their results are discarded and only the
     * caching matters.
     */
    public static void init(Application application, EnvType envType, String appKey) {
        DcpsEnv.application = application;
        DcpsEnv.envType = envType;
        DcpsEnv.appKey = appKey;
        appName();
        versionName();
        initScreen();
        oldUUID();
    }

    public static void init(HybridConfiguration configuration) {
        // True only when the scheme is exactly "bainuo"; a null scheme gives false because equals
        // is called on the literal.
        isNuomi = "bainuo".equals(configuration.scheme);
    }

    public static EnvType getEnvType() {
        return envType;
    }

    public static String sdkVersion() {
        return "2.7.0";
    }

    public static String jsVersion() {
        return "4.5.0";
    }

    public static String appName() {
        PackageManager pm;
        ApplicationInfo applicationInfo;
        // The label is cached after the first lookup; a failed lookup leaves appName null so the
        // next call retries, and a missing application gives "" without caching.
        if (appName == null) {
            try {
                if (application == null) {
                    return "";
                }
                pm = application.getPackageManager();
                applicationInfo = pm.getApplicationInfo(application.getPackageName(), 0);
                appName = (String) pm.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    public static String channel() {
        if (TextUtils.isEmpty(channelID)) {
            // Reads the appName field rather than calling appName(), so with channelID unset and
            // app name "Shop" the result is "dcps:Shop", or "dcps:null" if the name was never
            // computed.
            return "dcps:" + appName;
        }
        return channelID;
    }

    public static String tsmcid() {
        return tsmcid;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isDebug() {
        // True whenever Log.LEVEL is below Integer.MAX_VALUE.
        return Log.LEVEL < Integer.MAX_VALUE;
    }

    public static boolean isHttpsEnabled() {
        return enableHTTPS;
    }

    public static boolean isCheckPageRedirect() {
        return checkPageRedirect;
    }

    public static String getHost() {
        // envType is null until init(Application, EnvType, String) has run.
        return envType.getHost();
    }

    public static String cuid() {
        if (cuid == null) {
            // An unset cuid becomes "" and is cached; setCuid(null) makes the next call return ""
            // again.
            cuid = "";
        }
        return cuid;
    }

    public static String userAgent() {
        if (userAgent == null) {
            userAgent = "AipurchaseAndroid";
        }
        return userAgent;
    }

    public static String versionName() {
        if (versionName == null) {
            try {
                // Only versionName is read from the package info; a failed lookup leaves the field
                // null so the next call retries.
                versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static String deviceType() {
        if (deviceType == null) {
            // For example, maker "Acme" and model "X1" give "Acme X1".
            deviceType = Build.MANUFACTURER + " " + Build.MODEL;
        }
        return deviceType;
    }

    public static String osInfo() {
        if (osInfo == null) {
            // For example, API level 30 gives "SDK30".
            osInfo = "SDK" + Build.VERSION.SDK_INT;
        }
        return osInfo;
    }

    @SuppressLint({"NewApi"})
    private static void initScreen() {
        // Measures only while either dimension is still 0; from API 13 it uses Display.getSize,
        // and on older releases getWidth and getHeight.
        if (screenWidth == 0 || screenHeight == 0) {
            Display display = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
                return;
            }
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }

    public static int screenWidth() {
        // A zero width triggers a new measurement, so an early failure is retried on the next
        // call.
        if (screenWidth == 0) {
            initScreen();
        }
        return screenWidth;
    }

    public static int screenHeight() {
        if (screenHeight == 0) {
            initScreen();
        }
        return screenHeight;
    }

    public static String oldUUID() {
        try {
            if (oldUUID == null) {
                if (application == null) {
                    return "";
                }
                TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                // Prefixing "" turns a null from any of the three sources into the text "null", so
                // hashCode never meets null.
                String deviceId = "" + tm.getDeviceId();
                String simSerialNumber = "" + tm.getSimSerialNumber();
                String androidId = "" + Settings.Secure.getString(application.getContentResolver(), "android_id");
                // The android id hash fills the high 64 bits of the UUID, and the device id hash
                // shifted left 32 bits is OR-ed with the SIM serial hash to form the low 64 bits.
                oldUUID = new UUID((long) androidId.hashCode(), (((long) deviceId.hashCode()) << 32) | ((long) simSerialNumber.hashCode())).toString();
            }
        } catch (Exception e) {
            // Any failure, such as a missing phone permission, falls back to cuid(), which is
            // never null, so the fallback is cached too.
            oldUUID = cuid();
        }
        return oldUUID;
    }

    public static String getNetworkType() {
        if (application == null) {
            return "non";
        }
        if (connManager == null) {
            try {
                // The manager is looked up once and kept; if the lookup fails it stays null, the
                // call below throws, and the catch returns "non".
                connManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                Log.w("env", "connectivity manager init fail", e);
            }
        }
        try {
            NetworkInfo aNet = connManager.getActiveNetworkInfo();
            if (aNet == null || !aNet.isAvailable()) {
                return "non";
            }
            // Subtypes are grouped by generation, and any code not listed gives "non".
            if (aNet.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (aNet.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return "4G";
                    default:
                        return "non";
                }
            } else if (aNet.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else {
                return "non";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "non";
        }
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Returns null for a null context or key, a missing package, no meta-data, or a missing key;
     * Bundle.getString also returns null when the value is stored as a non-string type such as a
     * number.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData;
        String returnValue = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            // Without GET_META_DATA, ai.metaData is null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                metaData = null;
            } else {
                metaData = ai.metaData;
            }
            if (metaData != null) {
                returnValue = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static String getPackageName() {
        // Gives "com.nuomi" when no application is stored or UnitTestOpen.isInUnitTest is set, and
        // the real package name otherwise.
        if (application == null) {
            return "com.nuomi";
        }
        if (UnitTestOpen.isInUnitTest && application != null) {
            return "com.nuomi";
        }
        return application.getPackageName();
    }

    /**
     * Returns -1 only when there is no context; a name not found gives 0 from getIdentifier, so
     * getResource("app_name", "string") returns either an id or 0.
     */
    public static int getResource(String name, String type) {
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        String hostPkg = context.getPackageName();
        Log.d("bridge", "--getResource------packageName=" + hostPkg);
        return context.getResources().getIdentifier(name, type, hostPkg);
    }

    public static void setCheckPageRedirect(boolean checkPageRedirect) {
        DcpsEnv.checkPageRedirect = checkPageRedirect;
    }

    public static void setHttpsEnabled(boolean enableHTTPS) {
        DcpsEnv.enableHTTPS = enableHTTPS;
    }

    public static void setChannelID(String channelID) {
        DcpsEnv.channelID = channelID;
    }

    public static void setTsmcid(String tsmcid) {
        DcpsEnv.tsmcid = tsmcid;
    }

    public static void setCuid(String cuid) {
        DcpsEnv.cuid = cuid;
    }

    public static void setUserAgent(String userAgent) {
        DcpsEnv.userAgent = userAgent;
    }

    public static void setEnableWebpProxy(boolean enableWebpProxy) {
        DcpsEnv.enableWebpProxy = enableWebpProxy;
    }

    public static boolean isEnableWebpProxy() {
        return enableWebpProxy;
    }

    public static boolean isNuomi() {
        return isNuomi;
    }
}
