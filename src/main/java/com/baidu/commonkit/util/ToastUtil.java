/*
 * Shows toast messages one at a time from a static queue keyed by the message text, so text that
 * is already queued is ignored. Each show method passes through canShowToast, builds a Toast and
 * hands it to enqueueToast. There it is wrapped in a CustomToast whose dismiss listener removes
 * the entry. When a toast times out the listener also shows the next one, but a cancelled toast
 * does not advance the queue.
 */
package com.baidu.commonkit.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.commonkit.app.ResourcesManager;
import com.baidu.commonkit.util.toast.CustomToast;
import com.baidu.commonkit.util.toast.OnToastDismissLisener;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToastUtil {
    /**
     * Insertion order makes the first entry the oldest waiting message, and it includes the one
     * now on screen.
     */
    private static LinkedHashMap<String, CustomToast> toastQueue = new LinkedHashMap<String, CustomToast>();
    /**
     * Null once the shown toast has timed out or been cancelled, because the listener clears it.
     */
    private static CustomToast currentToast;
    
    public static void showToastText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String message = text.toString();
        if (canShowToast(message)) {
            // Passed straight to Toast.makeText, so CustomToast waits 3500 ms.
            createAndShowToast(ResourcesManager.getAppContext(), message, Toast.LENGTH_LONG);
        }
    }
    
    public static void showToastRes(int resId) {
        showLongToast(ResourcesManager.getAppContext().getText(resId).toString());
    }
    
    /**
     * Centers the toast, unlike showToastText, which keeps the default gravity.
     */
    public static void showLongToast(String msg) {
        if (canShowToast(msg)) {
            Toast toast = Toast.makeText(ResourcesManager.getAppContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            enqueueToast(msg, toast);
        }
    }
    
    public static void showShortToast(String msg) {
        if (canShowToast(msg)) {
            Toast toast = Toast.makeText(ResourcesManager.getAppContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            enqueueToast(msg, toast);
        }
    }
    
    /**
     * Rejects empty text and any text already in the queue, so the duplicate is dropped rather
     * than queued twice. When a toast is active it is cancelled first, and its listener removes it
     * from the queue. The oldest remaining entry is then shown before the caller enqueues the new
     * one.
     */
    private static boolean canShowToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        } else if (toastQueue.get(msg) != null) {
            return false;
        } else if (currentToast != null) {
            currentToast.cancel();
            showNextToast();
            return true;
        } else {
            return true;
        }
    }
    
    private static void createAndShowToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        enqueueToast(msg, toast);
    }
    
    private static void enqueueToast(String msg, Toast toast) {
        CustomToast customToast = new CustomToast(msg, toast);
        customToast.setDismissListener(new OnToastDismissLisener() {
            @Override
            public void onToastTimeout(String message, CustomToast onTimeUp) {
                // Timeout removes the finished message and advances to the next queued one.
                toastQueue.remove(message);
                currentToast = null;
                showNextToast();
            }
            
            @Override
            public void onToastCancelled(String message, CustomToast cancelled) {
                // Cancellation removes the entry but does not advance; callers such as
                // canShowToast call showNextToast themselves.
                toastQueue.remove(message);
                currentToast = null;
            }
        });
        
        // Shows at once only when nothing is queued. Otherwise the toast waits until earlier
        // entries time out.
        if (toastQueue.size() == 0) {
            currentToast = customToast;
            customToast.show();
        }
        toastQueue.put(msg, customToast);
    }
    
    private static boolean paused = false;
    
    private static void showNextToast() {
        if (toastQueue.size() == 0) {
            return;
        }
        // The first entry of the LinkedHashMap is the oldest message still queued.
        Map.Entry<String, CustomToast> entry = toastQueue.entrySet().iterator().next();
        if (entry == null) {
            return;
        }
        currentToast = entry.getValue();
        entry.getValue().show();
    }
    
    public static void pauseToasts() {
        if (toastQueue.size() == 0) {
            return;
        }
        if (currentToast == null) {
            return;
        }
        
        // cancel fires onToastCancelled, which removes this toast from the queue. resumeToasts
        // therefore shows the next remaining entry, not the paused one.
        currentToast.cancel();
        paused = true;
    }
    
    public static void resumeToasts() {
        if (toastQueue.size() == 0) {
            return;
        }
        
        if (paused) {
            showNextToast();
        }
    }
    
    /**
     * A toast currently on screen counts as pending, since it stays in the queue until dismissed.
     */
    public static boolean hasPendingToasts() {
        if (toastQueue.size() == 0) {
            return false;
        }
        return true;
    }
}
