package com.baidu.newbridge.utils.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.debug.domain.DebugDomainListModel;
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
     * True once a gateway domain was chosen in the developer menu (DoMainActivity records one only
     * when it differs from the domain in use).
     */
    public static boolean isTestEnvironment() {
        DebugDomainListModel model = DataManger.getInstance().load(DebugDomainListModel.class);
        return model != null && !TextUtils.isEmpty(model.getCurrent());
    }

    /**
     * True for a build that is not debuggable.
     */
    public static boolean isRelease() {
        return !isDebug();
    }

    /**
     * True while no test environment is chosen: the app talks to the hosts it names.
     */
    public static boolean isOnline() {
        return !isTestEnvironment();
    }

    /**
     * True while a developer (RD) domain is chosen in the developer menu: one of its dev- hosts.
     */
    public static boolean isRd() {
        return chosenDomainContains("://dev-");
    }

    /**
     * True while a test (QA) domain is chosen in the developer menu: one of its test- hosts.
     */
    public static boolean isQa() {
        return chosenDomainContains("://test-");
    }

    /**
     * True while a pre-release domain is chosen in the developer menu (a host that starts with pre).
     */
    public static boolean isPreOnline() {
        return chosenDomainContains("://pre");
    }

    /**
     * True when the app runs under the manifest's own package, not as a copy built under another.
     */
    public static boolean isMainApp() {
        Context context = ResourcesManager.getAppContext();
        return context == null || "com.baidu.crm.app.aipurchase".equals(context.getPackageName());
    }

    private static boolean chosenDomainContains(String part) {
        DebugDomainListModel model = DataManger.getInstance().load(DebugDomainListModel.class);
        return model != null && model.getCurrent() != null && model.getCurrent().contains(part);
    }
}
