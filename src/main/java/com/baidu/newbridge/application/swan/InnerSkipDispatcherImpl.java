/*
 * Handles inner jumps with a single check. A null context sends the callback an ErrCode carrying
 * the text "Context exception". Any other call sends null. The sapp, appId, from, openType and
 * path arguments are never read.
 */
package com.baidu.newbridge.application.swan;

import android.content.Context;

import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipDispatcher;
import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

/**
 * 拦截内部跳转，如：小程序A跳转小程序B
 */
public class InnerSkipDispatcherImpl implements IInnerSkipDispatcher {
    @Override
    public void a(Context context, String sapp, String appId, String from, String openType, String path, TypedCallback<ErrCode> callback) {
        if (context == null) {
            callback.onCallback(new ErrCode().f("Context exception"));
            return;
        }
        callback.onCallback(null);
    }
}
