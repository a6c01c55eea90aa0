/*
 * Base for a screen that runs inside BaseFastStartActivity instead of in an activity of its own.
 * The host sets hostActivity and view, calls onCreate and initData once, and then forwards its
 * lifecycle, back, result and new-intent callbacks here. Every lifecycle default except
 * onNewIntent passes the call on to the selected BaseFastFragmentView when the host's tab adapter
 * is a FastFragmentAdapter. A subclass that overrides one of them keeps fragments informed only by
 * calling super.
 */
package com.baidu.barouter.fast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Activity Base业务
 */
public abstract class BaseFastActivityView {

    /**
     * Null until the host activates this screen, and findView, finish, getIntent and every
     * forwarding method need it.
     */
    public BaseFastStartActivity hostActivity;
    public View view;


    /**
     * Unchecked cast: a wrong T only fails with ClassCastException where the result is assigned.
     * Requires hostActivity to be set.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) hostActivity.findViewById(id);
    }


    public void finish() {
        hostActivity.finish();
    }


    /**
     * Returns null when the host's adapter is of another type or null, since instanceof is false
     * for null. It also returns null when no tab has been selected yet.
     */
    public BaseFastFragmentView getFragmentView() {
        if (hostActivity.getBATabAdapter() instanceof FastFragmentAdapter) {
            FastFragmentAdapter adapter = (FastFragmentAdapter) hostActivity.getBATabAdapter();
            return adapter.getCurrentFragment();
        }
        return null;
    }

    public Intent getIntent() {
        return hostActivity.getIntent();
    }

    public String getStringParam(String name) {
        return hostActivity.getStringParam(name);
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * The host returns this from onStartSubModule, and the default false reports the sub-module as
     * not handled.
     */
    public boolean onSelectTab(String subModule) {
        return false;
    }


    public abstract void onCreate(BaseFastStartActivity activity, Bundle bundle);

    public abstract void initData();

    /**
     * Zero skips inflation, so view and the model's view stay null.
     */
    public abstract int getLayoutId();


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True means the press was consumed and the host skips its own back handling.
     */
    public boolean onBackPressed() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            return fragmentView.onBackPressed();
        }
        return false;
    }

    public void onDestroy() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onFragmentDestroy();
        }
    }


    public void onPause() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onFragmentPause();
        }
    }

    public void onRestart() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onRestart();
        }
    }

    public void onResume() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onFragmentResume();
        }
    }

    public void onStart() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onFragmentStart();
        }
    }

    public void onStop() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onStop();
        }
    }

    public void setActivity(BaseFastStartActivity activity) {
        this.hostActivity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Posts a move to the following screen with no bundle, and does nothing on the last screen.
     */
    public void goToNextPage() {
        hostActivity.nextActivity(null);
    }
}
