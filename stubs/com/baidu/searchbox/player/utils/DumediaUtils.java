// Stand-in for com.baidu.searchbox.player.utils.DumediaUtils (the searchbox video player's media kernel, not in the tree): only the members the tree uses.
package com.baidu.searchbox.player.utils;

/** Starts the media kernel for a device id (cuid); the device's own player needs no start. */
public class DumediaUtils {
    public static String cuid;

    public static void initCyber(String deviceCuid) {
        cuid = deviceCuid;
    }
}
