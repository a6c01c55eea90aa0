/*
 * Decides by number of attempts whether a remote call may be tried again. next() compares the
 * count with the limit before adding one, and an ordinary failure adds one more, so each failed
 * attempt uses up two. With the default limit of 3, the checks at counts 0 and 2 pass and the
 * check at 4 fails. Success, oops() and FatalException set the count to Integer.MAX_VALUE, so
 * next() stays false from then on.
 */
package com.baidu.hybrid.servicebridge.policy;

import android.util.AndroidException;

import com.baidu.hybrid.servicebridge.util.FatalException;

/**
 * 按次数来判定能否继续调用 {@link RemoteMethodCall} 的调度实现.
 * <p>
 * 次数结束之后, 将会保持不可用.
 * <p>
 * 不处理 {@link FatalException} 相关的异常, 对于这种异常，有多少次都将是抛出多少次，没有必要重试.
 */
public class MethodSupervisorByCount implements MethodSupervisor {

    public static final String TAG = "MethodTimesSupervisor";

    public static class CountOutException extends AndroidException {

        public CountOutException() {
        }

        public CountOutException(String name) {
            super(name);
        }

        public CountOutException(String name, Throwable cause) {
            super(name, cause);
        }

        public CountOutException(Exception cause) {
            super(cause);
        }
    }

    public static final Exception COUNT_OUT_EXCEPTION = new CountOutException();
    /**
     * Saturating add: a sum that would pass Integer.MAX_VALUE gives Integer.MAX_VALUE instead, so
     * a pinned count never wraps negative and lets next() pass again.
     */
    private static int plus(int a, int b) {
        return Integer.MAX_VALUE - a > b ? a + b : Integer.MAX_VALUE;
    }
    public static final int MAX_TIMES = 3;
    private int times = 0;

    private final int maxTimes;
    private Exception failedException = null;

    public MethodSupervisorByCount() {
        this(MAX_TIMES);
    }

    public MethodSupervisorByCount(int maxTimes) {
        this.maxTimes = maxTimes;
    }


    @Override
    public boolean next() {
        boolean out = times < maxTimes;
        times = plus(times, 1);
        return out;
    }

    @Override
    public void beforeMethodRunning() {
    }

    @Override
    public void afterMethodRunning() {
        times = Integer.MAX_VALUE;
        failedException = null;
    }

    @Override
    public void methodRunningFailed(Exception e) {
        if (FatalException.class.isInstance(e)) {
            failedException = e;
            times = Integer.MAX_VALUE;
            return;
        }
        // Ordinary failures report the shared COUNT_OUT_EXCEPTION instead of e itself.
        failedException = COUNT_OUT_EXCEPTION;
        times = plus(times, 1);
    }

    @Override
    public void oops() {
        times = Integer.MAX_VALUE;
    }

    @Override
    public Exception getException() {
        return failedException;
    }
}
