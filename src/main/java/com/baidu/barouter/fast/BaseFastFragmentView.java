package com.baidu.barouter.fast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.newbridge.activity.BaseFragActivity;

/**
 * Fragment Base业务
 */
public abstract class BaseFastFragmentView {

    public View view;
    /**
     * Set by initFragment; the adapter inflates and initializes a fragment only while this is
     * false.
     */
    public boolean attached;
    public Bundle arguments;

    public String tag;
    public BaseFragActivity activity;

    public void setActivity(BaseFragActivity activity) {
        this.activity = activity;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Searches only this fragment's root view, which exists only if getLayoutId returned nonzero.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public boolean isAttached() {
        return attached;
    }


    /**
     * 0 skips inflation; view stays null and visibility switching ignores this fragment.
     */
    public abstract int getLayoutId();

    /**
     * Called right after initView(activity), once the root view is inflated and added.
     */
    public void initView() {
    }

    /**
     * Fragment的Context
     */
    public abstract void initView(BaseFragActivity activity);


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Return true to consume back and stop the activity's default handling.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onFragmentDestroy() {
    }

    public void onFragmentPause() {
    }

    public void onRestart() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentStart() {
        onFragmentShow();
    }

    /**
     * Runs each time the fragment is started again on a tab switch.
     */
    public void onFragmentShow() {
    }

    public void onStop() {
    }

    /**
     * Reloads the view's content, e.g. when its host shows it again or its data changed.
     */
    public void reload() {
    }


}
