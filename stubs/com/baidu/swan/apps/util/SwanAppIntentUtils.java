// Stand-in for com.baidu.swan.apps.util.SwanAppIntentUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.os.Bundle;

public class SwanAppIntentUtils {

    public static String g(Bundle bundle, String key) { return null;
    }

    public static int f(Bundle bundle, String key, int defaultValue) { return 0;
    }
}
