/*
 * Turns a router request into an explicit Intent for a module Activity and starts it. handle picks
 * the target class (router subclass, then named page, then module class), copies module name,
 * page, tab, converted params, target module and flags into extras, and takes the animation from
 * router, then page, then module. startModuleActivity launches the Intent and, when a callback is
 * given, registers it with BAResultManger under a fresh request code, which is why the context
 * must then be an Activity.
 */
package com.baidu.barouter.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.manger.BAParser;
import com.baidu.barouter.model.BAActivityAnim;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BAModulePage;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.BAResultManger;
import com.baidu.barouter.result.ResultCallback;

public class BANativeHandler extends BABaseHandler {

    @Override
    public boolean handle(Context context, BARouterModel router, BAModuleModel model, ResultCallback callback) {

        // 如果有设置ResultCallback，context必须是Activity，否则无法在onActivityResult中获取返回值
        if (callback != null && !(context instanceof Activity)) {
            // This check runs before the null test, so a callback with a non-Activity context
            // throws even when router or model is null.
            throw new RuntimeException("context must is an activity, if you want to use resultCallback");
        }

        if (router == null || model == null) {
            return false;
        }

        Intent intent = new Intent();

        // 设置模块名
        if (!TextUtils.isEmpty(router.getModuleName())) {
            intent.putExtra("INTENT_MODULE_MODULENAME", router.getModuleName());
        }

        // When page is null, the class, tab and animation steps below fall back to module-level
        // values.
        BAModulePage page = model.getPage(router.getPage());
        // 设置Class
        if (router.getSubClass() != null) {
            intent.setClass(context, router.getSubClass());
        } else if (TextUtils.isEmpty(router.getPage()) || page == null) {
            intent.setClass(context, model.moduleClass);
        } else {
            intent.setClass(context, page.getPageClass());
        }

        // Without a page name the module name is sent instead, so this extra is always set.
        if (TextUtils.isEmpty(router.getPage())) {
            intent.putExtra("INTENT_MODULE_PAGE_NAME", model.moduleName);
        } else {
            intent.putExtra("INTENT_MODULE_PAGE_NAME", router.getPage());
        }

        // 设置Tab
        if (!TextUtils.isEmpty(router.getTab()) && page != null) {
            // An unknown tab falls back to the page's first name, and a tab is only sent when a
            // page was resolved.
            if (page.hasName(router.getTab())) {
                intent.putExtra("INTENT_MODULE_SUBMODULENAME", router.getTab());
            } else {
                intent.putExtra("INTENT_MODULE_SUBMODULENAME", page.getFirstName());
            }
        }

        // 设置参数
        if (router.getParams() != null && router.getParams().size() != 0) {
            // Params are converted into a BAParserModel of JSON strings paired with their class
            // names.
            intent.putExtra("INTENT_MODULE_PARAM", new BAParser().toParserModel(router.getParams()));
        }

        // 设置目标模块
        if (router.getTargetModule() != null) {
            intent.putExtra("INTENT_MODULE_TARGET", router.getTargetModule());
        }

        // setFlags replaces any existing flags, so it runs before the loop that adds each listed
        // flag on top.
        if (router.getStartFlag() != 0) {
            intent.setFlags(router.getStartFlag());
        }
        if (router.getStartFlags() != null) {
            for (Integer flag : router.getStartFlags()) {
                intent.addFlags(flag);
            }
        }

        BAActivityAnim anim = router.getAnim();
        if (anim == null && page != null) {
            anim = page.activityAnim;
        }
        startModuleActivity(context, anim == null ? model.activityAnim : anim, intent, callback);
        return true;
    }

    public final void startModuleActivity(Context context, BAActivityAnim anim, Intent intent, ResultCallback resultCallback) {
        if (resultCallback != null) {
            int requestCode = BAResultManger.getInstance().generateRequestCode();
            BAResultManger.getInstance().addCallback(context, requestCode, resultCallback);
            // The request code is also put in the Intent, so the started Activity can read it.
            intent.putExtra("INTENT_MODULE_REQUEST_CODE", requestCode);
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            if (anim != null) {
                activity.overridePendingTransition(anim.enterAnim, anim.exitAnim);
            }
        } else {
            context.startActivity(intent);
            // Without a callback any Context may start the Activity, but a transition is only
            // applied when it is an Activity.
            if (context instanceof Activity) {
                if (anim != null) {
                    ((Activity) context).overridePendingTransition(anim.enterAnim, anim.exitAnim);
                }
            }
        }
    }

}
