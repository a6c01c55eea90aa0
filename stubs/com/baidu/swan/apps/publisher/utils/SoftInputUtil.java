// Stand-in for com.baidu.swan.apps.publisher.utils.SoftInputUtil (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.publisher.utils;

import android.content.Context;

public class SoftInputUtil {

    public static int getStatusBarHeight(Context context) { return 0;
    }
}
