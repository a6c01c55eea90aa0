/*
 * A singleton ties one polling task to whichever activity last started or resumed, holding it
 * weakly so a closed screen is not kept alive. startNewSessionPoll begins the task once. Each run
 * asks for sessions changed since addOffset and delOffset, and onResult hands the answer to
 * onNewSessions, which advances the offsets and, after the first answer, shows a pop over the
 * current activity. pauseNewSessionPoll and onActivityResumed pause and resume the same TAG task.
 */
package com.baidu.newbridge.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.communication.api.CommunicationRequest;
import com.baidu.newbridge.communication.model.SessionModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

import java.lang.ref.WeakReference;

/**
 * Polls for new conversations while the app is in front and no chat or message tab is showing,
 * and tells of them in a pop at the top of the current screen; a tap opens the message tab.
 */
public class NewMsgManger {

    private static final String TAG = "NEW_MSG_POLL";
    /**
     * Ten seconds, given to startDelayed for the task's timing.
     */
    private static final long DURATION = 10000L;

    private static NewMsgManger instance;

    private WeakReference<Activity> current;
    private PopupWindow pop;
    private boolean polling;
    /**
     * Cursors from the last answer; both at zero mean no answer has been taken yet, which
     * onNewSessions treats as the first poll.
     */
    private long addOffset;
    private long delOffset;

    public static NewMsgManger getInstance() {
        if (instance == null) {
            instance = new NewMsgManger();
        }
        return instance;
    }

    public void onActivityStart(Activity activity) {
        // Replaces the tracked activity before it resumes, so requests and pops use the newest
        // screen.
        current = new WeakReference<>(activity);
    }

    /**
     * The activity in front again: the pop follows it and a paused poll resumes.
     */
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            current = new WeakReference<>(activity);
        }
        // Resumes only a task that already exists; before startNewSessionPoll this does nothing.
        if (polling) {
            PollingManager.getInstance().resumeTask(TAG);
        }
    }

    public void startNewSessionPoll() {
        // A second call resumes the existing task instead of adding a duplicate under the same
        // TAG.
        if (polling) {
            PollingManager.getInstance().resumeTask(TAG);
            return;
        }
        polling = true;
        PollingManager.getInstance().startDelayed(TAG, DURATION, new PollingRunnable<SessionModel>() {
            @Override
            public void doWork(final PollingRunnable<SessionModel> runnable) {
                Activity activity = current == null ? null : current.get();
                // With no live activity there is no context for the request, so this round is
                // skipped and the next one is scheduled.
                if (activity == null) {
                    runnable.scheduleNext();
                    return;
                }
                new CommunicationRequest(activity).pollNewSessions(false, addOffset, delOffset,
                        new NetworkRequestCallBack<SessionModel>() {
                            @Override
                            public void onSuccess(SessionModel model) {
                                runnable.postResult(model);
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                // A failure leaves the offsets unchanged, so the next round asks
                                // for the same range again.
                                runnable.scheduleNext();
                            }
                        });
            }

            @Override
            public void onResult(SessionModel model) {
                onNewSessions(model);
            }
        });
    }

    public void pauseNewSessionPoll() {
        PollingManager.getInstance().pauseTask(TAG);
    }

    /**
     * The first answer only sets the offsets; later answers with sessions show the pop.
     */
    private void onNewSessions(SessionModel model) {
        if (model == null) {
            return;
        }
        // Example: with offsets 0 and 0 before the answer, first is true, so the offsets take the
        // server's values and no pop shows even if data has entries. If the server sends 0 and 0
        // back, the next answer also counts as first.
        boolean first = addOffset == 0 && delOffset == 0;
        addOffset = model.getAddOffset();
        delOffset = model.getDelOffset();
        if (!first && model.getData() != null && model.getData().size() > 0) {
            // The pop's count is the number of sessions in this one answer.
            showPop(model.getData().size());
        }
    }

    private void showPop(int count) {
        final Activity activity = current == null ? null : current.get();
        // A finishing activity cannot host a new window, so the pop is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one pop is kept: the earlier one is closed before the field is replaced.
        dismissPop();
        TextView textView = new TextView(activity);
        textView.setText("收到" + count + "条新消息，点击查看");
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xE0333333);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 24, 24, 24);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before routing so it does not stay above the message tab.
                dismissPop();
                BARouterModel model = new BARouterModel("main");
                model.setTab("message");
                BARouter.route(activity, model);
            }
        });
        pop = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            // Anchored to the decor view at the top edge. An exception here is only logged, and
            // pop stays set so dismissPop can still clear it.
            pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPop() {
        if (pop != null && pop.isShowing()) {
            try {
                pop.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when it was not showing, so the next showPop starts clean.
        pop = null;
    }
}
