/*
 * Reads a cached string for a key like GetItemAction does, but treats a missing key as a failure.
 * doAction checks the cache service and args, then runs getItem on ThreadPool, so the callback is
 * invoked from a pool thread. getItem is public and non-final, so subclasses can override the
 * lookup and its response while reusing this dispatch.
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

public class GetNewItemAction extends BaseAction {

    @Override
    public void doAction(final HybridContainer container, final JSONObject args,
                         final AsyncCallback callback, final Component comp, String action) {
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
                // This is a virtual call, so a subclass's getItem override runs here.
                getItem(args, callback, comp);
            }
        });
    }

    @UnitTestAnnotation(checkField = "", targetName = "getItem")
    public void getItem(final JSONObject args, final AsyncCallback callback, final Component comp) {

        if (args == null) {
            callback.callback(NativeResponse.fail(60011L,
                "args is illegal" + ":" + "args is illegal"));
            return;
        }

        // The null default means an absent k is rejected the same way as an empty one.
        String key = args.optString("k", null);
        if (TextUtils.isEmpty(key)) {
            callback.callback(NativeResponse.fail(60011L,
                "args is illegal" + ":" + "key is empty"));
            return;
        }

        Object value = ServiceManager.instance().cacheService().get(
                key, comp);
        // An absent key yields failure code 60011 with the message "key isinvalid", so callers can
        // tell a missing key from a stored one.
        if (value == null) {
            callback.callback(NativeResponse.fail(60011L,
                "args is illegal" + ":" + "key is" + "invalid"));
        } else {
            try {
                // Values are stored as UTF-8 bytes by SetItemAction and are cast back to byte[]
                // here.
                String data = new String((byte[]) value, "UTF-8");
                if (comp != null) {
                    // Only this one component ID receives success with the extra argument 1.
                    if ("qunarhotel".equals(comp.getID())) {
                        callback.callback(NativeResponse.success(data, 1));
                        return;
                    }
                }
                callback.callback(NativeResponse.success(data));
            } catch (UnsupportedEncodingException e) {
                callback.callback(NativeResponse.fail(
                        30012L,
                        "Encoding value failed"
                                + ":" + e.getMessage()));
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
