package com.baidu.newbridge.application;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.sail.task.SailTaskManger;

/**
 * Robolectric's stand-in for the app's process start (it takes this class for the manifest's
 * Application): each test starts the Application afresh, while the module table, the
 * preferences handle and the growth tasks, being static, would keep the last test's, so they
 * start empty as in a new process.
 */
public class TestNewBridgeApplication extends NewBridgeApplication {

    @Override
    public void onCreate() {
        BAModuleManger.models.clear();
        BAModuleManger.globalConfig = null;
        PreferencesUtil.prefs = null;
        SailTaskManger.getInstance().reset();
        super.onCreate();
    }
}
