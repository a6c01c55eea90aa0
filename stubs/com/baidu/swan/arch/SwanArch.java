// Stand-in for com.baidu.swan.arch.SwanArch (the mini-program engine's build settings, not in the tree): only the
// members the tree uses. The host is built without the engine's keys, so its properties are empty.
package com.baidu.swan.arch;

import java.util.Properties;

public class SwanArch {
    private static final Properties PROPERTIES = new Properties();

    public static Properties getProperties() {
        return PROPERTIES;
    }
}
