/*
 * Serves components read straight from a folder, with no database and no cache use.
 * getAllCompsSafe lists the folder and passes each sub-folder name to getCompSafe. getCompSafe
 * reads that folder's config.json into a DebugComponent. The throwing getters delegate to the safe
 * ones, and every save or remove reports false.
 */
package com.baidu.hybrid.compmanager.repository;

import android.content.Context;

import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.tuan.core.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The components in the debug folder (the app's external files "debugcomps"): each sub-folder is
 * one component, named by the folder, with its config.json. Read only.
 */
public class DebugCompRepo extends CacheCompRepo {
    /**
     * Static, so the most recently constructed repo sets it for all callers. It is null before any
     * construction or when the external files folder is unavailable.
     */
    private static String debugcompPath;

    public DebugCompRepo(Context context) {
        File dir = context.getExternalFilesDir("debugcomps");
        debugcompPath = dir == null ? null : dir.getAbsolutePath();
    }

    public static String getDebugcompPath() {
        return debugcompPath;
    }

    @Override
    public Component getCompSafe(String compId) {
        // A missing folder or id means no component rather than an error.
        if (debugcompPath == null || compId == null) {
            return null;
        }
        File config = new File(new File(debugcompPath, compId), "config.json");
        // A sub-folder without a config.json file yields null. For example, debugcomps/foo with no
        // config gives null for "foo".
        if (!config.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(config);
            return new DebugComponent(compId, StreamUtils.copyStreamToString(in));
        } catch (Exception e) {
            Log.w("comp_debug_repo", "debug component " + compId + " unreadable", e);
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    @Override
    public List<Component> getAllCompsSafe() {
        List<Component> list = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        File[] dirs = debugcompPath == null ? null : new File(debugcompPath).listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                // Plain files in the folder are ignored; only directories are looked up.
                Component c = d.isDirectory() ? getCompSafe(d.getName()) : null;
                if (c != null) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    @Override
    public Component getComp(String compId) {
        return getCompSafe(compId);
    }

    @Override
    public List<Component> getAllComps() {
        return getAllCompsSafe();
    }

    @Override
    public boolean saveComp(Component comp) {
        return false;
    }

    @Override
    public boolean saveCompSafe(Component comp) {
        return false;
    }

    @Override
    public boolean removeComp(String compId) {
        return false;
    }

    @Override
    public boolean removeAllComps() {
        return false;
    }
}
