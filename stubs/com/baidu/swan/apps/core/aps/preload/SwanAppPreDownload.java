// Stand-in for com.baidu.swan.apps.core.aps.preload.SwanAppPreDownload (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.aps.preload;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the engine to fetch a mini-program's package ahead of its launch (g: app key, version, source).
 * This host has no package server, so the requests are only kept, in order.
 */
public class SwanAppPreDownload {
    public static final List<String> requestedAppKeys = new ArrayList<>();

    public static synchronized void g(String appKey, String version, String from) {
        requestedAppKeys.add(appKey);
    }
}
