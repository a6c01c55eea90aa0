// Stand-in for com.baidu.swan.apps.util.SwanAppActivityUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SwanAppActivityUtils {

    public static boolean g(Context context, Intent intent) { return false;
    }

    public static boolean isActivityAlive(Activity activity) { return false;
    }
}
