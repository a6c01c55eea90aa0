/*
 * Holds a static enabled flag, false by default, with a getter.
 */
package com.baidu.barouter.manger;

public class BARouterManger {

    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
