// Stand-in for com.baidu.swan.apps.favordata.SwanFavorDataManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.favordata;

public class SwanFavorDataManager {

    private static final SwanFavorDataManager INSTANCE = new SwanFavorDataManager();

    public static SwanFavorDataManager getInstance() {
        return INSTANCE;
    }

    public Object updateFavorState(String appKey, boolean isFavor) { return null;
    }
}
