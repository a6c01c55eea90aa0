/*
 * Activity that runs a sequence of BaseFastActivityView screens inside one container. Subclasses
 * register screens in onActivityCreate through addActivityClass, which links them in order. init
 * then shows the first screen, or finishes when none were added. Each screen's root view is
 * inflated once into contentLayout and afterwards only toggled between visible and gone. Lifecycle
 * callbacks go to the screen in currentModel. nextActivity moves to the linked next screen through
 * a post on contentLayout, and preLoadNextActivity creates that screen hidden after a delay.
 */
package com.baidu.barouter.fast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.barouter.adapter.IBATabAdapter;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.example.router.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速开发的Activity基类
 */
public abstract class BaseFastStartActivity extends BaseFragActivity {

    /**
     * Holds every screen's root view and is set in init, so screens can be shown only after init.
     */
    public AddFrameLayout contentLayout;
    public ActivityViewModel currentModel;

    /**
     * Kept in registration order, and each entry's next points at the entry after it.
     */
    public List<ActivityViewModel> models = new ArrayList<>();

    /**
     * Null views are ignored. Linking from the last entry before adding keeps the chain in order:
     * adding A, B and C gives A.next = B and B.next = C.
     */
    public void addActivityClass(BaseFastActivityView activityView) {
        if (activityView == null) return;
        ActivityViewModel activityViewModel = new ActivityViewModel();
        if (models.size() != 0) {
            models.get(models.size() - 1).setNext(activityViewModel);
        }
        activityViewModel.setActivityView(activityView);
        models.add(activityViewModel);
    }

    /**
     * currentModel changes before activation, so lifecycle calls go to the new view from its first
     * onCreate.
     */
    public final void switchTo(ActivityViewModel model, Bundle bundle) {
        this.currentModel = model;
        activate(model, true, bundle);
    }

    public final void activate(ActivityViewModel model, boolean show, Bundle bundle) {
        // A loaded model is only shown; its onCreate and initData never run again, so a bundle passed
        // later is ignored.
        if (model.isLoaded()) {
            showContent(model, show);
        } else {
            model.setLoaded(true);
            // Inflated before onCreate so the view can look up its children there.
            showContent(model, show);
            // hostActivity is set before onCreate, so the screen's findView, getIntent and finish
            // work there.
            model.getActivityView().setActivity(this);

            BaseFastActivityView activityView = model.getActivityView();
            activityView.onCreate(this, bundle);
            activityView.initData();
        }
    }

    public final void showContent(ActivityViewModel model, boolean show) {
        // Inflation happens at most once per model, and only for a non-zero layout id. With a zero
        // id the model never gets a view.
        if (model.getView() == null) {
            int layoutId = model.getActivityView().getLayoutId();
            if (layoutId != 0) {
                View child = getLayoutInflater().inflate(layoutId, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                contentLayout.addChildInLayout(child, lp);
                model.setView(child);
                model.getActivityView().setView(child);
                if (!show) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Showing walks every child of contentLayout, not only registered screens, so any other
        // child there is hidden as well. With three inflated screens, only the view matching this
        // model stays VISIBLE.
        if (show) {  //显示View
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View childAt = contentLayout.getChildAt(i);
                if (childAt == model.getView()) {
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
        } else if (model.getView() != null) {
            // When not shown, only this model's view is set to GONE, so the current screen stays
            // visible. A model without a view has nothing to hide.
            model.getView().setVisibility(View.GONE);
        }
    }

    public ActivityViewModel getCurrentActivityModel() {
        return currentModel;
    }

    /**
     * Requires currentModel, which init sets unless no screens were registered. onDestroy is the
     * only override below that checks for null first.
     */
    public BaseFastActivityView getCurrentFastActivityView() {
        return currentModel.getActivityView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_app_main;
    }

    @Override
    public void init() {
        contentLayout = (AddFrameLayout) findViewById(R.id.base_activity_layout1);
        // Screens must be registered here. With none, the activity finishes and nothing is shown.
        onActivityCreate();
        if (models.size() == 0) {
            finish();
            return;
        }
        switchTo(models.get(0), null);
    }

    public void nextActivity() {
        nextActivity(null);
    }

    /**
     * The current model and its next are read when the posted task runs, not when it is posted.
     * Two quick calls therefore advance two steps, and on the last screen the task does nothing.
     */
    public void nextActivity(final Bundle bundle) {
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (currentModelOf(BaseFastStartActivity.this) == null || currentModelOf(BaseFastStartActivity.this).getNext() == null)
                    return;
                launchModel(BaseFastStartActivity.this, currentModelOf(BaseFastStartActivity.this).getNext(), bundle);
            }
        });

    }

    public void preLoadNextActivity() {
        preLoadNextActivity(null);
    }

    public void preLoadNextActivity(final Bundle bundle) {

        // Checked now and again when the task runs, because currentModel can change during the 300
        // ms delay.
        if (currentModel == null || currentModel.getNext() == null) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs the next view's onCreate and start while hidden, so a later nextActivity only
                // shows it; this bundle is the one it keeps.
                ActivityViewModel next = currentModelOf(BaseFastStartActivity.this).getNext();
                // If nextActivity advanced during the delay, this preloads the step after the new
                // current one.
                if (next == null) return;
                showModel(BaseFastStartActivity.this, next, false, bundle);
            }
        }, 300);
    }

    /**
     * Static pass-throughs to currentModel, switchTo and activate, which the anonymous runnables
     * call with the outer instance.
     */
    public static ActivityViewModel currentModelOf(BaseFastStartActivity activity) {
        return activity.currentModel;
    }

    public static void launchModel(BaseFastStartActivity activity, ActivityViewModel model, Bundle bundle) {
        activity.switchTo(model, bundle);
    }

    public static void showModel(BaseFastStartActivity activity, ActivityViewModel model, boolean show, Bundle bundle) {
        activity.activate(model, show, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen's default then passes the result on to its selected fragment, if there is
        // one.
        getCurrentFastActivityView().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        BaseFastActivityView activityView = getCurrentFastActivityView();
        // Default back handling runs only when neither the screen nor, by default, its current
        // fragment consumes the press.
        if (!activityView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when init finished with no screens, in which case no screen is told.
        if (currentModel != null) {
            getCurrentFastActivityView().onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getCurrentFastActivityView().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        getCurrentFastActivityView().onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        getCurrentFastActivityView().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCurrentFastActivityView().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getCurrentFastActivityView().onStart();
    }

    @Override
    public boolean onStartSubModule(String subName) {
        return getCurrentFastActivityView().onSelectTab(subName);
    }

    @Override
    public void onStop() {
        super.onStop();
        getCurrentFastActivityView().onStop();
    }


    @Override
    public abstract Object getUiScreen();

    @Override
    public abstract void prepareContentView();

    @Override
    public abstract void prepareFooterView();

    @Override
    public abstract void prepareHeaderView();

    @Override
    public void setAdapter(IBATabAdapter adapter, String uiScreen, boolean fromBack) {
        super.setAdapter(adapter, uiScreen, fromBack);
    }

    /**
     * Called from init once contentLayout is found. Screens must be added here with
     * addActivityClass, in display order.
     */
    public abstract void onActivityCreate();
}
