// Stand-in for com.baidu.swan.pms.node.common.MemoryMonitorManager (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.pms.node.common;

/** The memory monitor's server settings; the host has none, so each reads as unset and callers use their defaults. */
public class MemoryMonitorManager {

    private static final MemoryMonitorManager INSTANCE = new MemoryMonitorManager();

    public static MemoryMonitorManager getInstance() {
        return INSTANCE;
    }

    public boolean isMonitorEnabled() { return false;
    }

    public String getLaunchInterval() { return null;
    }

    public String getRunInterval() { return null;
    }

    public String getLaunchMaxCount() { return null;
    }

    public String getRunMaxCount() { return null;
    }
}
