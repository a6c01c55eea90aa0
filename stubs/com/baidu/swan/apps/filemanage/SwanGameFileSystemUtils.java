// Stand-in for com.baidu.swan.apps.filemanage.SwanGameFileSystemUtils (the mini-program engine, not in the tree): the
// result helpers that the tree's file tasks (WriteFileTask, CopyFileTask, StatTask, ...) call.
package com.baidu.swan.apps.filemanage;

import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.filemanage.callback.FileSystemJsCallBack;

import java.util.Map;

public final class SwanGameFileSystemUtils {
    private SwanGameFileSystemUtils() {
    }

    public static String getOptionValue(String key, Map options) {
        Object value = options == null ? null : options.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static void reportError(FileSystemApi.JsRuntime runtime, String message) {
        SwanAppLog.i("SwanGameFileSystem", message);
    }

    public static FileDataBean buildFileDataBean(FileErrorMsg msg, String prefix, Map options) {
        FileDataBean bean = new FileDataBean();
        bean.errorMsg = msg;
        bean.data = prefix + (msg == null ? "" : msg.message);
        return bean;
    }

    /** True when the manager's result is a success; else the callback gets the error text. */
    public static boolean checkResult(FileDataBean bean, FileSystemJsCallBack callback, Map<Integer, String> params,
                                      FileSystemApi.JsRuntime runtime) {
        if (bean != null && bean.errorMsg != null && bean.errorMsg.code == 0) {
            return true;
        }
        if (callback != null && bean != null) {
            callback.errMsg = bean.data;
        }
        reportError(runtime, bean == null ? "fail" : bean.data);
        return false;
    }

    public static void callbackSuccess(FileSystemJsCallBack callback, Map options) {
        SwanAppLog.i("SwanGameFileSystem", callback == null ? "" : callback.errMsg);
    }
}
