package com.baidu.tuan.core.util;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * A priority queue of tasks whose priority may change while they wait: each take reads the
 * priorities again, so the task that is most urgent now runs first.
 */
public class DynamicPriorityBlockingQueue<E> extends PriorityBlockingQueue<E> {

    public DynamicPriorityBlockingQueue() {
        super();
    }

    public DynamicPriorityBlockingQueue(int initialCapacity, Comparator<? super E> comparator) {
        super(initialCapacity, comparator);
    }

    private void reorder() {
        Object[] all = toArray();
        if (all.length > 1) {
            clear();
            for (Object o : all) {
                @SuppressWarnings("unchecked") E e = (E) o;
                super.offer(e);
            }
        }
    }

    @Override
    public synchronized E take() throws InterruptedException {
        reorder();
        return super.take();
    }

    @Override
    public synchronized E poll() {
        reorder();
        return super.poll();
    }
}
