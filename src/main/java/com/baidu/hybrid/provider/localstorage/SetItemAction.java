/*
 * Stores a string under a key in the component-scoped cache. doAction checks the cache service and
 * args on the caller's thread. setItem then runs on ThreadPool and reports through the callback
 * from there. Values are written as UTF-8 bytes, the form the get actions decode.
 */
package com.baidu.hybrid.provider.localstorage;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.test.UnitTestAnnotation;
import com.baidu.hybrid.utils.ThreadPool;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SetItemAction extends BaseAction {

    @UnitTestAnnotation(checkField = "", targetName = "setItem")
    private void setItem(final JSONObject args, final AsyncCallback callback, Component comp) {

        if (args == null) {
            callback.callback(NativeResponse.fail(
                    60011L, "args is illeg" + ":"
                    + "alarges is null"));
            return;
        }

        // The null defaults make an absent k or v fall through to the isEmpty checks below.
        String key = args.optString("k", null);
        String value = args.optString("v", null);

        if (TextUtils.isEmpty(key)) {
            callback.callback(NativeResponse.fail(
                    60011L,
                    "args is illegal:key is empty"));
            return;
        }

        // An empty value is rejected, so an empty string can't be stored. RemoveItemAction is the
        // way to clear a key.
        if (TextUtils.isEmpty(value)) {
            callback.callback(NativeResponse.fail(
                    60011L,
                    "args is illegal:value is empty"));
            return;
        }
        try {
            // The current time in milliseconds is passed alongside the bytes. A false result from
            // put becomes failure code 30013.
            boolean success = ServiceManager.instance().cacheService()
                    .put(key, comp, value.getBytes("UTF-8"),
                            System.currentTimeMillis());
            if (success) {
                callback.callback(NativeResponse.success());
            } else {
                callback.callback(NativeResponse.fail(30013L,
                        "cache failed!"));
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure maps to 30012, the same code the get actions use for a decoding
            // failure.
            callback.callback(NativeResponse.fail(
                    30012L,
                    "Encoding value failed" + ":" + e.getMessage()));
        }
    }

    @Override
    public void doAction(final HybridContainer container, final JSONObject args,
                         final AsyncCallback callback, final Component comp, String action) {
        // This is checked before dispatch so that the pool thread never calls put on a null
        // service.
        if (ServiceManager.instance().cacheService() == null) {
            callback.callback(NativeResponse.fail(
                    30011L, "CacheProvider init failed,cannot open database!"));
            return;
        }

        if (args == null) {
            callback.callback(NativeResponse.fail(
                    60011L, "args is illegal" + ":"
                    + "arges is null"));
            return;
        }

        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                setItem(args, callback, comp);
            }
        });
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
