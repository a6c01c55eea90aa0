package com.baidu.hybrid.model;

import android.app.Activity;

/** A page on the hybrid page stack and the tag a page gave it. */
public class ActivityData {
    private final Activity activity;
    private String tag;

    public ActivityData(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
