/*
 * Deletes a cached entry for a key on behalf of a hybrid component. doAction checks that the cache
 * service exists and that args are present. It then runs removeItem on ThreadPool, so the callback
 * fires from a pool thread.
 */
package com.baidu.hybrid.provider.localstorage;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.utils.ThreadPool;

import org.json.JSONObject;

public class RemoveItemAction extends BaseAction {
    private void removeItem(JSONObject args, AsyncCallback callback, Component comp) {
        if (args == null) {
            callback.callback(NativeResponse.fail(60011L,
                    "args is illegal:args is illegal"));
            return;
        }

        // An absent or empty k is rejected with 60011 before the cache is touched.
        String key = args.optString("k", null);
        if (TextUtils.isEmpty(key)) {
            callback.callback(NativeResponse.fail(
                    60011L,
                    "args is illegal:key is empty"));
            return;
        }
        // Entries are scoped by key and component, the same pair the get and set actions use.
        // Success is sent once remove returns, and an absent key is not reported any differently.
        ServiceManager.instance().cacheService().remove(key, comp);
        callback.callback(NativeResponse.success());
    }

    @Override
    public void doAction(final HybridContainer container, final JSONObject args,
                         final AsyncCallback callback, final Component comp, String action) {
        // This is checked before dispatch because removeItem calls cacheService() without a null
        // check.
        if (ServiceManager.instance().cacheService() == null) {
            callback.callback(NativeResponse.fail(30011L,
                    "CacheProvider init failed,cannot open database!"));
            return;
        }

        if (args == null) {
            callback.callback(NativeResponse.fail(60011L,
                    "args is illegal:args is illegal"));
            return;
        }

        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                removeItem(args, callback, comp);
            }
        });
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
