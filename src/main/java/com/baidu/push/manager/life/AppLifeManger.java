package com.baidu.push.manager.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class AppLifeManger {

    /**
     * May stay null. Events are then tracked but not reported.
     */
    public AppLifeListener listener;

    public void setListener(AppLifeListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks are registered before setListener runs. They read the listener field at event
     * time, so a listener set later is still used.
     */
    public AppLifeManger(Application application) {
        registerLifecycle(application);
    }

    /**
     * 注册一个Activity的生命周期回调感知。
     * 在Activity创建时调用onActivityCreated，在Activity启动可见时调用onActivityStarted，
     * 在Activity开始交互时调用onActivityResumed，在Activity暂停时调用onActivityPaused，
     * 在Activity停止时调用onActivityStopped，在Activity销毁时调用onActivityDestroyed。
     */
    public void registerLifecycle(Application application) {
        // application must not be null here, because it is dereferenced directly.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The activities started since registration and not yet stopped (the splash registers
            // while it is started, the Application before any activity exists). onForeground
            // fires on a start when none is held, onBackground when a stop leaves none.
            public Set<Activity> started = new HashSet<>();
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
            @Override
            public void onActivityStarted(Activity activity) {
                if (started.isEmpty()) {
                    if (listener != null) {
                        listener.onForeground();
                    }
                }
                started.add(activity);
            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {
                started.remove(activity);
                if (started.isEmpty()) {
                    if (listener != null) {
                        listener.onBackground();
                    }
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
