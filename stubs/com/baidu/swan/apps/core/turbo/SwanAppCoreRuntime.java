// Stand-in for com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.display.SwanDisplayChangeEvent;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.lightframe.SwanAppLoadInfo;

public class SwanAppCoreRuntime {
    public static class PrepareStatusCallback {
        public void onPrepared(SwanAppCoreRuntime coreRuntime) {
        }

    }

    private static final SwanAppCoreRuntime INSTANCE = new SwanAppCoreRuntime();

    public static SwanAppCoreRuntime getInstance() {
        return INSTANCE;
    }

    public Object removePrepareStatusCallback(Object callback) { return null;
    }

    public Object addPrepareStatusCallback(Object callback) { return null;
    }

    public String getLightFrameSwanJsPath() { return null;
    }

    public Object prepareRuntime(SwanAppLaunchInfo launchInfo, SwanAppLoadInfo loadInfo, boolean p2) { return null;
    }

    public String getBaseUrl() { return null;
    }

    public boolean isCoreReady() { return false;
    }

    public static Object coreReadyTimestamp;

    public Object dispatchDisplayChangeEvent(SwanDisplayChangeEvent event) { return null;
    }
}
