package com.baidu.tuan.core.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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

    private synchronized void reorder() {
        if (size() > 1) {
            List<E> all = new ArrayList<E>();
            drainTo(all);
            for (E e : all) {
                super.offer(e);
            }
        }
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public E take() throws InterruptedException {
        reorder();
        return super.take();
    }

    @Override
    public synchronized E poll() {
        reorder();
        return super.poll();
    }
}
