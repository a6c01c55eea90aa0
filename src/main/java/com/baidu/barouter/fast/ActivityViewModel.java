/*
 * One step in BaseFastStartActivity's chain of screens. It holds the screen logic, its inflated
 * root view, a loaded flag and a link to the following step. The host sets the links as screens
 * are registered, and reads the flag to choose between creating and only showing a step.
 */
package com.baidu.barouter.fast;

import android.view.View;

/**
 * Activity Model
 */
public class ActivityViewModel {

    /**
     * Set on first activation, so onCreate and initData run only once per model.
     */
    public boolean loaded;
    public BaseFastActivityView activityView;
    public View view;

    /**
     * Null on the last step, where nextActivity and preLoadNextActivity do nothing.
     */
    public ActivityViewModel next;

    public BaseFastActivityView getActivityView() {
        return activityView;
    }

    public ActivityViewModel getNext() {
        return next;
    }

    public View getView() {
        return view;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setActivityView(BaseFastActivityView activityView) {
        this.activityView = activityView;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setNext(ActivityViewModel next) {
        this.next = next;
    }

    public void setView(View view) {
        this.view = view;
    }
}
