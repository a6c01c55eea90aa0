/*
 * Reads the receiver name from the page's arguments and asks RegisterReceiverAction to remove the
 * registration with that name for this container. It reports success or failure through the
 * callback.
 */
package com.baidu.hybrid.provider.page;

import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * 注销页面通过registerReceiver注册的广播接收者，参数name为注册时的名字
 */
public class UnRegisterReceiverAction extends BaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject args, AsyncCallback callback,
                         Component fromComp, String fromTag) {
        String name = args == null ? null : args.optString("name");
        // optString yields an empty string for a missing key, so an absent key, an empty name and
        // null args all end here.
        if (TextUtils.isEmpty(name)) {
            callback.callback(NativeResponse.fail(60011, "name is null"));
            return;
        }
        // A false result is reported as a failure naming the receiver, with the same code 60011 as
        // the missing-name case.
        if (new RegisterReceiverAction().removeRegister(hybridContainer, name)) {
            callback.callback(NativeResponse.success());
        } else {
            callback.callback(NativeResponse.fail(60011, "no receiver named " + name));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
