/*
 * Lazily creates the cache ActionService on the first request and returns that same instance
 * afterwards; the method is synchronized so concurrent first calls build it only once. In the main
 * process it is a MajorCompCacheService over the SQLite file comp_cache.db in the app cache
 * directory, using table comp_cache. Other processes get a MinorCompCacheService that forwards
 * calls remotely. The name argument is not used.
 */
package com.baidu.hybrid.servicebridge.service.cache;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.hybrid.common.DcpsEnv;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.action.ActionService;
import com.baidu.hybrid.servicebridge.action.ActionServiceGetter;

import java.io.File;

public class CompCacheServiceGetter implements ActionServiceGetter {

    private ActionService actionService;

    @Override
    public synchronized ActionService get(String name) {
        if (null != actionService) {
            return actionService;
        }
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            actionService = new MajorCompCacheService(
                    SQLiteDatabase.openOrCreateDatabase(
                            new File(DcpsEnv.getContext().getCacheDir(), "comp_cache.db"), null
                    ),
                    "comp_cache"
            ).getActionService();
        } else {
            actionService = new MinorCompCacheService().getActionService();
        }
        return actionService;
    }
}
