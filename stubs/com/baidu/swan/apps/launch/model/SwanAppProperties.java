// Stand-in for com.baidu.swan.apps.launch.model.SwanAppProperties (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.launch.model;

import android.os.Bundle;

public class SwanAppProperties extends SwanAppLaunchInfo {
    public String appKey;


    public String getAppKey() { return appKey;
    }

    public Object getAppFrameType() { return null;
    }

    public boolean getRemoteDebugInfo() { return false;
    }

    public Object getLaunchFrom() { return null;
    }

    public Bundle getExtras() { return null;
    }

    public Object getUbcExtInfo() { return null;
    }
}
