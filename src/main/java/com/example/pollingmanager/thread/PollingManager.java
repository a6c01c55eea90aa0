/*
 * Runs polling tasks on a shared scheduled thread pool and tracks each one under a string tag.
 * getInstance lazily builds one manager, whose constructor creates the scheduler, and the start
 * methods submit a PollingRunnable and then registerTask stores its Future and runnable in
 * taskMap. pauseTask, resumeTask and cancelTask find tasks by tag and flip flags on the runnable,
 * while stop cancels everything, shuts the pool down and clears the instance.
 */
package com.example.pollingmanager.thread;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PollingManager {

    /**
     * Read only by initPool in the constructor, so changing it later does not resize the existing
     * scheduler.
     */
    public int poolSize = 2;
    public ScheduledExecutorService scheduler;
    /**
     * Static, so tags are shared across manager instances and survive a shutdown unless stop
     * clears them.
     */
    public static ConcurrentHashMap<String, TaskBean> taskMap = new ConcurrentHashMap<>();

    public static PollingManager instance;


    public PollingManager() {
        initPool();
    }

    /**
     * The outer null test skips the lock once a manager exists; the inner one stops two racing
     * callers from both constructing one.
     */
    public static PollingManager getInstance() {
        if (instance == null) {
            synchronized (PollingManager.class) {
                if (instance == null) {
                    instance = new PollingManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加一个延迟执行任务
     *
     * @param tag      任务标识
     * @param duration 延迟时间间隔
     * @param task     任务体
     */
    public void startDelayed(String tag, long duration, PollingRunnable task) {
        // Submitted to run once right away; later runs are posted by the runnable itself after
        // duration milliseconds, once doWork posts a message or result.
        if (task == null || scheduler == null) return;
        task.delayed = true;
        task.duration = duration;
        Future future = scheduler.submit(task);
        registerTask(tag, future, task);
    }

    /**
     * Not registered, so it cannot be paused or cancelled by tag.
     */
    public void execute(PollingRunnable task) {
        if (task == null || scheduler == null) return;
        scheduler.execute(task);
    }

    public void startFixedRate(String tag, long delay, long duration, PollingRunnable task) {
        if (task == null || scheduler == null) return;
        task.delayed = false;
        // Delay and period are milliseconds; with delayed false the runnable never reschedules
        // itself, and the pool repeats it.
        Future future = scheduler.scheduleAtFixedRate(task, delay, duration, TimeUnit.MILLISECONDS);
        registerTask(tag, future, task);
    }

    public void startTask(String tag, PollingRunnable task) {
        if (task == null || scheduler == null) return;
        task.delayed = false;
        Future future = scheduler.submit(task);
        registerTask(tag, future, task);
    }

    public final void registerTask(String tag, Future future, PollingRunnable task) {
        // A repeated tag cancels the earlier Future with interruption and marks its runnable
        // cancelled before the new entry overwrites it.
        if (taskMap.containsKey(tag)) {
            TaskBean taskBean = taskMap.get(tag);
            if (taskBean != null) {
                Future oldfuture = taskBean.getFuture();
                if (oldfuture != null) {
                    oldfuture.cancel(true);
                }
                PollingRunnable oldRunnable = taskBean.getRunnable();
                if (oldRunnable != null) {
                    oldRunnable.cancel();
                }
            }
        }
        TaskBean newTaskBean = new TaskBean();
        newTaskBean.setFuture(future);
        newTaskBean.setRunnable(task);
        taskMap.put(tag, newTaskBean);
    }


    /*******************************任务的中断*****************************/
    public void stop() {
        cancelAndShutdown(false);
        taskMap.clear();
    }

    public final void cancelAndShutdown(boolean isInterrupt) {
        Iterator<Map.Entry<String, TaskBean>> iterable = taskMap.entrySet().iterator();
        while (iterable.hasNext()) {
            Map.Entry<String, TaskBean> next = iterable.next();
            TaskBean taskBean = next.getValue();
            if (taskBean != null) {
                Future future = taskBean.getFuture();
                PollingRunnable runnable = taskBean.getRunnable();
                if (runnable != null && !runnable.cancelled) {
                    if (future != null) future.cancel(isInterrupt);
                    runnable.cancel();
                }
            }
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
            // Clearing instance lets getInstance build a new manager, since this scheduler accepts
            // no tasks after shutdownNow.
            instance = null;
        }
    }

    /**
     * 取消指定任务
     */
    public void cancelTask(String tag) {
        TaskBean taskBean;
        if ((taskBean = taskMap.get(tag)) != null) {
            // An entry with a null Future stays in the map and its runnable is not cancelled.
            if (taskBean.getFuture() != null) {
                taskBean.getFuture().cancel(false);
                PollingRunnable runnable = taskBean.getRunnable();
                if (runnable != null && !runnable.cancelled) {
                    runnable.cancel();
                }
                taskMap.remove(tag);
            }
        }
    }

    /**
     * 暂停指定任务
     */
    public void pauseTask(String tag) {
        TaskBean taskBean;
        if ((taskBean = getTaskBean(tag)) != null) {
            PollingRunnable runnable = taskBean.getRunnable();
            if (runnable != null && !runnable.cancelled && !runnable.paused) {
                if (runnable.delayed) {
                    // Stores time elapsed since the current run started: duration 5000 and a pause
                    // 2000 ms in gives remainingTime 2000, later used by scheduleNext as the
                    // delay.
                    long lastTime = System.currentTimeMillis() - runnable.lastStartTime;
                    Log.d("PollingManager pause ", "lastTime : " + lastTime);
                    if (lastTime >= 0 && lastTime < runnable.duration) {
                        runnable.remainingTime = lastTime;
                    }
                }
                // run skips doWork while paused, so an already posted run does nothing and the
                // delayed chain stops until resume.
                runnable.setPaused(true);
            }
        }
    }

    /**
     * 恢复指定任务
     */
    public void resumeTask(String tag) {
        TaskBean taskBean;
        if ((taskBean = getTaskBean(tag)) != null) {
            PollingRunnable runnable = taskBean.getRunnable();
            if (runnable != null && !runnable.cancelled && runnable.paused) {
                runnable.setPaused(false);
                // scheduleNext only acts for delayed tasks; fixed-rate tasks just do work again at
                // their next period.
                runnable.scheduleNext();
            }

        }
    }

    /***
     * 得到任务
     */
    public final TaskBean getTaskBean(String tag) {
        if (taskMap.containsKey(tag)) {
            return taskMap.get(tag);
        }
        return null;
    }


    /************************************线程池的创建**********************************/

    /**
     * 创建线程池
     */
    public final void initPool() {
        try {
            // Exceptions are printed and swallowed, leaving scheduler null, so every start method
            // then returns without doing anything.
            createPool(poolSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void createPool(int poolSize) throws IllegalArgumentException {
        if (poolSize <= 0) {
            throw new IllegalArgumentException("poolSize must more than 0");
        }
        scheduler = Executors.newScheduledThreadPool(poolSize);
    }
}
