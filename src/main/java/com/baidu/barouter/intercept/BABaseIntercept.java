/*
 * Abstract interceptor contract: given context, router request and optional callback, a subclass
 * returns a boolean decision for the route.
 */
package com.baidu.barouter.intercept;

import android.content.Context;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;

/**
 * Description: 路由拦截器
 */
public abstract class BABaseIntercept {

    public abstract boolean intercept(Context context, BARouterModel router, ResultCallback callback);

}
