/*
 * Abstract handler contract: given a context, the router request, the target module model and an
 * optional result callback, a subclass opens the target and returns whether it handled the
 * request.
 */
package com.baidu.barouter.handler;

import android.content.Context;

import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

public abstract class BABaseHandler {

    public abstract boolean handle(Context context,
                                   BARouterModel router,
                                   BAModuleModel model,
                                   ResultCallback callback);

}
