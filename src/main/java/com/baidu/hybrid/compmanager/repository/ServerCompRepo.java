/*
 * Answers component queries from the "comps" array of the config service, which CompUtils parses
 * into components on each call. Single lookups scan a fresh full parse and never read the cache.
 * Saves and removals do nothing and report false.
 */
package com.baidu.hybrid.compmanager.repository;

import com.baidu.hybrid.compmanager.utils.CompUtils;
import com.baidu.tuan.core.configservice.ConfigService;
import com.baidu.tuan.core.util.Log;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The components the server offers: the "comps" list of the online config, read again on every
 * query so a refreshed config is seen. Read only.
 */
public class ServerCompRepo extends CacheCompRepo {
    private final ConfigService configService;

    public ServerCompRepo(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public List<Component> getAllComps() throws CompConvertException {
        // A missing service or config list gives an empty list and leaves the cache untouched.
        JsonArray comps = configService == null ? null : configService.getJsonArray("comps");
        if (comps == null) {
            return new ArrayList<>();
        }
        try {
            // Each successful parse is cached.
            List<Component> list = CompUtils.parseToComponentList(comps);
            cache(list);
            return list;
        } catch (RuntimeException e) {
            throw new CompConvertException(e);
        }
    }

    @Override
    public List<Component> getAllCompsSafe() {
        try {
            return getAllComps();
        } catch (CompConvertException e) {
            Log.w("comp_server_repo", "server comps unreadable", e);
            return new ArrayList<>();
        }
    }

    @Override
    public Component getComp(String compId) throws CompConvertException {
        // Every lookup reparses the whole list and returns the first component whose id equals
        // compId.
        for (Component c : getAllComps()) {
            if (c.getID().equals(compId)) {
                return c;
            }
        }
        return null;
    }

    @Override
    public Component getCompSafe(String compId) {
        try {
            return getComp(compId);
        } catch (CompConvertException e) {
            // Unlike getAllCompsSafe, a failure here returns null without logging.
            return null;
        }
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
