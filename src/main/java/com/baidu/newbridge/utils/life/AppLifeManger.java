/*
 * Derives app foreground and background transitions from activity lifecycle callbacks. A list
 * records the started, not-yet-stopped activities, keyed by toString(). When the first one starts,
 * the listener is told the app came forward; when the last one stops, it is told the app went
 * back. Every callback is also forwarded to an ActivityLifecycle instance. For CompWebActivity,
 * the SailTaskManger click, stay-timer and stay-finish tasks are triggered, and on destroy the
 * page's tasks are removed for any activity.
 */
package com.baidu.newbridge.utils.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.hybrid.context.CompWebActivity;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.searchbox.appframework.BdBoxActivityLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * APP前后台监听
 */
public class AppLifeManger {

    /**
     * Names of the activities currently started. A name is added at most once and removed on stop,
     * so an empty list means nothing is visible.
     */
    public List<String> activityNames;

    public AppLifeListener listener;

    /**
     * Static, so each new AppLifeManger replaces the instance that all registered callbacks
     * forward to.
     */
    public static ActivityLifecycle activityLifecycle;

    /**
     * The constructor registers the callbacks before a listener can be set. Transitions that
     * happen while listener is null are not reported later.
     */
    public void setListener(AppLifeListener listener) {
        this.listener = listener;
    }

    public AppLifeManger(Application application) {
        registerLifecycle(application);
    }

    public void registerLifecycle(Application application) {
        activityNames = new ArrayList<>();
        activityLifecycle = new ActivityLifecycle();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof CompWebActivity) {
                    SailTaskManger.getInstance().processClickTasks(activity);
                }
                activityLifecycle.onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SailTaskManger.getInstance().removePageTasks(activity);
                activityLifecycle.onActivityDestroyed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityLifecycle.onActivityPaused(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityLifecycle.onActivityResumed(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                activityLifecycle.onActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof CompWebActivity) {
                    SailTaskManger.getInstance().startStayTimer(activity);
                }
                // 首个可见页面启动，说明应用回到前台
                if (activityNames.isEmpty() && listener != null) {
                    // This check runs before the name is added, so only the first start out of an
                    // empty list reports the foreground. Example: A starts with an empty list,
                    // which fires the foreground callback; B then starts and gives [A, B].
                    listener.onAppForeground();
                }
                String activityName = activity.toString();
                // A second start of an activity with the same name does not add a duplicate, so
                // one stop clears it.
                if (!activityNames.contains(activityName)) {
                    activityNames.add(activityName);
                }
                activityLifecycle.onActivityStarted(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof CompWebActivity) {
                    SailTaskManger.getInstance().finishStayTasks(activity);
                }
                // Removal comes before the emptiness check. Continuing the example, stopping A
                // leaves [B], and stopping B empties the list and fires the background callback.
                activityNames.remove(activity.toString());
                // 最后一个可见页面停止，说明应用进入后台
                if (activityNames.isEmpty() && listener != null) {
                    listener.onAppBackground();
                }
                activityLifecycle.onActivityStopped(activity);
            }
        });
    }

    /**
     * Receives the six forwarded activity callbacks. Every method here has an empty body.
     */
    public class ActivityLifecycle implements BdBoxActivityLifecycle.IActivityLifecycle {

        @Override
        public void onBackgroundToForeground(Activity activity) {
        }

        @Override
        public void onForegroundToBackground(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
