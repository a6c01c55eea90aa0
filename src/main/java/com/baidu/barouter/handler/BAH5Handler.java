/*
 * Handler subclass whose handle method ignores all its arguments and always returns true, so any
 * request routed here counts as handled.
 */
package com.baidu.barouter.handler;

import android.content.Context;

import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

public class BAH5Handler extends BABaseHandler {

    @Override
    public boolean handle(Context context, BARouterModel router, BAModuleModel model, ResultCallback callback) {
        return true;
    }
}
