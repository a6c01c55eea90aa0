/*
 * Allows WebView inspection only in debug builds, and even then only when SwanAppDebugUtil.I()
 * also returns true.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanWebViewInspect;
import com.baidu.swan.apps.prepose.util.SwanAppDebugUtil;

public class DefaultSwanWebViewInspect implements ISwanWebViewInspect {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanWebViewInspect
    public boolean isInspectEnabled() {
        // With DEBUG false, the && stops early and I() is never called.
        return DEBUG && SwanAppDebugUtil.I();
    }
}
