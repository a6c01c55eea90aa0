// Stand-in for com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipDispatcher (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import com.baidu.swan.apps.trace.ErrCode;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipDispatcher;

public class DefaultInnerSkipDispatcher implements IInnerSkipDispatcher {

    @Override
    public void a(Context context, String url, String appId, String path, String source, String extras, TypedCallback<ErrCode> callback) {
    }
}
