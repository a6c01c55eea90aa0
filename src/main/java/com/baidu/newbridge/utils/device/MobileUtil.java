/*
 * Reads device and app facts from Android APIs: OS release and SDK level, manufacturer, app
 * version and package name, and a device identifier. getOsVersion caches its value in a static
 * field on first call. getVersionName triggers loadPackageInfo, which fills packageName,
 * versionCode and versionName using the application context held by NewBridgeApplication.
 * getDeviceId picks IMEI, MEID or ANDROID_ID by permission and API level, getDeviceIdOrDefault
 * adds a fallback, and encryptDeviceId RSA-encrypts the id with an embedded public key and
 * hex-encodes the result.
 */
package com.baidu.newbridge.utils.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.utils.security.RSAUtil;

import org.apache.commons.codec.binary.Hex;

/** 手机相关工具类：操作系统、内核等 */
@SuppressWarnings({"unused", "deprecation"})
public class MobileUtil {
    /**
     * 获取系统版本
     * 
     * @return 2.2、4.0等
     */
    private static String osVersion;

    public static String getOsVersion() {
        // Filled on the first call; later calls return the cached release string.
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    private static String versionName;
    private static String packageName;
    private static int versionCode;
    /** 获取版本名，如4.3 */
    public static String getVersionName() {
        // If the package lookup fails, versionName stays null, so every later call retries
        // loadPackageInfo.
        if (versionName == null) {
            loadPackageInfo();
        }
        return versionName;
    }

    /**
     * 读取版本信息（包含版本号和版本名）
     */
    public static void loadPackageInfo() {
        PackageInfo pkgInfo = null;
        try {
            // packageName is assigned before the lookup, so it is set even when getPackageInfo
            // throws; versionCode and versionName keep their previous values in that case.
            packageName = NewBridgeApplication.context.getPackageName();
            pkgInfo = NewBridgeApplication.context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pkgInfo.versionCode;
            versionName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取制造商
     * 
     * @return 如Google
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取系统API版本
     * 
     * @return 手机系统的版本即API版本 如10
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 隐藏输入框
     * 
     * @param Activity : 当前Activity
     */
    public static void hideKeyboard(Activity Activity) {
        InputMethodManager imm = (InputMethodManager) Activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when some view has focus, since its window token is needed; otherwise nothing
        // happens.
        if (Activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(Activity.getCurrentFocus().getWindowToken(), 0);
    }

    // Twenty mebibytes in bytes: 20 × 1024 × 1024 = 20,971,520.
    public static int maxCacheSize = 20 * 1024 * 1024;

    /**
     * 获取设备ID，为空时返回默认值
     */
    @SuppressLint("NewApi")
    public static String getDeviceIdOrDefault(String defaultId) {
        String id;
        // A SecurityException from the telephony calls becomes null here, and a null or empty id
        // falls back to defaultId.
        try {
            id = getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return defaultId;
    }

    /**
     * 获取IMEI或MEID，无读取手机状态权限时返回ANDROID_ID
     */
    @SuppressLint("NewApi")
    public static String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) NewBridgeApplication.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = "";
        // Without READ_PHONE_STATE the method returns ANDROID_ID and never queries the
        // TelephonyManager.
        if (ActivityCompat.checkSelfPermission(NewBridgeApplication.context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return Settings.System.getString(NewBridgeApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return Settings.System.getString(NewBridgeApplication.context.getContentResolver(), Settings.System.ANDROID_ID);
        }
        // From API 26 the phone type selects MEID for CDMA and IMEI for GSM or any other type;
        // earlier versions use getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            switch (telephonyManager.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_CDMA:
                    IMEI = telephonyManager.getMeid();
                    break;
                case TelephonyManager.PHONE_TYPE_GSM:
                    IMEI = telephonyManager.getImei();
                    break;
                default:
                    IMEI = telephonyManager.getImei();
            }
        } else {
            IMEI = telephonyManager.getDeviceId();
        }
        return IMEI;
    }

    private static int phoneType;
    private static int networkType;

    private static String signature;
    private static String deviceId;

    /**
     * 加密后的DeviceId
     */
    public static String encryptDeviceId() {
        String encryptString = "";
        try {
            // 公钥
            String key = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL600f8hu9fmP7HXsTlZfVbghALNR6EIbA6H5SVCWvIXa/nvtHpDajoOirJCRbF3hOVvsh4riZXHATPY2oi3XM0CAwEAAQ==";
            // Any exception, including one from getDeviceId, is caught and leaves the empty
            // string; on success each ciphertext byte becomes two lowercase hex characters.
            byte[] data = RSAUtil.encrypt(getDeviceId(), key);
            encryptString = new String(Hex.encodeHex(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }


}
