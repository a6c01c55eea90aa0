/*
 * Routes under this config need a logged-in account. When the user is logged in the interceptor
 * lets the route continue. Otherwise it passes the route model to ModuleHandler.startWithLogin and
 * stops the route here.
 */
package com.baidu.newbridge.module.config;

import android.content.Context;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.user.AccountUtils;

public class NeedLoginConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        addIntercept(new LoginIntercept());
    }

    /**
     * 需要登录拦截
     */
    public static class LoginIntercept extends BABaseIntercept {

        @Override
        public boolean intercept(Context context, BARouterModel model,
                                 ResultCallback resultCallback) {
            // Returning false passes the route on unchanged.
            if (AccountUtils.getInstance().isLogin()) {
                return false;
            }
            // The original model is passed along so the login flow can resume this route.
            ModuleHandler.startWithLogin(context, model);
            return true;
        }
    }


}
