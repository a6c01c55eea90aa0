// Stand-in for com.baidu.swan.apps.api.module.network.RequestApiUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.module.network;

public class RequestApiUtils {

    public static String getCookie(String url) { return null;
    }

    public static String getReferer() { return null;
    }
}
