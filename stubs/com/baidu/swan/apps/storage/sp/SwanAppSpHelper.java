// Stand-in for com.baidu.swan.apps.storage.sp.SwanAppSpHelper (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.storage.sp;

public class SwanAppSpHelper {

    private static final SwanAppSpHelper INSTANCE = new SwanAppSpHelper();

    public static SwanAppSpHelper a() {
        return INSTANCE;
    }


    public static SwanAppSpHelper getInstance() {
        return INSTANCE;
    }

    public Object getBoolean(String p0, boolean p1) { return null;
    }

    public Object putBoolean(String p0, boolean p1) { return null;
    }

    public long getLong(String p0, long p1) { return 0;
    }

    public Object putString(String p0, String p1) { return null;
    }

    public Object putLong(String p0, long p1) { return null;
    }

    public Object getString(String p0, Object p1) { return null;
    }
}
