// Stand-in for com.baidu.swan.game.ad.utils.CommonUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.utils;

import android.content.Context;
import android.net.Uri;

public class CommonUtils {

    public static Object getNetworkType() { return null;
    }

    public static Object i(Context p0) { return null;
    }

    public static Object j(Context p0) { return null;
    }

    public static Object a(int p0) { return null;
    }

    public static Uri n(String p0) { return null;
    }

    public static Object dp2px(Float p0) { return null;
    }
}
