package com.baidu.newbridge.application;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.crm.utils.app.PreferencesUtil;

/**
 * Robolectric's stand-in for the app's process start (it takes this class for the manifest's
 * Application): each test starts the Application afresh, while the module table and the
 * preferences handle, being static, would keep the last test's, so they
 * start empty as in a new process.
 */
public class TestNewBridgeApplication extends NewBridgeApplication {

    @Override
    public void onCreate() {
        BAModuleManger.models.clear();
        BAModuleManger.globalConfig = null;
        PreferencesUtil.prefs = null;
        super.onCreate();
    }
}
