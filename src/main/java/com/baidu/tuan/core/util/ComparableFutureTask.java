package com.baidu.tuan.core.util;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A future that a priority queue orders by {@link #getPriority()} (smaller runs first). */
public abstract class ComparableFutureTask<V> extends FutureTask<V> implements Comparable<ComparableFutureTask<?>> {

    public ComparableFutureTask(Callable<V> callable) {
        super(callable);
    }

    public abstract long getPriority();

    @Override
    public int compareTo(ComparableFutureTask<?> other) {
        return Long.compare(getPriority(), other.getPriority());
    }
}
