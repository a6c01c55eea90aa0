// Stand-in for the plugin system's (NPS) hook set-up (outside SDK); this host loads no plugin code, so there is
// nothing to hook.
package com.baidu.nps;

import android.app.Application;

public class NPSHookManager {
    public static void init(Application application) {
    }
}
