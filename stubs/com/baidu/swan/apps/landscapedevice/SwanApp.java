// Stand-in for com.baidu.swan.apps.landscapedevice.SwanApp (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.landscapedevice;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;

public class SwanApp {
    public String getName() { return null;
    }

    public Object getInfo() { return null;
    }

    public SwanAppLaunchInfo getLaunchInfo() { return null;
    }
}
