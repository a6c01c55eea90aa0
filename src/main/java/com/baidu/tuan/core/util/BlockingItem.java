package com.baidu.tuan.core.util;

import java.util.concurrent.CountDownLatch;

/** One value handed from one thread to another: take() waits until put() is called. */
public class BlockingItem<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T item;

    public void put(T item) {
        this.item = item;
        latch.countDown();
    }

    public T take() throws InterruptedException {
        latch.await();
        return item;
    }
}
