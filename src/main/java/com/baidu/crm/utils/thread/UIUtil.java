/*
 * Lazily creates one Handler bound to the main looper and posts runnables through it. It also
 * defines the Method and Result types. SyncRunnable runs a task and then wakes the threads waiting
 * on that SyncRunnable.
 */
package com.baidu.crm.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class UIUtil {

	public static Handler mainHandler = null;

	/**
	 * Synchronized so that concurrent first calls create only one Handler.
	 */
	public static synchronized Handler getMainHandler()
	{
		if (null == mainHandler)
			mainHandler = new Handler(Looper.getMainLooper());
		return mainHandler;
	}

	public static void postToMainThread(Runnable runnable)
	{
		getMainHandler().post(runnable);
	}

	public static final class SyncRunnable implements Runnable
	{
		public Runnable task;

		@Override
		public void run()
		{
			task.run();
			// Waiters are notified only after the task has returned.
			synchronized (this)
			{
				notifyAll();
			}
		}
	}

	public interface Method<T>
	{
		public T call();
	}

	public static class Result
	{
		public Object value;
	}

}
