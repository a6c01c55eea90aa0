// Stand-in for com.baidu.swan.apps.prepose.util.SwanAppDebugUtil (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.prepose.util;

public class SwanAppDebugUtil {

    public static boolean I() { return false;
    }

    public static boolean isDebugEnabled() { return false;
    }

    public static boolean isLightFrameForced() { return false;
    }

    public static boolean isLocalDebug() { return false;
    }

    public static boolean isRemoteDebug(boolean remoteDebugInfo) { return false;
    }
}
