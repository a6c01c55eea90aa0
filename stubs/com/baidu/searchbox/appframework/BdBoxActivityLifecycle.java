/*
 * Stand-in for the searchbox app framework's activity-lifecycle contract: only the listener
 * interface that the app implements.
 */
package com.baidu.searchbox.appframework;

import android.app.Activity;
import android.app.Application;

public class BdBoxActivityLifecycle {

    public interface IActivityLifecycle extends Application.ActivityLifecycleCallbacks {

        void onBackgroundToForeground(Activity activity);

        void onForegroundToBackground(Activity activity);
    }
}
