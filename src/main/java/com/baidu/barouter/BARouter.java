/*
 * Routes a request to a registered module. Each route and routeForResult overload wraps its input
 * in a BARouterModel and ends in the four-argument routeForResult. That method looks the module up
 * in BAModuleManger, runs the module's intercepts and then those of the named page. If none takes
 * the route over, it hands the route to a handler picked by the module's type from the global
 * config, or to BANativeHandler. intercepted walks one intercept list and skips those the route
 * already records as passed, while finishModule forwards to BAModuleStack.
 */
package com.baidu.barouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.handler.BABaseHandler;
import com.baidu.barouter.handler.BANativeHandler;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.barouter.manger.BAModuleStack;
import com.baidu.barouter.model.BAGlobalConfig;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BAModulePage;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.barouter.utils.BALogUtils;

import java.util.List;

/**
 * Router entry: looks up the module registered under the route's name, runs the module's and the
 * page's intercepts, then hands the route to the module's handler (native by default).
 */
public class BARouter {

    public static boolean route(Context context, String moduleName) {
        // A null callback means the route asks for no result back.
        return routeForResult(context, new BARouterModel(moduleName), null);
    }

    public static boolean route(Context context, BARouterModel router) {
        return routeForResult(context, router, null);
    }

    public static boolean routeForResult(Context context, String moduleName, ResultCallback callback) {
        return routeForResult(context, new BARouterModel(moduleName), callback);
    }

    /**
     * Returns false when the route names no registered module; true when the module opened or an
     * intercept took the route over.
     */
    public static boolean routeForResult(Context context, BARouterModel router, ResultCallback callback) {
        if (context == null || router == null || TextUtils.isEmpty(router.getModuleName())) {
            return false;
        }
        BAModuleModel model = BAModuleManger.getModel(router.getModuleName());
        if (model == null) {
            BALogUtils.log("no module registered for " + router.getModuleName());
            return false;
        }
        // When getPage gives null, only the module's intercepts run below.
        BAModulePage page = model.getPage(router.getPage());
        // Module intercepts run before page intercepts, and || stops at the first list that takes
        // the route, so page intercepts never run once a module intercept returned true.
        if (intercepted(context, router, callback, model.getIntercepts())
                || (page != null && intercepted(context, router, callback, page.intercepts))) {
            return true;
        }
        // Starting an Activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no calling task to join.
        if (!(context instanceof Activity)) {
            router.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        BABaseHandler handler = null;
        BAGlobalConfig globalConfig = BAModuleManger.getGlobalConfig();
        // Type 0 always goes to the native handler. Any other type asks the global config for a
        // handler, and a missing config or a null answer also falls back to native: type 2 with no
        // config gives BANativeHandler.
        if (model.getType() != 0 && globalConfig != null) {
            handler = globalConfig.newHandler(model.getType());
        }
        if (handler == null) {
            handler = new BANativeHandler();
        }
        return handler.handle(context, router, model, callback);
    }

    public static void finishModule(String moduleName) {
        BAModuleStack.finishModule(moduleName);
    }

    /**
     * An intercept already recorded as passed on this route is skipped.
     */
    private static boolean intercepted(Context context, BARouterModel router, ResultCallback callback,
                                       List<BABaseIntercept> intercepts) {
        if (intercepts == null) {
            return false;
        }
        for (BABaseIntercept intercept : intercepts) {
            // Read again for each intercept, so names added to the list by an earlier intercept in
            // this loop are skipped too. Matching is by toString, so two intercepts with equal
            // toString count as one.
            List<String> passed = router.getCheckSuccessIntercept();
            if (passed != null && passed.contains(intercept.toString())) {
                continue;
            }
            if (intercept.intercept(context, router, callback)) {
                return true;
            }
        }
        return false;
    }
}
