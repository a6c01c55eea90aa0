package com.baidu.barouter.fast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Activity Base业务
 */
public abstract class BaseFastActivityView {

    public BaseFastStartActivity activity;
    public View view;


    /**
     * Unchecked cast: a wrong T only fails with ClassCastException where the result is assigned.
     * Requires activity to be set.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) activity.findViewById(id);
    }


    public void finish2() {
        activity.finish();
    }


    /**
     * Null unless the host's tab adapter is a FastFragmentAdapter; every dispatch method below
     * then does nothing.
     */
    public BaseFastFragmentView getFragmentView() {
        if (activity.getBATabAdapter() instanceof FastFragmentAdapter) {
            FastFragmentAdapter adapter = (FastFragmentAdapter) activity.getBATabAdapter();
            return adapter.getCurrentFragment();
        }
        return null;
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public String getStringParam(String name) {
        return activity.getStringParam(name);
    }

    public void onNewIntent(Intent intent) {
    }

    public boolean onStartSubModule(String subModule) {
        return false;
    }


    /**
     * Called once, by activate, after the layout is inflated and setActivity has run, so findView
     * works here.
     */
    public abstract void init4(BaseFastStartActivity activity, Bundle bundle);

    public abstract void start();

    /**
     * 0 means nothing is inflated and view stays null.
     */
    public abstract int getLayoutId2();


    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean dispatchBackPressed() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            // True means the fragment handled back, so the host skips its default back handling.
            return fragmentView.onBackPressed2();
        }
        return false;
    }

    public void dispatchDestroy() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onDestroy();
        }
    }


    public void dispatchPause() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onPause();
        }
    }

    public void dispatchRestart() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onRestart();
        }
    }

    public void dispatchResume() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onResume();
        }
    }

    public void dispatchStart() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onStart();
        }
    }

    public void dispatchStop() {
        BaseFastFragmentView fragmentView = getFragmentView();
        if (fragmentView != null) {
            fragmentView.onStop();
        }
    }

    public void setActivity(BaseFastStartActivity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Posted; on the last registered view this does nothing.
     */
    public void nextActivity() {
        activity.nextActivity(null);
    }
}
