/*
 * Runs a group of CompanyTasks together and merges their callbacks into one CompanyListener.
 * addTask gives each task an inner listener that forwards to the manager. Success is reported only
 * when every task is in state 1, and only the first result after each execute is passed on. Any
 * task's failure is passed on at once, and finish is reported once no task remains in state 0. The
 * stopped flag suppresses all of these, and execute resets every task to state 0 before running
 * them in insertion order.
 */
package com.baidu.crm.utils.company;

import com.baidu.crm.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyTaskManger {

    public List<CompanyTask> tasks = new ArrayList<CompanyTask>();

    public CompanyListener listener;

    public boolean stopped;

    // set once the first result has been passed on
    public boolean dispatched;

    /**
     * A null task is ignored; the task's own listener is replaced, so one set on it earlier no
     * longer receives callbacks.
     */
    public void addTask(CompanyTask task) {
        if (task == null)
            return;
        task.setListener(new CompanyListener() {

            @Override
            public void onLoadSuccess() {

                dispatchAllSuccess(CompanyTaskManger.this);
            }

            @Override
            public void onLoadResult(Object result) {
                dispatchResult(CompanyTaskManger.this, result);
            }

            @Override
            public void onLoadFinish() {

                // Returns while any task is still running; for example, with states 1, 0 and 2
                // nothing is reported, and once the middle task reaches 1 or 2 the manager's
                // listener gets onLoadFinish.
                for (CompanyTask task : (List<CompanyTask>) getTasks(CompanyTaskManger.this)) {
                    if (task.getState() == 0) {
                        return;
                    }
                }
                if (getListener(CompanyTaskManger.this) != null && !isStopped(CompanyTaskManger.this)) {
                    getListener(CompanyTaskManger.this).onLoadFinish();
                }
            }

            @Override
            public void onLoadFailure() {

                // Forwarded once per failing task, so two failures in one run give the listener
                // two onLoadFailure calls.
                if (getListener(CompanyTaskManger.this) != null && !isStopped(CompanyTaskManger.this)) {
                    getListener(CompanyTaskManger.this).onLoadFailure();
                }
            }
        });
        tasks.add(task);
    }

    /**
     * Gives the listener only the first result of a run; if two tasks post A and then B, only A is
     * passed on.
     */
    public final void deliverResult(Object obj) {

        if (ListUtil.isEmpty(tasks) || stopped) {
            return;
        }
        // Return first task's result
        if (dispatched) return;

        dispatched = true;
        if (listener != null) {
            listener.onLoadResult(obj);
        }
    }

    public final void onAllTasksSuccess() {

        if (ListUtil.isEmpty(tasks) || stopped) {
            return;
        }
        // A task in state 2 blocks success for the whole run; with two tasks, the first success
        // leaves the other at 0 and returns, and the second success finds both at 1 and notifies.
        for (CompanyTask task : tasks) {
            if (task.getState() != 1) {
                return;
            }
        }
        if (listener != null) {
            listener.onLoadSuccess();
        }

    }

    public void setListener(CompanyListener listener) {
        this.listener = listener;
    }

    /**
     * All tasks are reset before any is executed, so a task that completes inside execute() is
     * checked against later tasks in their reset state.
     */
    public void execute() {
        // Cleared so the next run can pass on a first result again.
        dispatched = false;
        for (CompanyTask task : tasks) {
            task.reset();
        }
        for (CompanyTask task : tasks) {
            task.execute();
        }
    }

    public static void dispatchAllSuccess(CompanyTaskManger p) {
        p.onAllTasksSuccess();
    }

    /**
     * Returns a raw List, which is why the finish check casts it.
     */
    public static List getTasks(CompanyTaskManger p) {
        return p.tasks;
    }

    public static CompanyListener getListener(CompanyTaskManger p) {
        return p.listener;
    }

    public static boolean isStopped(CompanyTaskManger p) {
        return p.stopped;
    }

    public static void dispatchResult(CompanyTaskManger p, Object obj) {
        p.deliverResult(obj);
    }

}
