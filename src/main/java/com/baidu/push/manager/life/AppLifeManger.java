package com.baidu.push.manager.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifeManger {

    /**
     * May stay null. Events are then counted but not reported.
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
            // The count starts at 1. onForeground fires only on a start from 0, and onBackground
            // only when a stop brings the count to 0.
            public int activityCount = 1;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
            @Override
            public void onActivityStarted(Activity activity) {
                if (activityCount == 0) {
                    if (listener != null) {
                        listener.onForeground();
                    }
                }
                activityCount++;
            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {
                --activityCount;
                if (activityCount == 0) {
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
