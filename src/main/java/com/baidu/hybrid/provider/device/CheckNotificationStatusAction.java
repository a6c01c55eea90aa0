/*
 * Reports whether the app may post notifications, as a status of 1 or 0. On KITKAT and later it
 * reaches AppOpsManager by reflection, finding its checkOpNoThrow method and the op code of its
 * OP_POST_NOTIFICATION field, and checks that op for this app's uid and package. On older
 * versions, and whenever the reflection fails, notifications count as enabled.
 */
package com.baidu.hybrid.provider.device;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Dcps查询通知权限状态Action
 */
public class CheckNotificationStatusAction extends BaseAction {
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    @SuppressLint("NewApi")
    private boolean isNotificationEnabled(Context context) {

        // Below KITKAT the check is not made and the result is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps =
                (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                // Both members are looked up by name; getMethod needs the exact (int, int, String)
                // signature to match.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod =
                    appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the argument to get is ignored and the op code is read
                // from the class itself.
                int value = (int)opPostNotificationValue.get(Integer.class);
                // The result counts as enabled only when the mode equals MODE_ALLOWED; any other
                // mode gives false.
                return ((int)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Throwable e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public NativeResponse doActionSync(HybridContainer context, JSONObject params, Component component, String rootPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            // True maps to 1 and false to 0; an exception here, such as a null container, returns
            // a generic failure instead.
            jsonObject.put("status", isNotificationEnabled(context.getActivityContext()) ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            return NativeResponse.fail();
        }
        return NativeResponse.success(jsonObject);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
