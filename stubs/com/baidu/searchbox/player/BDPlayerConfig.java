// Stand-in for com.baidu.searchbox.player.BDPlayerConfig (the searchbox video player's configuration, not in the tree): only the members the tree uses.
package com.baidu.searchbox.player;

import android.content.Context;

import com.baidu.searchbox.player.kernel.DumediaKernelFactory;

/** The player's context, environment and kernel factory. */
public class BDPlayerConfig {
    public static Context appContext;
    public static boolean debug;
    public static DumediaKernelFactory kernelFactory;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void initEnv(boolean isDebug) {
        debug = isDebug;
    }

    public static void setKernelFactory(DumediaKernelFactory factory) {
        kernelFactory = factory;
    }
}
