// Stand-in for the plugin system (NPS) (outside SDK). It loads no plugin packages: a plugin's classes are looked up
// in the host's own class path (the live media plugin stand-in lives there), and the result goes to the callback
// with code 14 (loaded) or -1.
package com.baidu.nps.main.manager;

import android.content.Context;

import com.baidu.nps.main.invoke.IInvokeCallback;

public class NPSManager {
    public static final int LOAD_OK = 14;
    private static final NPSManager INSTANCE = new NPSManager();
    private Context context;
    private Configurations configurations;

    public static NPSManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Configurations configurations, boolean preload) {
        this.context = context;
        this.configurations = configurations;
    }

    public Context getContext() {
        return context;
    }

    public void loadClazz(String packageName, String className, Class<?> type, IInvokeCallback callback) {
        try {
            Class<?> clazz = Class.forName(className);
            if (type != null && !type.isAssignableFrom(clazz)) {
                callback.onResult(-1, className + " is no " + type.getName(), null);
                return;
            }
            callback.onResult(LOAD_OK, "", clazz);
        } catch (ClassNotFoundException e) {
            callback.onResult(-1, "no plugin class " + className + " in " + packageName, null);
        }
    }
}
