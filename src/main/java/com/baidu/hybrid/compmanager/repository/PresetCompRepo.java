/*
 * Read-only component repository backed by a config file in the app assets. The asset path is read
 * from the local config key comp_presetconfig_path when the repo is constructed. Each query
 * reopens and reparses the asset, so the list is rebuilt on every call, and getComp searches the
 * list that getAllComps builds. The save and remove methods do nothing and return false, and the
 * safe variants delegate to the plain reads.
 */
package com.baidu.hybrid.compmanager.repository;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.CompRepo;
import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.hybrid.config.LocalConfigService;
import com.baidu.hybrid.utils.StreamUtils;
import com.baidu.tuan.core.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetCompRepo implements CompRepo {
    private static String TAG = "comp_preset_repo";

    private Context context;
    private String presetConfigPath;

    public PresetCompRepo(Context context, LocalConfigService localConfig) {
        this.context = context;
        // The path is resolved once here, so this repo keeps using that path for its whole life.
        this.presetConfigPath = localConfig.getLocalString("comp_presetconfig_path");
    }

    @Override
    public boolean saveComp(Component c) {
        return false;
    }

    @Override
    public Component getComp(String id) {
        // A null or empty id returns null without opening the asset.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        List<Component> comps = getAllComps();
        // getAllComps returns null when opening or parsing fails, which is treated here as not
        // found.
        if (comps == null) {
            return null;
        }
        for (Component comp : comps) {
            // The id match is exact and case-sensitive, and the first match wins.
            if (comp.getID().equals(id)) {
                return comp;
            }
        }
        return null;
    }

    @Override
    public List<Component> getAllComps() {
        InputStream is = null;
        // Stays null if opening or parsing throws, so callers get null rather than an empty list
        // on failure.
        List<Component> ret = null;
        try {
            is = context.getAssets().open(presetConfigPath);
            List<Component> comps = CompUtils.parseToComponentList(StreamUtils.copyStreamToString(is));
            // The result puts the component with id index first, then every other component in
            // parsed order. For example, parsed ids [a, index, b] come back as [index, a, b]. If
            // several components share the id index, only the first is kept, because the later
            // loop skips all of them.
            ret = new ArrayList<>();
            // A null parse result counts as zero components, which gives an empty list rather than
            // null.
            int num = comps != null ? comps.size() : 0;
            int indexNum = 0;
            //遍历首页到集合的第一位
            if (num >= 1) {
                //标记首页位置
                Component indexComp = null;

                //查找首页
                for (int i = 0; i < num; i++) {
                    if ("index".equals(comps.get(i).getID())) {
                        indexComp = comps.get(i);
                        break;
                    }
                }
                //将首页置为第一位
                if (indexComp != null) {
                    ret.add(indexComp);
                }
            }


            //组装list
            for (int i = indexNum; i < num; i++) {
                if (!"index".equals(comps.get(i).getID())) {
                    ret.add(comps.get(i));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "preset config query failed!", e);
        } finally {
            // Runs on success and on failure alike, so the asset stream is released either way.
            StreamUtils.closeQuietly(is);
        }
        return ret;
    }

    @Override
    public boolean removeComp(String id) {
        return false;
    }

    @Override
    public boolean removeAllComps() {
        return false;
    }

    @Override
    public boolean saveCompSafe(Component c) {
        return false;
    }

    @Override
    public Component getCompSafe(String id) {
        // The safe variants reuse the plain reads, which rebuild everything from the asset on each
        // call.
        return getComp(id);
    }

    @Override
    public List<Component> getAllCompsSafe() {
        return getAllComps();
    }
}
