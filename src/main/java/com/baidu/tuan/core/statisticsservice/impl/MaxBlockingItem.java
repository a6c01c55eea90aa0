package com.baidu.tuan.core.statisticsservice.impl;

/**
 * Wakes the upload thread with a command; commands put while it is busy merge into the largest
 * one (UPLOAD_AND_CLOSE above FORCE_UPLOAD above CHECK_AND_UPLOAD).
 */
public class MaxBlockingItem {
    private int value = -1;

    public synchronized void put(int command) {
        if (command > value) {
            value = command;
        }
        notifyAll();
    }

    public synchronized int take() throws InterruptedException {
        while (value == -1) {
            wait();
        }
        int v = value;
        value = -1;
        return v;
    }
}
