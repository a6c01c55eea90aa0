// Stand-in for com.baidu.swan.apps.core.sailor.SwanSailorHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.sailor;

public class SwanSailorHelper {

    public static boolean c() { return false;
    }

    public static boolean d() { return false;
    }

    public static Object b() { return null;
    }

    public static Object e;
}
