package com.baidu.hybrid.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads of the hybrid engine. */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "hybrid-pool");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
