// Stand-in for com.baidu.swan.apps.launch.model.SwanAppLaunchInfo (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.launch.model;

public class SwanAppLaunchInfo {

    public Object getIconUrl() { return null;
    }

    public Object getAppName() { return null;
    }

    public Object getDescription() { return null;
    }

    public Object getCategory() { return null;
    }

    public Object getSubject() { return null;
    }

    public Object getAppId() { return null;
    }

    public Object getVersion() { return null;
    }
}
