/*
 * Locks the container's activity to landscape when the "status" argument is true, and to portrait
 * when it is false or missing. With null arguments or a null container no orientation is set, and
 * success is still returned.
 */
package com.baidu.hybrid.provider.device;

import android.content.pm.ActivityInfo;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

/**
 * Dcps设置屏幕横屏竖屏的Action
 */
public class SetScreenRotate extends BaseAction {
    @Override
    public NativeResponse doActionSync(HybridContainer context, JSONObject params, Component component, String rootPath) {
        if (params != null) {
            // optBoolean gives false for a missing or non-boolean value, so such requests get
            // portrait.
            if (params.optBoolean("status")) {
                if (context != null) {
                    context.getActivityContext().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
                }

            } else {
                if (context != null) {
                    context.getActivityContext().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
                }
            }
        }
        return NativeResponse.success();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
