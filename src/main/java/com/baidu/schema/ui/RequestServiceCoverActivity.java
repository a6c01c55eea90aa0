package com.baidu.schema.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Full-screen, untitled loading screen that Back cannot dismiss. It closes when ACTION_FINISH is
 * broadcast.
 */
public class RequestServiceCoverActivity extends Activity {
    public static final String ACTION_FINISH = "com.baidu.schema.ACTION_FINISH";

    /**
     * Semi-transparent dark backdrop with a centered spinner. "#45000000" is black at alpha 0x45,
     * which is 69 of 255, about 27% opaque.
     */
    public final View createLoadingView() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.parseColor("#45000000"));
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(params);
        frameLayout.addView(progressBar);
        return frameLayout;
    }

    public FinishReceiver finishReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(createLoadingView());
        // Registered here and unregistered in onDestroy. Keep the pair matched, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(ACTION_FINISH);
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Empty body, so Back does not close the loading screen.
     */
    @Override
    public void onBackPressed() {

    }

    public class FinishReceiver extends BroadcastReceiver {
        /**
         * This method is called when the BroadcastReceiver is receiving an Intent
         * broadcast.  During this time you can use the other methods on
         * BroadcastReceiver to view/modify the current result values.  This method
         * is always called within the main thread of its process, unless you
         * explicitly asked for it to be scheduled on a different thread using
         * {@link Context#registerReceiver(BroadcastReceiver,
         * IntentFilter, String, Handler)}. When it runs on the main
         * thread you should
         * never perform long-running operations in it (there is a timeout of
         * 10 seconds that the system allows before considering the receiver to
         * be blocked and a candidate to be killed). You cannot launch a popup dialog
         * in your implementation of onReceive().
         * <p>
         * <p class="note"><b>Note:</b> If this BroadcastReceiver was launched
         * through a &lt;receiver&gt; tag, then the object is no longer alive
         * after returning from this function.  This means you should not perform
         * any operations that return a result to you asynchronously. If you need
         * to perform any follow up background work, schedule a {@link
         * JobService} with {@link
         * android.app.job.JobScheduler}.
         * <p>
         * <p>If you want to interact with the user through broadcasts, you should
         * consider using notifications. If you want to display a {@link android.app.AlertDialog} to the
         * user in response to receiving a broadcast, then you should start an
         * {@link Activity}, using {@link Context#startActivity Context.startActivity(Intent)}, with
         * {@link Intent#FLAG_ACTIVITY_NEW_TASK}.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs before the action check, so every delivered broadcast is
            // recorded.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // The filter admits only ACTION_FINISH, so the action is expected to be non-null here.
            if (action.equals(ACTION_FINISH)) {
                // Calls the enclosing Activity's finish(), since FinishReceiver is an inner class.
                finish();
            }
        }
    }

    /**
     * Forwards the new intent to the push tracking helper after the default handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
