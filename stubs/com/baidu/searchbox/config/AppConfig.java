// Stand-in for com.baidu.searchbox.config.AppConfig (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.config;

public class AppConfig {

    public static boolean isDebug() { return false;
    }
}
