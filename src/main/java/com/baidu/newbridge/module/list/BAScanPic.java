/*
 * Defines the "scan" router module, which starts at CaptureActivity with a CameraConfig and adds a
 * capture route and a text-result route.
 */
package com.baidu.newbridge.module.list;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.manger.BABaseModule;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.crm.scan.activity.CaptureActivity;
import com.baidu.newbridge.module.config.CameraConfig;
import com.baidu.newbridge.scan.handler.ScanTextActivity;

public class BAScanPic extends BABaseModule {

    @Override
    public BABaseConfig getConfig() {
        return new CameraConfig();
    }

    @Override
    public Class getStartClass() {
        return CaptureActivity.class;
    }

    @Override
    public void initModel(BAModuleModel baModuleModel) {
        // The capture screen is added as "scan" with "qrCode" as its one alias, so both names
        // reach CaptureActivity, the same class that getStartClass returns.
        String[] paths = {"qrCode"};
        baModuleModel.addAliasedPage("scan", CaptureActivity.class, paths);
        baModuleModel.addPage("textResult", ScanTextActivity.class);
    }

    @Override
    public String getName() {
        return "scan";
    }
}
