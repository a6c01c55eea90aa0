/*
 * Static helpers for the push module: manifest meta-data lookup, ROM detection through a system
 * property, current process name, lenient number parsing, and one lazily opened "push"
 * SharedPreferences file. That file holds the package name, bind info, bind parameters and free
 * int/string settings. BdNotificationUtils reads its channel name, icon and sound from it through
 * getString and getInt. Every preference accessor first calls ensurePreferences, so a null context
 * throws NullPointerException even when the file is already open. All writes use commit and are
 * therefore synchronous.
 */
package com.baidu.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class BdPushUtils {


    /**
     * Opened once per process by ensurePreferences and shared by every accessor afterwards.
     */
    private static SharedPreferences preferences;


    /**
     * 获取元数据<meta-data/>
     */
    public static String getMetaDataString(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // Bundle.getString returns null both for a missing key and for a value stored
                    // under another type.
                    Object value = bundle.getString(key);
                    return (String) value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取meta-data
     *
     * @param context 上下文
     * @param key     想要获取的key
     * @return 返回值
     */
    public static int getMetaDataInt(Context context, String key) {
        if (context == null || key == null) {
            return -1;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    return bundle.getInt(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 手机是不是Emui系统
     *
     * @return 如果是emiu系统就返回true否则返回false
     */
    public static boolean isEmui() {
        return isRom("EMUI");
    }

    // 缓存的ROM版本和ROM名称
    private static String romVersion;
    /**
     * Filled on the first isRom call; later calls compare against this cached name without reading
     * the property again.
     */
    private static String romName;

    public static boolean isRom(String rom) {
        if (romName != null) {
            return romName.equals(rom);
        }
        // The assignment inside the condition caches the property value. When it is empty the
        // version becomes "unknown" and the name falls back to the upper-cased manufacturer, e.g.
        // manufacturer "acme" gives "ACME".
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui")))
            romName = "EMUI";
        else {
            romVersion = "unknown";
            romName = Build.MANUFACTURER.toUpperCase();
        }
        return romName.equals(rom);
    }


    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop command and keeps only the first output line; an unset property
            // gives an empty or null line, which isRom treats as absent.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The reader is closed here and again in finally; closing a BufferedReader twice has
            // no further effect.
            input.close();
        } catch (IOException ex) {
            Log.e("BdPushUtils", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }


    /**
     * 获取当前运行进程名
     *
     * @return 当前进程名
     */
    public static String getProcessName(Context context) {

        // Matches this process's pid against the running app processes; returns null when the list
        // is unavailable or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Parses the object's string form, e.g. "12" gives 12, while null, "" or "abc" give -1, the
     * same value a literal "-1" parses to.
     */
    public static int toInt(Object object) {
        if (object == null) return -1;
        try {
            return Integer.parseInt(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same rules as toInt, with long range.
     */
    public static long toLong(Object object) {
        if (object == null) return -1;
        try {
            return Long.parseLong(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 保存包名
     * @param context 上下文
     */
    public static void init(Context context) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("packageName", context.getPackageName());
        editor.commit();
    }


    public static void saveBindInfo(Context context, String appId, String userId, String channelId, String requestId) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("appId", appId);
        editor.putString("userId", userId);
        editor.putString("channelId", channelId);
        editor.putString("requestId", requestId);
        editor.commit();
    }

    public static void saveBindParam(Context context, String json) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bind_param", json);
        editor.commit();

    }

    public static Map<String, String> getBindParam(Context context) {
        Gson gson = new Gson();
        ensurePreferences(context);
        String bindParamJson = preferences.getString("bind_param", "");
        // An empty or never-saved value returns null instead of an empty map.
        if (!TextUtils.isEmpty(bindParamJson)) return gson.fromJson(bindParamJson, Map.class);
        return null;
    }

    public static String getUserId(Context context) {
        ensurePreferences(context);
        // Returns "" when no bind info has been saved yet.
        String userId = preferences.getString("userId", "");
        return userId;
    }

    public static String getChannelId(Context context) {
        ensurePreferences(context);
        String channelId = preferences.getString("channelId", "");
        return channelId;
    }

    public static String getAgentPackage(Context context) {
        ensurePreferences(context);
        String packageName = preferences.getString("packageName", "");
        return packageName;
    }

    public static int getInt(Context context, String key) {
        ensurePreferences(context);
        // The -1 default is the sentinel BdNotificationUtils checks before falling back to its
        // bundled icon and sound.
        int value = preferences.getInt(key, -1);
        return value;
    }

    public static String getString(Context context, String key) {
        ensurePreferences(context);
        // The null default lets showNotification fall back to the package name as the channel
        // name.
        String value = preferences.getString(key, null);
        return value;
    }

    private static void ensurePreferences(Context context) {
        if (context == null) throw new NullPointerException("context 不能为空");
        if (preferences == null)
            preferences = context.getApplicationContext().getSharedPreferences("push", Context.MODE_MULTI_PROCESS);
    }

    public static void putString(Context context, String key, String value) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        ensurePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
        Log.d("BdPushUtils", "saveInt key : " + key + "      value : " + value);
    }
}
