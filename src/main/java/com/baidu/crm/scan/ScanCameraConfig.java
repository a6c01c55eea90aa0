/*
 * Router configuration that puts a camera-permission check in front of the routes it governs.
 * initConfig installs a single intercept. That intercept builds permission dialog texts, choosing
 * the app name from the package name, and requests the camera permission. Once the permission is
 * granted, it marks itself as passed on the route model and starts the same route again with the
 * original callback. The intercept returns true in every case, so any onward navigation happens
 * only from inside the grant callback.
 */
package com.baidu.crm.scan;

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

import java.util.List;

public class ScanCameraConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        addIntercept(new PermissionIntercept());
    }

    public class PermissionIntercept extends BABaseIntercept {

        private PermissionIntercept() {
        }

        @Override
        public boolean intercept(final Context context, final BARouterModel model, final ResultCallback callback) {
            // One specific package name selects the first app name, and every other package
            // selects the second; a null context also falls through to the second name instead of
            // throwing.
            final String appName;
            if (context != null && "com.baidu.crm.app.aipurchase".equals(context.getPackageName())) {
                appName = "爱采购";
            } else {
                appName = "爱企查";
            }
            PermissionOptions.Builder builder = new PermissionOptions.Builder();
            builder.setPermissions(Manifest.permission.CAMERA);
            builder.setGuideOpenPermissionTitle(appName + "申请使用摄像头权限");
            builder.setGuideOpenPermissionMessage(appName + "需要向您申请摄像头权限以便为您提供" +
                    "扫码登录、拍照识别企业信息、扫描名片、上传图片等服务，点击去打开可以在系统设置" +
                    "里设置允许，拒绝或取消授权不影响您使用其他服务");
            builder.setPermissionTitle("相机权限使用说明");
            builder.setPermissionMessage("用于扫描图片识别企业、扫码登录等服务");
            PermissionManager.getInstance(context).request(builder.build(), new PermissionListener() {
                @Override
                public void onGranted(boolean b) {
                    // The intercept adds itself to the model's success list before it routes again
                    // with the same model and callback, so the repeated route carries the record
                    // of the granted check.
                    model.addSuccessIntercept(PermissionIntercept.this);
                    BARouter.routeForResult(context, model, callback);
                }

                @Override
                public void onDenied(List<String> list) {
                }
            });
            return true;
        }
    }
}
