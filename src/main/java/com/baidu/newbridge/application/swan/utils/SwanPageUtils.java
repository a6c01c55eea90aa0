/*
 * Returns a constant home page path ending in a question mark.
 */
package com.baidu.newbridge.application.swan.utils;

public class SwanPageUtils {

    public static String getHomePagePath() {
        return "/pages/chatManger/home/index?";
    }
}
