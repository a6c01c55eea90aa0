// Stand-in for com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig (the mini-program engine, not in the tree): the
// app's own menu items (a: id, b: title), by menu type; e() reports a click on one to the app, d() a page's text.
package com.baidu.swan.apps.runtime.config;

import java.util.ArrayList;
import java.util.List;

public class SwanCustomMenuConfig {
    public enum MenuType {
        TYPE_TEXT, TYPE_IMAGE
    }

    public String a;
    public String b;

    /** The app declares no custom menu items in this host. */
    public static List<SwanCustomMenuConfig> a(MenuType type) {
        return new ArrayList<>();
    }

    public static void d(String text) {
    }

    public static void e(String id, String content, MenuType type) {
    }
}
