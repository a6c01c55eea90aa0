/*
 * Runs code on a Looper's thread. callAsync runs it inline when already on that thread and
 * otherwise posts it. call does the same but blocks until the Callable returns, passing its result
 * back through a ValueRef.
 */
package com.baidu.hybrid.servicebridge.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallUtil {
    public interface Callable<T> {
        public T call();
    }

    public static class ValueRef<T> {
        private T value;

        private T getValue() {
            return value;
        }

       private void setValue(T value) {
            this.value = value;
        }

        private ValueRef() {
        }

        private ValueRef(T o) {
            value = o;
        }
    }

    public static void callAsync(Looper looper, Runnable runnable) {
        if (looper == Looper.myLooper()) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }

    public static <T> T call(final Looper looper, final Callable<T> callable) {
        // Must run inline: posting and then waiting on the looper's own thread would deadlock.
        if (Looper.myLooper() == looper) {
                return callable.call();
        } else {
            final Object lock = new Object();
            final AtomicBoolean callFinish = new AtomicBoolean(false);
            final ValueRef<T> valueRef = new ValueRef<T>();

            // block the calling thread until the callable has run on the looper's thread
            synchronized (lock) {
                // Posting while holding lock keeps the Runnable out of its synchronized block
                // until the caller's wait() releases the lock, so the notify cannot be missed.
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            try {
                                T value = callable.call();
                                valueRef.setValue(value);
                            } finally {
                                // Placed in finally so the caller always wakes; if callable
                                // throws, the exception stays on the looper thread and call
                                // returns null.
                                callFinish.set(true);
                                lock.notify();
                            }
                        }
                    }
                });
                while (!callFinish.get()) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return valueRef.getValue();
        }
    }
}
