/*
 * Stores and reads app settings in one SharedPreferences file named after the package, opened with
 * MODE_MULTI_PROCESS and held in the static prefs field. Every accessor goes through getPrefs,
 * which opens the file on first use if init has not run yet. Objects are kept as JSON strings
 * through GsonUtils, so putObject rides on putString. Each read and write catches any exception
 * and prints it, so callers get their default value, or null for objects, instead of an error.
 */
package com.baidu.crm.utils.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.crm.utils.GsonUtils;

import java.util.Objects;

@SuppressLint("NewApi")
public class PreferencesUtil {
    /**
     * Shared by all methods; once set it is never replaced, so the context first given to init
     * decides which file is used.
     */
    public static SharedPreferences prefs = null;

    public static void init(Context context) {
        if (prefs == null) {
            @SuppressWarnings("deprecation")
            String key = Objects.requireNonNull(context.getPackageName(), "Prefs key may not be null");
            prefs = context.getSharedPreferences(key, Context.MODE_MULTI_PROCESS);
        }
    }

    /**
     * 序列化一个对象，以json的形式赋值给key
     *
     * @param key
     * @param value
     */
    public static void putObject(String key, Object value) {
        String mJsonStr = GsonUtils.toJson(value);
        putString(key, mJsonStr);
    }

    /**
     * 以json的格式获取key的value
     *
     * @param key
     * @param clazz
     * @return
     */
    public static Object getObject(String key, Class clazz) {
        // Stays null if the read throws, and a missing key yields the empty default, so both cases
        // return null below without reaching GsonUtils.
        String mJsonStr = null;
        try {
            mJsonStr = getPrefs().getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mJsonStr)) {
            return null;
        }
        return GsonUtils.fromJson(mJsonStr, clazz);
    }

    /*
     * remove the value for key
     */
    public static void remove(String key) {
        try {
            SharedPreferences mPref = getPrefs();
            SharedPreferences.Editor e = mPref.edit();
            // Besides the plain key, this clears an array-style layout where key#LENGTH holds a
            // count n and values sit at key[0] to key[n-1]; for n = 3 it removes key#LENGTH,
            // key[0], key[1] and key[2]. A negative count leaves only the plain key to remove.
            if (mPref.contains(key + "#LENGTH")) {
                int prefix = mPref.getInt(key + "#LENGTH", -1);
                if (prefix >= 0) {
                    // Remove any old values if they exist.
                    e.remove(key + "#LENGTH");
                    for (int i = 0; i < prefix; i++) {
                        e.remove(key + "[" + i + "]");
                    }
                }
            }
            e.remove(key);
            // commit writes synchronously and is used only below GINGERBREAD; apply updates the
            // in-memory map at once and writes to disk in the background.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                e.commit();
            } else {
                e.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {

        boolean rtn=defaultValue;
        try {
            // If the stored value has a different type, SharedPreferences throws
            // ClassCastException. That is caught, and defaultValue is returned instead. The same
            // applies to getLong and getString.
            rtn= getPrefs().getBoolean(key, defaultValue);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  rtn;

    }

    public static void putBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor e = getPrefs().edit();
            e.putBoolean(key, value);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                e.commit();
            } else {
                e.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void putLong(String key, long value) {
        try{
            SharedPreferences.Editor e = getPrefs().edit();
            e.putLong(key, value);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                e.commit();
            } else {
                e.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static long getLong(String key, long defaultValue) {
        long rtn = defaultValue;
        try {
            rtn = getPrefs().getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    public static void putString(String key, String value) {
        try {
            SharedPreferences.Editor e = getPrefs().edit();
            e.putString(key, value);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                e.commit();
            } else {
                e.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static String getString(String key, String defaultValue) {
        String rtn=defaultValue;
        try {
            rtn= getPrefs().getString(key, defaultValue);
        }catch(Exception e){
            e.printStackTrace();
        }
        return rtn;
    }

    public static SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        } else {
            // Any exception from init, for example from a null context, propagates to the caller,
            // where each accessor here catches it.
            init(ResourcesManager.getAppContext());
            return prefs;
        }
    }

}
