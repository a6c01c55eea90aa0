/*
 * Shows queued RuleDialog objects one at a time. showNext removes the head of the queue and passes
 * it to handleDialog. handleDialog does nothing once the Activity is finishing; when tryShow
 * succeeds and clearQueueWhenShown is set, it drops every remaining dialog.
 * ShowNextOnFinishListener sends a finished dialog through dispatchDismissed to scheduleNext.
 * scheduleNext advances at once or after delayMillis on the main looper, and does nothing when
 * paused or when the queue is empty.
 */
package com.baidu.crm.customui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.crm.utils.ListUtil;

import java.util.ArrayList;

/**
 * 窗口管理,不允许同时弹出多个窗口
 */
public class RuleDialogManger {
    /**
     * 窗口显示的延时时间(可以用来做消失窗口动画)
     */
    public int delayMillis;
    public Context context;
    public boolean clearQueueWhenShown;
    public ArrayList<RuleDialog> dialogQueue;
    /**
     * 描述: manager是否暂停加载Dialog
     */
    public boolean paused;


    public final void handleDialog(RuleDialog d) {
        // context must be an Activity, because the cast fails otherwise.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (d.tryShow()) {
            if (clearQueueWhenShown) {//第一个显示时清空后面的Dialog
                dialogQueue.clear();
            }
        }
    }

    public void showNext() {
        if (ListUtil.isEmpty(dialogQueue)) {
            return;
        }
        // The dialog is removed before it is handled, so one that tryShow rejects is dropped, not
        // retried.
        handleDialog(dialogQueue.remove(0));
    }

    public final void scheduleNext(RuleDialog d) {
        if (ListUtil.isEmpty(dialogQueue)) {
            return;
        }
        if (paused) {
            return;
        }
        if (delayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(this::showNext, delayMillis);
        } else {
            showNext();
        }
    }

    public static void dispatchDismissed(RuleDialogManger manager, RuleDialog dialog) {
        manager.scheduleNext(dialog);
    }

    static class ShowNextOnFinishListener implements RuleDialogListener {
        public RuleDialogManger manager;

        @Override
        public void onFinished(RuleDialog dialog) {
            RuleDialogManger.dispatchDismissed(manager, dialog);
        }
    }

    static class NoOpInitListener implements RuleDialogInitListener {}
}
