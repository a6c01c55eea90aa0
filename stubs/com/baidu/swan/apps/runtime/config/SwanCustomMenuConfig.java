// Stand-in for com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.runtime.config;

import com.baidu.swan.facade.adaptation.MenuType;
import java.util.List;

public class SwanCustomMenuConfig {
    public static class MenuType {
    }

    public static class a {
    }

    public static class e {
    }

    public static void d(String p0) {
    }

    public Object b;

    public static List<SwanCustomMenuConfig> a(MenuType p0) { return null;
    }

    public Object a;

    public static void e(Object p0, String p1, MenuType p2) {
    }
}
