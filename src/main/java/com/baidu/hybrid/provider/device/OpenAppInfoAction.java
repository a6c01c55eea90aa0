/*
 * Opens the system settings page that shows this app's details. The package URI comes from the
 * container's activity, and any exception, including a null container or activity, is turned into
 * a generic failure.
 */
package com.baidu.hybrid.provider.device;

import android.content.Intent;
import android.net.Uri;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * Dcps打开应用详细信息界面Action
 */
public class OpenAppInfoAction extends BaseAction {
    @Override
    public NativeResponse doActionSync(HybridContainer context, JSONObject params, Component component, String rootPath) {

        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // NEW_TASK lets the settings screen be started as a separate task.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "package:" scheme tells the settings page which app to show.
            localIntent.setData(Uri.parse("package:" + context.getActivityContext().getPackageName()));
            context.getActivityContext().startActivity(localIntent);
        } catch (Throwable e) {
            e.printStackTrace();
            return NativeResponse.fail();
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
