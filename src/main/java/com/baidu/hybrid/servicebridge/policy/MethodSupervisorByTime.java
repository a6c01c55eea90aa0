/*
 * Decides by elapsed time whether a remote call may be tried again. beforeMethodRunning() stamps
 * SystemClock.elapsedRealtime(), methodRunningFailed() adds the time since that stamp to cost, and
 * next() allows another attempt while cost is below the limit, 3000 ms by default. Failures of
 * 1200 ms and 1900 ms give a cost of 3100, so the next check fails. Success, oops() and
 * FatalException set cost to Long.MAX_VALUE, which ends the attempts.
 */
package com.baidu.hybrid.servicebridge.policy;

import android.os.SystemClock;

import com.baidu.hybrid.servicebridge.util.FatalException;

import java.util.concurrent.TimeoutException;

/**
 * 按时间来判定能否继续调用 {@link RemoteMethodCall} 的调度实现.
 * <p>
 * 时间结束之后, 将会保持不可用.
 * <p>
 * 不处理 {@link FatalException} 相关的异常, 对于这种异常，有多少次都将是抛出多少次，没有必要重试.
 */
public class MethodSupervisorByTime implements MethodSupervisor {

    public static final String TAG = "MethodTimeSupervisor";

    public static final Exception TIME_OUT_EXCEPTION = new TimeoutException();

    private static long plus(long a, long b) {
        return Long.MAX_VALUE - a > b ? a + b : Long.MAX_VALUE;
    }

    public static final long MAX_TIME_COST = 3000;
    private long cost = 0;

    private final long maxTimeCost;
    private Exception failedException = null;
    private long lastRunningTimeStamp;

    public MethodSupervisorByTime() {
        this(MAX_TIME_COST);
    }

    public MethodSupervisorByTime(long maxTimeCost) {
        this.maxTimeCost = maxTimeCost;
    }


    @Override
    public boolean next() {
        return maxTimeCost > cost;
    }

    @Override
    public void beforeMethodRunning() {
        lastRunningTimeStamp = SystemClock.elapsedRealtime();
    }

    @Override
    public void afterMethodRunning() {
        lastRunningTimeStamp = 0;
        cost = Long.MAX_VALUE;
        failedException = null;
    }

    @Override
    public void methodRunningFailed(Exception e) {
        if (FatalException.class.isInstance(e)) {
            failedException = e;
            cost = Long.MAX_VALUE;
            lastRunningTimeStamp = -1;
            return;
        }
        // Relies on beforeMethodRunning() having stamped this attempt, after which the stamp is
        // reset to -1; plus() saturates at Long.MAX_VALUE instead of overflowing.
        cost = plus(cost, SystemClock.elapsedRealtime() - lastRunningTimeStamp);
        lastRunningTimeStamp = -1;
        failedException = TIME_OUT_EXCEPTION;
    }

    @Override
    public void oops() {
        cost = Long.MAX_VALUE;
    }

    @Override
    public Exception getException() {
        return failedException;
    }
}
