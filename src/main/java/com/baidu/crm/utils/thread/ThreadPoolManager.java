/*
 * Holds one process-wide, fixed-size thread pool and hands submitted tasks to it.
 */
package com.baidu.crm.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
	public ExecutorService executor;
	/**
	 * Created eagerly when the class initialises; getInstance returns this same object.
	 */
	public final static ThreadPoolManager instance = new ThreadPoolManager();

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public ThreadPoolManager() {
		// Twice the processor count, so 4 cores gives 8 threads. Core and maximum sizes are equal
		// and the queue is unbounded, so extra tasks wait instead of adding threads.
		int poolSize = Runtime.getRuntime().availableProcessors() * 2;
		executor = new ThreadPoolExecutor(poolSize,
                poolSize,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}
}
