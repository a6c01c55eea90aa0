// Stand-in for com.baidu.swan.apps.api.SwanApiBinding (the mini-program engine, not in the tree): only the members the tree uses.
// The context an API runs in: the activity, the page's callback handler and its JS container.
package com.baidu.swan.apps.api;

import android.app.Activity;
import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.core.container.JSContainer;

public class SwanApiBinding implements ISwanApiContext {
    private final Activity activity;
    private final CallbackHandler callbackHandler;
    private final JSContainer jsContainer;

    public SwanApiBinding(Activity activity, CallbackHandler callbackHandler, JSContainer jsContainer) {
        this.activity = activity;
        this.callbackHandler = callbackHandler;
        this.jsContainer = jsContainer;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public String g() {
        return jsContainer == null ? null : String.valueOf(System.identityHashCode(jsContainer));
    }
}
