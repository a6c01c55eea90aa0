// Stand-in for com.baidu.swan.pms.node.common.MemoryMonitorManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.node.common;

public class MemoryMonitorManager {

    private static final MemoryMonitorManager INSTANCE = new MemoryMonitorManager();

    public static MemoryMonitorManager getInstance() {
        return INSTANCE;
    }

    public boolean isMonitorEnabled() { return false;
    }

    public Object getLaunchInterval() { return null;
    }

    public Object getRunInterval() { return null;
    }

    public Object getLaunchMaxCount() { return null;
    }

    public Object getRunMaxCount() { return null;
    }
}
