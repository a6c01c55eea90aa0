package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.data.manger.DataManger;

/**
 * Build and environment flags of the app.
 */
public class APP {

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        Context context = ResourcesManager.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when a gateway domain other than the online one was chosen in the developer menu.
     */
    public static boolean isTestEnvironment() {
        DebugDomainListModel model = DataManger.getInstance().load(DebugDomainListModel.class);
        return model != null && !TextUtils.isEmpty(model.getCurrent())
                && !model.getCurrent().equals(BridgeGatewayApi.getBaseUrl());
    }
}
