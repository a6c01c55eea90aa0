/*
 * Contract with one method that takes a Context, url, appId, path, source and extras, and reports
 * an ErrCode through a TypedCallback.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.content.Context;

import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface IInnerSkipDispatcher {
    void a(Context context, String url, String appId, String path, String source, String extras, TypedCallback<ErrCode> callback);
}
