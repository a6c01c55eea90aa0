/*
 * Keeps a static queue of toasts keyed by their text, so each text is queued once and toasts play
 * one after another. enqueueToast shows a toast at once when the queue is empty; otherwise the
 * toast waits. When a toast's timer expires, its listener removes it, clears currentToast and
 * shows the oldest remaining entry. The show methods pass through canShowToast, which rejects
 * empty or already-queued text and cuts the current toast short.
 */
package com.baidu.crm.utils.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.crm.utils.app.ResourcesManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToastUtil {
    /**
     * Insertion order gives first-in, first-out playback; the message text is the key used to
     * detect duplicates.
     */
    public static LinkedHashMap<String, CustomToast> toastQueue = new LinkedHashMap<>();
    public static boolean paused = false;
    public static CustomToast currentToast;

    public static LinkedHashMap getToastQueue() {
        return toastQueue;
    }

    public static CustomToast setCurrentToast(CustomToast currentToast) {
        ToastUtil.currentToast = currentToast;
        return currentToast;
    }

    public static void showNextToast() {
        showFirstToast();
    }

    public static boolean canShowToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // Text that is already queued is refused, so calling showToast("Saved") twice queues only
        // one toast.
        if (toastQueue.get(text) != null) {
            return false;
        }

        // dismiss triggers the onShow callback, which removes the current toast from the queue and
        // clears currentToast. The next queued toast then shows before the new text is enqueued.
        if (currentToast != null) {
            currentToast.dismiss();
            showNextToast();
        }

        return true;
    }

    public static boolean hasToasts() {
        return toastQueue.size() != 0;
    }

    public static void pauseToasts() {
        // Because dismiss removes the current toast from the queue, resumeToasts later shows the
        // next entry, not the one that was interrupted.
        if (hasToasts() && currentToast != null) {
            currentToast.dismiss();
            paused = true;
        }
    }

    public static void resumeToasts() {
        if (hasToasts() && paused) {
            showFirstToast();
        }
    }

    public static void makeToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        enqueueToast(message, toast);
    }

    public static void enqueueToast(String message, Toast toast) {
        CustomToast customToast = new CustomToast(message, toast);
        customToast.setListener(new OnToastDismissLisener() {
            /**
             * 被主动取消时
             */
            @Override
            public void onShow(String msg, CustomToast ct) {
                // A cancelled toast leaves the queue but does not start the next one; the caller
                // decides what shows next.
                getToastQueue().remove(msg);
                setCurrentToast(null);
            }

            /**
             * 显示时间结束时，接着显示队列中的下一个
             */
            @Override
            public void onDismiss(String msg, CustomToast ct) {
                getToastQueue().remove(msg);
                setCurrentToast(null);
                showNextToast();
            }
        });
        // The size is checked before the put, so only a toast entering an empty queue shows
        // immediately.
        if (toastQueue.size() == 0) {
            currentToast = customToast;
            customToast.show();
        }

        // The toast is added even while it is showing and stays queued until its listener removes
        // it.
        toastQueue.put(message, customToast);
    }

    public static void showFirstToast() {
        if (toastQueue.size() == 0) {
            return;
        }

        // The first entry in insertion order is the oldest toast not yet removed.
        Map.Entry<String, CustomToast> entry = toastQueue.entrySet().iterator().next();

        if (entry == null) {
            return;
        }

        currentToast = entry.getValue();
        entry.getValue().show();
    }

    /**
     * Unlike showLongToast, this keeps the default toast position and checks for empty text before
     * converting it.
     */
    public static void showLongCharSequence(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String charSequence = text.toString();
        if (canShowToast(charSequence)) {
            makeToast(ResourcesManager.getAppContext(), charSequence, Toast.LENGTH_LONG);
        }
    }

    public static void showLongResource(int textId) {
        // Resolves the string through the app context and then follows the same duplicate check
        // and queueing as showLongToast.
        showLongToast(ResourcesManager.getAppContext().getText(textId).toString());

    }

    public static void showLongToast(String message) {
        if (canShowToast(message)) {
            Toast toast = Toast.makeText(ResourcesManager.getAppContext(), message, Toast.LENGTH_LONG);
            // Centres the toast with zero offsets.
            toast.setGravity(Gravity.CENTER, 0, 0);

            enqueueToast(message, toast);
        }
    }

    public static void showToast(String message) {
        if (canShowToast(message)) {
            Toast toast = Toast.makeText(ResourcesManager.getAppContext(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            enqueueToast(message, toast);
        }
    }
}
