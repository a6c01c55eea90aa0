/*
 * Routes marked with this config must get the camera permission before they open. The interceptor
 * asks for the permission with explanation and settings-guide texts and holds the original route
 * while the request runs. Once the permission is granted it routes the same model again, with a
 * result callback. A refusal shows a toast only in some cases and does not open the page.
 */
package com.baidu.newbridge.module.config;

import android.Manifest;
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

public class CameraConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        addIntercept(new PermissionIntercept());
    }


    /**
     * Inner class: each instance is tied to the CameraConfig that created it in initConfig.
     */
    public class PermissionIntercept extends BABaseIntercept {

        @Override
        public boolean intercept(final Context context, final BARouterModel model,
                                 final ResultCallback resultCallback) {
            PermissionOptions.Builder builder = new PermissionOptions.Builder();
            builder.setPermissions(Manifest.permission.CAMERA);
            builder.setPermissionTitle("摄像头权限使用说明");
            builder.setPermissionMessage("用于图片、图相拍照等服务");
            builder.setGuideOpenPermissionTitle("爱采购申请使用" + "摄像头权限");
            builder.setGuideOpenPermissionMessage("爱采购需要向您申请摄像头权限以便为您提供图片、图相拍照等服务，"
                    + "点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其它服务");
            // The request runs asynchronously, so the route is only continued from onGranted.
            PermissionManager.getInstance(context).request(builder.build(), new PermissionListener() {
                @Override
                public void onGranted(boolean isAllAllow) {
                    // Records this interceptor as passed on the model before routing it again.
                    // This way the repeated route can treat the permission check as done and does
                    // not end up asking again.
                    model.addSuccessIntercept(PermissionIntercept.this);
                    BARouter.routeForResult(context, model, resultCallback);
                }

                @Override
                public void onDenied(List<String> deniedForeverPermissionList) {
                    // Only a non-null list of forever-denied permissions leads to a toast. A null
                    // list, or one naming neither permission, ends the route without any message.
                    if (deniedForeverPermissionList != null
                            && deniedForeverPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.showToast("需要开启存储权限");
                    } else if (deniedForeverPermissionList != null
                            && deniedForeverPermissionList.contains(Manifest.permission.CAMERA)) {
                        ToastUtil.showToast("需要开启相机权限");
                    }
                }
            });
            // Returning true stops the current route whatever the user later answers.
            return true;
        }
    }


}
