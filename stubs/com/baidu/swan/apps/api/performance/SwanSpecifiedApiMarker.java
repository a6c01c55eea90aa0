// Stand-in for com.baidu.swan.apps.api.performance.SwanSpecifiedApiMarker (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.api.performance;

public class SwanSpecifiedApiMarker {

    private static final SwanSpecifiedApiMarker INSTANCE = new SwanSpecifiedApiMarker();

    public static SwanSpecifiedApiMarker c() {
        return INSTANCE;
    }

    public Object a(String apiName) { return null;
    }

    public Object b(String apiName) { return null;
    }
}
