// Stand-in for com.baidu.swan.apps.lightframe.prefetch.ReleaseBundleHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.lightframe.prefetch;

import java.io.File;

public class ReleaseBundleHelper {
    public static File getBundleFolder(Object appId, Object version) { return null;
    }
}
