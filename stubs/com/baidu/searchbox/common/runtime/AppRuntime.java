// Stand-in for com.baidu.searchbox.common.runtime.AppRuntime (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.common.runtime;

public class AppRuntime {

    public static Object getApplication() { return null;
    }

    public static Object getAppContext() { return null;
    }

    public static Object getContext() { return null;
    }
}
