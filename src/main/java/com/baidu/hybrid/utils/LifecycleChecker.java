package com.baidu.hybrid.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Whether a page is still alive: an Activity not finishing or destroyed, a Fragment added and not detached. */
public class LifecycleChecker {

    public static boolean checkLifecycle(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean checkLifecycle(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && checkLifecycle(fragment.getActivity());
    }
}
