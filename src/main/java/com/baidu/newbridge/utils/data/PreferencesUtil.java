/*
 * Wraps a single SharedPreferences file named after the app package, opened with
 * MODE_MULTI_PROCESS and created lazily on first use. Getters and setters delegate to it, and
 * objects are stored as JSON strings through GsonHelper. Writes use commit below Gingerbread and
 * the asynchronous apply otherwise. remove also clears array-style entries stored under key#LENGTH
 * and key[i].
 */
package com.baidu.newbridge.utils.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.newbridge.application.NewBridgeApplication;

/*
 * 类似SharePrefence操作
 */
@SuppressLint("NewApi")
public class PreferencesUtil {

    /**
     * Shared by every method; set once by init and not replaced afterwards.
     */
    private static SharedPreferences preferences;

    /**
     * 初始化配置
     *
     * @param context 用于获取包名和SharedPreferences的上下文
     */

    public static void init(Context context) {
        // Only the first call, while the field is still null, opens the file; contexts passed in
        // later calls are ignored.
        if (preferences == null) {
            String prefsName = context.getPackageName();
            if (prefsName == null) {
                throw new NullPointerException(
                        "Prefs key may not be null");
            }
            preferences = context.getSharedPreferences(prefsName,
                    Context.MODE_MULTI_PROCESS);
        }
    }


    public static SharedPreferences getPreferences() {
        if (preferences != null) {
            return preferences;
        }
        // Falls back to the application context when init was never called.
        PreferencesUtil.init(NewBridgeApplication.context);
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static Object getObject(String key, Class clazz) {
        String json = getPreferences().getString(key, "");
        // A missing key or a stored empty string returns null without calling GsonHelper.fromJson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonHelper.fromJson(json, clazz);
    }

    public static void putObject(String key, Object obj) {
        // Stores the object as its Gson JSON text, which getObject reads back with the given
        // class.
        PreferencesUtil.putString(key, GsonHelper.toJson(obj));
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = PreferencesUtil.getPreferences().edit();
        edit.putLong(key, value);
        // apply writes to memory at once and to disk in the background. commit, used only before
        // Gingerbread, writes synchronously.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = PreferencesUtil.getPreferences().edit();
        edit.putBoolean(key, value);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = PreferencesUtil.getPreferences().edit();
        edit.putString(key, value);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        String lenKey = key + "#LENGTH";
        // A length stored at key#LENGTH marks an array saved as numbered entries. For example, key
        // tags with length 2 removes tags#LENGTH, tags[0] and tags[1], then tags itself.
        if (preferences.contains(lenKey)) {
            int prefsLength = preferences.getInt(lenKey, -1);
            if (prefsLength >= 0) {
                editor.remove(lenKey);
                for (int i = 0; i < prefsLength; ++i) {
                    String newKey = key + "[" + i + "]";
                    editor.remove(newKey);
                }
            }
        }
        editor.remove(key);
        // All removals share one editor, so they are written together in a single apply or commit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
