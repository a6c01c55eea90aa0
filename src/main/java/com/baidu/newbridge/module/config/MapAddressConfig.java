/*
 * Route configuration for picking an address on a map that asks for coarse and fine location
 * permission before the page opens. Its interceptor holds the route, builds the permission request
 * with an explanation dialog and a guide to system settings, and hands it to PermissionManager.
 * Whether the user grants or denies, the listener marks the interceptor as passed and resumes the
 * same route with the original callback. The permission outcome never blocks the page; it only
 * decides whether location is available inside it.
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

import java.util.List;

/**
 * 地图选址
 */
public class MapAddressConfig extends BABaseConfig {

    @Override
    public void initConfig() {
        addIntercept(new PermissionIntercept());
    }

    /**
     * 地址选择权限
     */
    public class PermissionIntercept extends BABaseIntercept {
        @Override
        public boolean intercept(final Context context, final BARouterModel model, final ResultCallback callback) {
            PermissionOptions.Builder builder = new PermissionOptions.Builder();
            builder.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            builder.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // Title and message of the explanation shown for the request; the guide texts below
            // are for sending the user to system settings.
            builder.setPermissionTitle("定位权限使用说明");
            builder.setPermissionMessage("用于查找您所在位置等服务");
            builder.setGuideOpenPermissionTitle("爱采购申请使用位置信息权限");
            builder.setGuideOpenPermissionMessage(
                    "爱采购需要向您申请位置信息权限以便通过定位为您查询您所在位置，点击去打开可以在系统设置里设置允许，拒绝或取消授权不影响您使用其他服务");

            PermissionManager.getInstance(context).
                    request(builder.build(), new PermissionListener() {
                        @Override
                        public void onGranted(boolean fromSystemDialog) {
                            // Marking this interceptor as passed before routing again lets the
                            // repeated route reach the page.
                            model.addSuccessIntercept(PermissionIntercept.this);
                            BARouter.routeForResult(context, model, callback);
                        }

                        @Override
                        public void onDenied(List<String> permissionResultList) {
                            // Denial takes the same path as a grant, so the page still opens
                            // without location access.
                            model.addSuccessIntercept(PermissionIntercept.this);
                            BARouter.routeForResult(context, model, callback);
                        }
                    });
            // Returning true holds the route until the permission listener resumes it.
            return true;
        }
    }
}
