/*
 * Base class for a repeatable task whose doWork reports back on the main thread. postMessage and
 * postResult post onMessage and onResult callbacks to a main-looper Handler, and for delayed tasks
 * the first such call in each run posts this runnable again after duration milliseconds, so runs
 * after the first execute on the main thread. Pause, resume and cancel only set flags that run and
 * the scheduling methods check.
 */
package com.example.pollingmanager.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 用于执行一个可轮询的任务
 */
public abstract class PollingRunnable<T> implements Runnable {

    public long remainingTime = 0; //剩余时间，用于处理暂停后时间的计算，恢复时重新调度
    public boolean cancelled;
    public boolean delayed;
    public boolean paused;
    /**
     * Set at the start of each delayed run and read by pauseTask to measure elapsed time.
     */
    public long lastStartTime; //  记录相对于上个时间的startTime
    public long duration; //任务间隔时间
    private boolean scheduledThisRun; // whether this run has already scheduled the next one

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 主要执行任务的地方
     *
     * @param runnable  当前PollingRunnable，子类可以使用它发送对应的msg和result
     */
    public abstract void doWork(PollingRunnable<T> runnable);


    /**
     * 针对doWork发来的message，在主线程中处理
     *
     * @param msg doWork发出的可能需要刷新UI的数据
     */
    public void onMessage(Object msg) {
    }

    /**
     * 针对doWork发来的result（执行结果），在主线程中处理
     *
     * @param result doWork的执行结果
     */
    public void onResult(T result) {
    }

    /**
     * 取消时，进行一些清理工作
     */
    public void onCancelled() {
    }

    public void onPause() {
    }

    public void onResume() {

    }


    private void dispatchMessage(Object msg) {
        onMessage(msg);
    }

    private void dispatchResult(Object result) {
        onResult((T) result);
    }

    /**
     * 取消，由PollingManager调用。
     */
    public final void cancel() {
        this.cancelled = true;
        onCancelled();
    }

    public final void scheduleNext() {
        if (delayed && !cancelled && !paused) {
            // A non-zero remainingTime comes from a pause: it is used once as the delay, and
            // lastStartTime moves back so elapsed time reads duration minus remainingTime;
            // duration 5000 and remainingTime 2000 set it to now minus 3000.
            if (remainingTime == 0) {
                Log.d("PollingManager run", "duration : " + duration);
                handler.postDelayed(this, duration);
            } else {
                Log.d("PollingManager run", "lastTime : " + remainingTime);
                handler.postDelayed(this, remainingTime);
                //每次继续时，都重置最后辆次的时间
                lastStartTime = System.currentTimeMillis() - (duration - remainingTime);
                remainingTime = 0;
            }
        }
    }

    /**
     * 发送消息，由子类调用
     *
     * @param msg doWork的处理过程得到的可能需要刷新UI的数据
     */
    public final void postMessage(Object msg) {
        if (!cancelled) {
            handler.post(() -> dispatchMessage(msg));
            // Only the first postMessage or postResult call in one doWork schedules the next run.
            scheduleNextOnce();
        }
    }

    /**
     * 处理结果，由子类调用
     *
     * @param result doWork的执行结果
     */
    public final void postResult(T result) {
        if (!cancelled) {
            handler.post(() -> dispatchResult(result));
            scheduleNextOnce();
        }
    }

    /**
     * run resets scheduledThisRun, so each run schedules at most one follow-up; if doWork never
     * posts, no further run is scheduled.
     */
    private void scheduleNextOnce() {
        if (!scheduledThisRun && delayed && !cancelled && !paused) {
            scheduledThisRun = true;
            scheduleNext();
        }
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            onPause();
        } else {
            onResume();
        }
    }


    @Override
    public final void run() {
        // A paused run returns without updating lastStartTime or calling doWork.
        if (!paused) {
            if (delayed) {
                //每次开始时，都修改最后辆次的时间
                lastStartTime = System.currentTimeMillis();
            }
            scheduledThisRun = false;
            doWork(this);
        }
    }


}
