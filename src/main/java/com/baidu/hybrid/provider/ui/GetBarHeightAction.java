/*
 * Reports title bar and status bar heights in dp to the caller. doAction measures the title view
 * and converts it with px2dip. It adds the status bar height from getStatusBarHeight, which reads
 * the platform dimension resource and falls back to 24. isCommonBar decides whether the "height"
 * field is forced to 0. Each helper returns a fixed default when the container or activity is
 * null.
 */
package com.baidu.hybrid.provider.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得状态栏高度
 */
public class GetBarHeightAction extends BaseAction {

    /**
     * Returns dp, not pixels, and returns 24 whenever the container, the activity or the lookup is
     * unavailable.
     */
    private int getStatusBarHeight(HybridContainer container) {
        if (container == null) {
            return 24;
        }
        Activity activity = container.getActivityContext();
        if (activity == null) {
            return 24;
        }
        Resources resources = activity.getResources();
        int height = 24; //默认值

        //获取status_bar_height资源的ID
        try {
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            // getIdentifier returns 0 when the resource is not found, which sends the lookup to
            // the reflective fallback on the internal dimension class.
            if (resourceId > 0) {
                height = px2dip(container, resources.getDimensionPixelSize(resourceId));
            } else {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                height = px2dip(container, resources.getDimensionPixelSize(x));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    private boolean isCommonBar(HybridContainer container) {
        if (container == null) {
            return false;
        }
        Activity activity = container.getActivityContext();
        if (activity == null) {
            return false;
        }

        Intent intent = activity.getIntent();
        if(intent == null){
            return false;
        }
        Uri uri = intent.getData();
        if(uri == null){
            return false;
        }

        // True only when the activity was launched with a data URI whose host is exactly
        // "component".
        boolean isCommonBar = !TextUtils.isEmpty(uri.getHost()) && uri.getHost().equals("component");
        return isCommonBar;
    }

    @Override
    public void doAction(HybridContainer container, JSONObject obj, BaseAction.AsyncCallback callback, Component component, String bdboxJSBridge) {
        // Without a container or title view the method returns, and no response is sent.
        if (container == null || container.getTitleView() == null) {
            return;
        }
        JSONObject result = new JSONObject();
        int barType = obj.optInt("type");

        try {
            int navigationBarHeight = px2dip(container, container.getTitleView().getHeight());
            // A request with type 1 from an activity opened through a "component" URI gets height
            // 0, while navigationBarHeight still carries the measured value.
            if(barType == 1 && isCommonBar(container)){
                result.put("height", 0);
            }else {
                result.put("height", navigationBarHeight);
            }
            // Before KitKat the status bar height is reported as 0.
            result.put("statusBarHeight", Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(container) : 0);
            result.put("navigationBarHeight", navigationBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.callback(NativeResponse.success(result));
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(HybridContainer container, float pxValue) {
        if (container == null) {
            return 0;
        }
        Activity activity = container.getActivityContext();
        if (activity == null) {
            return 0;
        }

        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
