// Stand-in for com.baidu.swan.apps.performance.apis.StartUpInfoMarker (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.performance.apis;

public class StartUpInfoMarker {

    private static final StartUpInfoMarker INSTANCE = new StartUpInfoMarker();

    public static StartUpInfoMarker getInstance() {
        return INSTANCE;
    }

    public Object getPaintInfo() { return null;
    }
}
