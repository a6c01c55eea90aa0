/*
 * Runs a group of CompanyTasks and merges their callbacks into one listener. addTask wraps each
 * task with an inner listener, and start resets every task to pending and then executes them. The
 * group reports onSuccess once every task has status 1, forwards only the first result per start,
 * and reports onComplete once no task is still pending. All of these are suppressed after cancel.
 */
package com.baidu.newbridge.utils.company;

import com.baidu.newbridge.utils.data.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步执行工具
 */

public class CompanyTaskManger {

    private List<CompanyTask> tasks = new ArrayList<>();
    private boolean cancelled;
    private CompanyListener listener;
    private boolean resultSent;

    public void addTask(CompanyTask task) {
        if (task == null) {
            return;
        }
        task.setListener(new CompanyListener() {
            @Override
            public void onSuccess() {
                checkAllSuccess();
            }

            @Override
            public void onComplete() {
                // A task still at status 0 blocks completion. A task added after start stays at -1
                // and does not block it.
                for (CompanyTask task : tasks) {
                    if (task.getStatus() == 0) {
                        return;
                    }
                }
                if (listener != null && !cancelled) {
                    listener.onComplete();
                }
            }

            @Override
            public void onResult(Object result) {
                notifyResult(result);
            }
        });
        tasks.add(task);

    }

    private void checkAllSuccess() {
        if (ListUtil.isEmpty(tasks) || cancelled) {
            return;
        }
        for (CompanyTask task : tasks) {
            // A task that ended with postResult has status 2, so a single result anywhere prevents
            // the group's onSuccess.
            if (task.getStatus() != 1) {
                return;
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void notifyResult(Object result) {
        if (ListUtil.isEmpty(tasks) || cancelled) {
            return;
        }
        // Only the first result after start reaches the listener; later results are dropped until
        // start clears resultSent.
        if (resultSent) {
            return;
        }
        resultSent = true;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void setListener(CompanyListener listener) {
        this.listener = listener;
    }

    /**
     * 启动队列
     */
    public void start() {
        resultSent = false;
        for (CompanyTask task : tasks) {
            // All are reset before any executes, so each counts as pending when onComplete checks.
            task.reset();
        }
        for (CompanyTask task : tasks) {
            task.execute();
        }
    }

    /**
     * 停止
     */
    public void cancel() {
        // Nothing clears this flag, so a cancelled manager stays silent even after another start.
        this.cancelled = true;
    }

    /**
     * 获取停止状态
     *
     * @return 已停止时返回true
     */
    public boolean isCancelled() {
        return cancelled;
    }
}
