/*
 * Variant of GetNewItemAction whose lookup answers every caller the way the parent answers its one
 * special component, with success(data, 1). It inherits doAction, so the same cache-service and
 * args checks and the same ThreadPool dispatch apply. The parent's dispatch ends up calling this
 * override.
 */
package com.baidu.hybrid.provider.localstorage;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.test.UnitTestAnnotation;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class GetNewItemResponseByStringAction extends GetNewItemAction {


    @UnitTestAnnotation(checkField = "", targetName = "getItem")
    @Override
    public void getItem(final JSONObject args, final AsyncCallback callback, final Component comp) {

        if (args == null) {
            callback.callback(NativeResponse.fail(60011L,
                "args is illegal" + ":" + "args is illegal"));
            return;
        }

        String key = args.optString("k", null);
        if (TextUtils.isEmpty(key)) {
            callback.callback(NativeResponse.fail(60011L,
                "args is illegal" + ":" + "key is empty"));
            return;
        }

        Object value = ServiceManager.instance().cacheService().get(
                key, comp);
        // As in the parent, a missing key fails with 60011 rather than returning an empty success.
        if (value == null) {
            callback.callback(NativeResponse.fail(60011L,
                "args is illegal" + ":" + "key is"
                    + "invalid"));
        } else {
            try {
                String data = new String((byte[]) value, "UTF-8");
                // The 1 is passed regardless of component ID, unlike in the parent.
                callback.callback(NativeResponse.success(data, 1));
            } catch (UnsupportedEncodingException e) {
                callback.callback(NativeResponse.fail(
                        30012L,
                        "Encoding value failed"
                                + ":" + e.getMessage()));
            }
        }
    }

}
