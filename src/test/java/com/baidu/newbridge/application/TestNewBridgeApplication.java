package com.baidu.newbridge.application;

import com.baidu.barouter.manger.BAModuleManger;

/**
 * Robolectric's stand-in for the app's process start (it takes this class for the manifest's
 * Application): each test starts the Application afresh, while the module table, being static,
 * would keep the last test's modules, so it starts empty as in a new process.
 */
public class TestNewBridgeApplication extends NewBridgeApplication {

    @Override
    public void onCreate() {
        BAModuleManger.models.clear();
        BAModuleManger.globalConfig = null;
        super.onCreate();
    }
}
