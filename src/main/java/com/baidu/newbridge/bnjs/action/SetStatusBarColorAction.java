/*
 * Lets a page set the status bar's background colour and whether its icons are drawn dark or
 * light; doAction reads the two options and applyStatusBarStyle changes the window, with base
 * handling run afterwards whether or not styling happened.
 */
package com.baidu.newbridge.bnjs.action;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

/**
 * 设置系统状态栏背景颜色，字体颜色
 */
public class SetStatusBarColorAction extends BaseAction {

    public final void applyStatusBarStyle(Activity activity, int textStyle, String bgColor) {
        // Window.setStatusBarColor exists from API 21, so older devices skip all styling here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw system bar backgrounds itself for the colour set below to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = 0;
            try {
                color = Color.parseColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Zero stands for both a parse failure and a parsed fully transparent colour such as
            // "#00000000"; either way the bridge_title_bar colour is used.
            if (color == 0) {
                color = activity.getResources().getColor(R.color.bridge_title_bar);
            }
            window.setStatusBarColor(color);
            // 设置字体颜色
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            // textStyle 0, which is also the optInt default when the field is missing, sets the
            // light-status-bar flag so icons are drawn dark; any other value clears it.
            if (textStyle == 0) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback,
                         Component component, String method) {
        if (jsonObject != null) {
            int textStyle = jsonObject.optInt("textStyle");
            String bgColor = jsonObject.optString("bgColor");
            Activity activity = hybridContainer.getActivityContext();
            if (activity != null) {
                applyStatusBarStyle(activity, textStyle, bgColor);
            }
        }
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, method);
    }

}
