// Stand-in for com.baidu.swan.pms.node.common.LandscapeInfoConfigManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.node.common;

public class LandscapeInfoConfigManager {

    private static final LandscapeInfoConfigManager INSTANCE = new LandscapeInfoConfigManager();

    public static LandscapeInfoConfigManager getInstance() {
        return INSTANCE;
    }

    public long getExpireTime() { return 0;
    }
}
