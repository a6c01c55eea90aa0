/*
 * Handles an expired session. logout(data) shows a non-cancelable "登录失效" dialog over the current
 * activity, and its only button runs the full sign-out in logout(Activity). Sign-out ends the IM
 * session and the pass-account session, unbinds push, clears the stored account and the cached
 * profession list, then routes to the main module and closes the app.
 * BaseFragActivity.mKickOutDialog holds the dialog, so repeated calls while it is showing do
 * nothing.
 */
package com.baidu.newbridge.utils.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.lib.account.model.ErrorData;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.activity.SplashActivity;
import com.baidu.newbridge.application.IMSdkUtils;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.baidupush.request.BdPushRequest;
import com.baidu.newbridge.login.LoginActivityChild;
import com.baidu.newbridge.mine.subaccount.model.ProfessionListModel;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出登录
 *
 */
public class LogoutUtils {

    public static void logout(final ErrorData data) {
        // Uses the top activity; if there is none, the guard below makes this a no-op.
        logout(BaseFragActivity.getTopActivity(), data);
    }

    public static void logout(final Activity activity, final ErrorData data) {
        //如果当前Activity为空、为LoginActivityChild或MainFastActivity的SplashActivity则不显示弹窗
        if (activity == null || activity instanceof LoginActivityChild) {
            return;
        } else if (activity instanceof MainFastActivity &&
                ((MainFastActivity) activity).getCurrentFastActivityView() instanceof SplashActivity) {
            return;
        }

        // Only BaseFragActivity keeps a previous dialog, so for other activities a new dialog is
        // shown on every call.
        Dialog dialog = null;
        final boolean hostActivity = activity instanceof BaseFragActivity;
        if (hostActivity) {
            dialog = ((BaseFragActivity) activity).mKickOutDialog;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // A fresh dialog replaces any earlier dismissed one and is then stored for the next
        // duplicate check.
        dialog = createKickOutDialog(activity, data);

        if (hostActivity) {
            ((BaseFragActivity) activity).mKickOutDialog = dialog;
        }
        try {
            // Exceptions from show() are logged, and the dialog is then not shown.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Dialog createKickOutDialog(final Activity activity, final ErrorData data) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder
                .setMessage("登录失效，请重新登录")
                .setTitle("提示")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        TrackUtil.trackEvent("home_tab", "登录失效-确定");
                        // Sign-out runs before the tracking event. data's message, code and detail
                        // are reported under the keys url, code and header.
                        logout(activity);
                        if (data != null) {
                            Map<Object, Object> tokenMap = new HashMap<>();
                            tokenMap.put("url", data.message);
                            tokenMap.put("code", String.valueOf(data.code));
                            tokenMap.put("header", data.detail);
                            TrackUtil.trackApiEventWithMap("app_31100", "token_error", tokenMap);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        // Not cancelable, so a back press or an outside touch cannot dismiss it without going
        // through sign-out.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * 退出账户
     */
    public static void logout(Activity activity) {
        // Remote sessions are ended before local account data is cleared. clearAccount must run
        // while the account is still loaded, because it derives the flow-flag key from that
        // account.
        IMSdkUtils.getInstance(NewBridgeApplication.context).logout();
        PassAccountUtils.getInstance().logout();
        //注销推送绑定
        new BdPushRequest(activity).unbindPush(null);
        AccountUtils.getInstance().clearAccount();
        DataManger.getInstance().remove(ProfessionListModel.class);
        // With a null activity only the data is cleared; no navigation or app close happens.
        if (activity != null) {
            BARouterModel scheme = new BARouterModel("main");
            ModuleHandler.openModuleAfterLogin(activity, scheme);
            BaseFragActivity.closeApplication();
        }
    }
}
