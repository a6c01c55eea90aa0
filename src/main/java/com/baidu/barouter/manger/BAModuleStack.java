/*
 * Tracks open Activities grouped by module in a static stack of BAStackModel entries. pushActivity
 * files each Activity under the module named in its Intent extra, or else the module whose class
 * matches; it joins the top entry when the names match or no module is known, otherwise it opens a
 * new entry. finishModuleWithResult finishes every Activity of a module, and removeActivity drops
 * one, discarding an entry left empty.
 */
package com.baidu.barouter.manger;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.barouter.model.BAStackModel;
import com.baidu.barouter.utils.BALogUtils;

import java.util.Objects;
import java.util.Stack;

public class BAModuleStack {

    /**
     * 堆栈记录，不同模块包含的Activity的堆栈管理
     */
    public static Stack<BAStackModel> stack = new Stack<>();

    public static void finishModule(String moduleName) {
        finishModuleWithResult(moduleName, 0, null);
    }

    public static void finishModuleWithResult(String moduleName, int resultCode, Intent resultData) {
        if (TextUtils.isEmpty(moduleName)) {
            throw new NullPointerException("moduleName is null");
        }
        // Iterating downward lets matched entries be removed without skipping any; every entry
        // with this name is cleared.
        for (int i = stack.size() - 1; i >= 0; i--) {
            BAStackModel stackModel = stack.get(i);
            if (stackModel.getName().equals(moduleName)) {
                Activity activity = stackModel.popActivity();
                while (activity != null) {
                    // The result is set only on the Activity popped when the entry becomes empty,
                    // and only when resultCode is nonzero, so 0 means no result.
                    if (stackModel.getActivityCount() == 0 && resultCode != 0) {
                        activity.setResult(resultCode, resultData);
                    }
                    activity.finish();
                    activity = stackModel.popActivity();
                }
                stack.remove(stackModel);
            }
        }
    }

    public static void pushActivity(Activity activity) {
        Objects.requireNonNull(activity, "activity is null");
        Intent intent = activity.getIntent();
        String moduleName = null;
        if (intent != null) {
            // Any exception leaves moduleName null, falling back to the class-name lookup below.
            try {
                moduleName = intent.getStringExtra("INTENT_MODULE_MODULENAME");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(moduleName)) {
            moduleName = BAModuleManger.getModuleName(activity.getClass().getName());
        }
        boolean added = false;
        if (stack.size() != 0) {
            BAStackModel stackModel = stack.peek();
            // An Activity with no known module joins the top entry; if the stack is empty it is
            // not tracked at all.
            if ((stackModel.getName() != null && stackModel.getName().equals(moduleName))
                    || TextUtils.isEmpty(moduleName)) {
                stackModel.pushActivity(activity);
                BALogUtils.log("已有模块:" + stackModel.getName() + ",添加新页面:" + activity.getClass().getSimpleName());
                added = true;
            }
        }
        if (!added && !TextUtils.isEmpty(moduleName)) {
            BAStackModel stackModel = new BAStackModel(moduleName, activity);
            stack.push(stackModel);
            BALogUtils.log("添加新模块:" + moduleName);
        }
        BALogUtils.log("模块数量:" + stack.size());
    }

    public static void removeActivity(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            BAStackModel stackModel = stack.get(i);
            if (stackModel != null
                    && stackModel.removeActivity(activity)) {
                if (stackModel.getActivityCount() == 0) {
                    stack.remove(stackModel);
                }
                break;
            }
        }
    }
}
