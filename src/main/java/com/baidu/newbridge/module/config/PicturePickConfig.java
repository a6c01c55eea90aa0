/*
 * Routes marked with this config need the external-storage write permission before they open, for
 * picture picking. The interceptor asks for the permission with explanation and settings-guide
 * texts and holds the original route. Once the permission is granted it marks itself as passed and
 * routes the same model again, with the result callback. Any denial shows one fixed storage toast
 * and drops the route.
 */
package com.baidu.newbridge.module.config;

import android.Manifest.permission;
import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.utils.permission.PermissionListener;
import com.baidu.crm.utils.permission.PermissionManager;
import com.baidu.crm.utils.permission.PermissionOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.List;

public class PicturePickConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        addIntercept(new PermissionIntercept());
    }


    /**
     * Inner class bound to the PicturePickConfig that registered it in initConfig.
     */
    public class PermissionIntercept extends BABaseIntercept {

        @Override
        public boolean intercept(final Context context, final BARouterModel model,
                                 final ResultCallback resultCallback) {
            PermissionOptions.Builder builder = new PermissionOptions.Builder();
            builder.setPermissions(permission.WRITE_EXTERNAL_STORAGE);
            builder.setPermissionTitle("访问媒体、文件权限使用说明");
            builder.setPermissionMessage("用于图片选择等服务");
            builder.setGuideOpenPermissionTitle("爱采购申请使用媒体、文件访问权限");
            builder.setGuideOpenPermissionMessage("爱采购需要向您申请媒体、文件访问权限以便为您"
                    + "提供图片等服务，点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其它服务");
            // The answer arrives asynchronously, so the route can only continue from the listener.
            PermissionManager.getInstance(context).request(builder.build(), new PermissionListener() {
                @Override
                public void onGranted(boolean isAllAllow) {
                    // The model must carry this interceptor as passed before rerouting. Otherwise
                    // the repeated route could start the permission request again.
                    model.addSuccessIntercept(PermissionIntercept.this);
                    BARouter.routeForResult(context, model, resultCallback);
                }

                @Override
                public void onDenied(List<String> deniedForeverPermissionList) {
                    // Shown on every denial, whatever the list holds, even when it is null.
                    ToastUtil.showToast("需要开启存储权限");
                }
            });
            // Always stops the current route; rerouting happens only through onGranted.
            return true;
        }
    }


}
