/*
 * Persists update-statistics values in the app's default SharedPreferences so they outlive the
 * process, behind one lazily created shared instance. Each setter opens its own editor for one key
 * and hands it to commitEditor. Getters read values back, returning 0 or the empty string when a
 * key was never written.
 */
package com.baidu.schema.statistics;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.baidu.schema.SchemaAPI;

public class SchemaStatPreference {
    public SharedPreferences preferences;
    public static SchemaStatPreference instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance. The constructor
     * reads SchemaAPI.getContext(), so call this only once that context is set.
     */
    public static synchronized SchemaStatPreference getInstance() {
        if (instance == null) {
            instance = new SchemaStatPreference();
        }
        return instance;
    }

    public SchemaStatPreference() {
        preferences = PreferenceManager.getDefaultSharedPreferences(SchemaAPI.getContext());
    }

    /**
     * Ignores a null editor. From API 9 it writes asynchronously with apply, and below that
     * synchronously with commit. If apply throws anything, it retries with a blocking commit.
     */
    public final void commitEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            } catch (Throwable e) {
                editor.commit();
            }
        }
    }

    /**
     * Key names for the stored values; renaming one orphans any data saved under the old name.
     */
    private static final String STAT_RUNLOOP_STARTTIME = "STAT_RUNLOOP_STARTTIME";
    private static final String STAT_ISREDIECT = "STAT_ISREDIECT";
    private static final String STAT_DOWNLOADMD5 = "STAT_DOWNLOADMD5";
    private static final String STAT_DOWNLOADSUCCESS = "STAT_DOWNLOADSUCCESS";
    private static final String STAT_ORIGINUPLOADINFO = "STAT_ORIGINUPLOADINFO";
    private static final String STAT_DOWNLOADRUNLOOP = "STAT_DOWNLOADRUNLOOP";

    public void setRunloopStartTime(long startTime) {
        commitEditor(preferences.edit().putLong(STAT_RUNLOOP_STARTTIME, startTime));
    }

    public void setIsRedirect(String isRedirect) {
        commitEditor(preferences.edit().putString(STAT_ISREDIECT, isRedirect));
    }

    public void setDownloadMd5(String md5) {
        commitEditor(preferences.edit().putString(STAT_DOWNLOADMD5, md5));
    }

    public void setDownloadSuccess(String success) {
        commitEditor(preferences.edit().putString(STAT_DOWNLOADSUCCESS, success));
    }

    public void setOriginUploadInfo(String originUploadInfo) {
        commitEditor(preferences.edit().putString(STAT_ORIGINUPLOADINFO, originUploadInfo));
    }

    public void setDownloadRunloop(long downloadRunloop) {
        commitEditor(preferences.edit().putLong(STAT_DOWNLOADRUNLOOP, downloadRunloop));
    }

    /**
     * Returns 0 when no start time was saved, so an unset value looks the same as a stored zero.
     */
    public long getRunloopStartTime() {
        return preferences.getLong(STAT_RUNLOOP_STARTTIME, 0);
    }

    public String getIsRedirect() {
        return preferences.getString(STAT_ISREDIECT, "");
    }

    public String getDownloadMd5() {
        return preferences.getString(STAT_DOWNLOADMD5, "");
    }

    public String getDownloadSuccess() {
        return preferences.getString(STAT_DOWNLOADSUCCESS, "");
    }

    public long getDownloadRunloop() {
        return preferences.getLong(STAT_DOWNLOADRUNLOOP, 0);
    }
}
