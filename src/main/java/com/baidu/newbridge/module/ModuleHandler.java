/*
 * Provides static helpers that build BARouter models and route to them, usually wrapping the
 * target in a "login" module that carries it. openModuleAfterLogin routes straight to the target
 * when the user is logged in, and otherwise through login in a new, cleared task. startWithLogin,
 * openModuleWithLoginFlag and openModuleForResult always go through the login model. buildH5Model
 * packs a URL, a title and display flags for the "h5" module. openUrlInBrowser hands a URL to any
 * activity that can view it.
 */
package com.baidu.newbridge.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ModuleHandler {
    public static void openModuleAfterLogin(Context context, BARouterModel targetModule) {
        if (AccountUtils.getInstance().isLogin()) {
            BARouter.routeForResult(context, targetModule, null);
        } else {
            BARouter.routeForResult(context, buildLoginModel(context, true, targetModule), null);//未登录 直接打开登录模块
        }
    }

    public static BARouterModel buildH5Model(String url, String title, boolean showTitleBar, boolean fromPush, boolean hideAction) {
        BARouterModel barouterModel = new BARouterModel();
        barouterModel.setModuleName("h5");
        barouterModel.addParams("INTENT_TITLE", title);
        barouterModel.addParams("INTENT_URL", url);
        // Stores the negation of showTitleBar; for example, showTitleBar true stores false.
        barouterModel.addParams("INTENT_HIND_TITLEBAR", !showTitleBar);
        barouterModel.addParams("INTENT_HEAD", hideAction);
        barouterModel.addParams("INTENT_FROM_PUSH", fromPush);
        return barouterModel;
    }

    public static BARouterModel buildLoginModel(Context context, boolean newTask, BARouterModel targetModule) {
        BARouterModel loginModule = new BARouterModel("login");
        loginModule.addParams("appId", "YOUR_APP_ID");
        loginModule.addParams("paasAppId", "YOUR_PAAS_APP_ID");
        // NEW_TASK together with CLEAR_TASK starts login in a fresh task and clears the activities
        // already in it; this happens only when newTask is true.
        if (newTask) {
            loginModule.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginModule.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        loginModule.setTargetModule(targetModule);
        return loginModule;
    }

    public static void startWithLogin(Context context, BARouterModel targetModule) {
        openModuleWithLoginFlag(context, false, targetModule);
    }

    public static void openModuleForResult(Context context, BARouterModel targetModule, ResultCallback resultCallback) {
        // Routes through login even when the user is already logged in, unlike
        // openModuleAfterLogin, and keeps the current task.
        BARouterModel loginModule = buildLoginModel(context, false, targetModule);
        BARouter.routeForResult(context, loginModule, resultCallback);
    }

    public static void openModuleWithLoginFlag(Context context, boolean newTask, BARouterModel targetModule) {
        BARouterModel loginModule = buildLoginModel(context, newTask, targetModule);
        // Routes without a result callback, unlike openModuleForResult.
        BARouter.route(context, loginModule);
    }

    public static boolean openUrlInBrowser(Context context, String url) {
        // Any exception from building or starting the intent, such as no activity able to view the
        // URI, is caught and reported as false.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
