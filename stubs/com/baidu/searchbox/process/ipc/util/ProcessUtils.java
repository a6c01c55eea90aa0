// Stand-in for com.baidu.searchbox.process.ipc.util.ProcessUtils (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.searchbox.process.ipc.util;

public class ProcessUtils {

    public static boolean isMainProcess() {
        return com.baidu.pyramid.runtime.multiprocess.AppProcessManager.g();
    }

    public static Object getCurProcessName() { return null;
    }
}
