/*
 * Two requests share the learn tab's red dot. checkStudyCenterRedDot compares the course and topic
 * ids, and checkLiveNew compares the live id, each against an id stored on the device. The first
 * checkStudyCenterRedDot call starts a fixed-rate poll whose result callback runs both checks.
 * pausePoll, resumePoll and onDestroy all steer that single task by TAG, and the polling flag
 * keeps a second task from starting.
 */
package com.baidu.newbridge.main;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.activity.MainActivity;
import com.baidu.newbridge.live.acg.model.LiveMaxIdModel;
import com.baidu.newbridge.live.acg.request.LiveRequest;
import com.baidu.newbridge.study.model.StudyCenterRedDotModel;
import com.baidu.newbridge.study.request.StudyCenterRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

/**
 * Main screen: shows the learn tab's red dot while the learning centre holds a course, topic or
 * live show newer than the largest ids its page stored (BNJS-SCMax* prefs, kept by the page's
 * saveData), and checks again every minute while the main screen is in front.
 */
public class MainPresenter {

    private static final String TAG = "MAIN_RED_DOT_POLL";
    /**
     * One minute, given to startFixedRate for both of its timing arguments.
     */
    private static final long DURATION = 60000L;

    /**
     * Nulled by onDestroy(true); the poll callback and resumePoll check it before use.
     */
    private MainActivity view;
    private boolean polling;

    public MainPresenter(MainActivity view) {
        this.view = view;
    }

    public void checkStudyCenterRedDot(final MainActivity mainActivity) {
        new StudyCenterRequest(mainActivity.getContext()).requestRedDot(new NetworkRequestCallBack<StudyCenterRedDotModel>() {
            @Override
            public void onSuccess(StudyCenterRedDotModel model) {
                // The dot is only ever switched on here, so ids that are not larger leave it as it
                // is. Example: a stored course id of 40 and a server maximum of 41 show the dot.
                if (model != null && (model.getMaxCourseId() > storedId("SCMaxCourseId")
                        || model.getMaxSpecialTopicId() > storedId("SCMaxSpecialTopicId"))) {
                    mainActivity.showTabRedDot("learn", true);
                }
            }
        });
        // Every check reaches startPoll, but the polling flag lets only the first call start a
        // task; later poll ticks return at that flag.
        startPoll(mainActivity);
    }

    public void checkLiveNew(final MainActivity mainActivity) {
        new LiveRequest(mainActivity.getContext()).getLastLiveId(new NetworkRequestCallBack<LiveMaxIdModel>() {
            @Override
            public void onSuccess(LiveMaxIdModel model) {
                // getLastId may be null, so it is checked before the comparison unboxes it.
                if (model != null && model.getLastId() != null && model.getLastId() > storedId("SCMaxLiveId")) {
                    mainActivity.showTabRedDot("learn", true);
                }
            }
        });
    }

    /**
     * Reads the id the learning centre page saved under the BNJS- prefix. A missing value defaults
     * to "0", and text that is not a number also counts as 0, so any positive server id then shows
     * the dot.
     */
    private static long storedId(String key) {
        try {
            return Long.parseLong(PreferencesUtil.getString("BNJS-" + key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void startPoll(final MainActivity mainActivity) {
        if (polling) {
            return;
        }
        polling = true;
        PollingManager.getInstance().startFixedRate(TAG, DURATION, DURATION, new PollingRunnable<Object>() {
            @Override
            public void doWork(PollingRunnable<Object> runnable) {
                // The tick does no work of its own; it only posts null so that onResult runs the
                // checks.
                runnable.postResult(null);
            }

            @Override
            public void onResult(Object result) {
                // After onDestroy(true) view is null, and a late tick does nothing.
                if (view != null) {
                    checkStudyCenterRedDot(view);
                    checkLiveNew(view);
                }
            }
        });
    }

    public void pausePoll() {
        PollingManager.getInstance().pauseTask(TAG);
    }

    public void resumePoll() {
        // A task that was already started is resumed; one never started, or cancelled by
        // onDestroy, is started fresh if the screen is still held.
        if (polling) {
            PollingManager.getInstance().resumeTask(TAG);
        } else if (view != null) {
            startPoll(view);
        }
    }

    /**
     * Stops the poll; with release the presenter also lets go of the screen.
     */
    public void onDestroy(boolean release) {
        PollingManager.getInstance().cancelTask(TAG);
        // Cleared so a later resumePoll or check starts a new task instead of resuming the
        // cancelled one.
        polling = false;
        if (release) {
            view = null;
        }
    }
}
