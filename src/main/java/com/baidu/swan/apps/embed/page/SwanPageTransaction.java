/*
 * Records add, show, hide and remove operations for one embed view as a queue of runnables, and
 * applies them in order when the executor runs it. The view is held weakly: an op is not recorded
 * if the view is already gone, and each op checks the view again when it runs. A transaction is
 * enqueued at most once. commitAsync leaves it for the posted flush, while commitNow also flushes
 * at once when on the main thread.
 */
package com.baidu.swan.apps.embed.page;

import android.os.Looper;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class SwanPageTransaction implements Runnable {
    private Queue<Runnable> pendingOps = new LinkedList<>();

    private WeakReference<SwanAppEmbedView> viewRef;

    /**
     * enterAnim is used by add and show, exitAnim by hide and remove. Both are read when an op
     * runs, so setAnimations also affects ops recorded before it.
     */
    private int enterAnim;

    private int exitAnim;

    /**
     * Set by the first commit of either kind, which keeps the transaction from being enqueued
     * twice.
     */
    private boolean committed;

    public SwanPageTransaction(SwanAppEmbedView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public SwanPageTransaction addFragment(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        pendingOps.offer(new Runnable() {
            @Override
            public void run() {
                if (viewRef.get() != null) {
                    viewRef.get().addFragment(fragment, enterAnim);
                }
            }
        });
        return this;
    }

    public boolean commitAsync() {
        // A second commitAsync returns false and enqueues nothing; ops recorded after the first
        // commit still run only if the transaction is waiting in the queue when they are added.
        if (committed || viewRef.get() == null) {
            return false;
        }
        committed = true;
        viewRef.get().getPageTransactExecutor().enqueue(this);
        return true;
    }

    public boolean commitNow() {
        if (viewRef.get() == null) {
            return false;
        }
        if (!committed) {
            committed = true;
            viewRef.get().getPageTransactExecutor().enqueue(this);
        }
        // Off the main thread the transaction stays queued for the posted flush and false is
        // returned; a flush runs every queued transaction, not only this one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return viewRef.get().getPageTransactExecutor().flushTransactions();
        }
        return false;
    }

    public SwanPageTransaction hideFragment(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        pendingOps.offer(new Runnable() {
            @Override
            public void run() {
                if (null != viewRef.get()) {
                    viewRef.get().hideFragment(fragment, exitAnim);
                }
            }
        });
        return this;
    }

    @Override
    public void run() {
        // Ops run in the order recorded and are consumed, so running the transaction again runs
        // only ops added since.
        while (!pendingOps.isEmpty()) {
            if (pendingOps.peek() != null) {
                pendingOps.poll().run();
            }
        }
    }

    public SwanPageTransaction removeFragment(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        pendingOps.offer(new Runnable() {
            @Override
            public void run() {
                if (null != viewRef.get()) {
                    viewRef.get().removeFragment(fragment, exitAnim);
                }
            }
        });
        return this;
    }

    public SwanPageTransaction setAnimations(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public SwanPageTransaction showFragment(final SwanAppBaseFragment fragment) {
        if (viewRef.get() == null || fragment == null) {
            return this;
        }
        pendingOps.offer(new Runnable() {
            @Override
            public void run() {
                if (null != viewRef.get()) {
                    viewRef.get().showFragment(fragment, enterAnim);
                }
            }
        });
        return this;
    }
}
