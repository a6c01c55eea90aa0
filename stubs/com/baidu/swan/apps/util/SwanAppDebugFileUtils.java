// Stand-in for com.baidu.swan.apps.util.SwanAppDebugFileUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import java.io.File;

public class SwanAppDebugFileUtils {

    public static File getDebugDirectory() { return null;
    }
}
