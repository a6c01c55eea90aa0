/*
 * Runs one Cronet request and exposes its body to a blocking reader. run builds and starts the
 * UrlRequest under the connect timeout, and its finally block posts an error bundle to the
 * callback executor if nothing has set finished. ResponseBodySource.read waits on lock until
 * buffer holds the requested count or the task is completed, canceled or failed, then drains
 * buffer. Each of the three AsyncTimeouts records a SocketTimeoutException and calls cancel, which
 * sets canceled, cancels the request and wakes lock waiters. Static accessors let other classes
 * read and update this state.
 */
package com.baidu.ultranet.engine.cronet;

import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.ultranet.Log;
import com.baidu.ultranet.bridge.RemoteCallback;
import com.baidu.ultranet.bridge.RemoteSource;
import com.baidu.ultranet.engine.cronet.support.BundleLogger;
import com.baidu.ultranet.engine.cronet.support.CronetResponses;
import com.baidu.ultranet.engine.cronet.support.RequestState;
import com.baidu.ultranet.extent.log.Timeline;
import com.baidu.ultranet.utils.EngineException;
import com.baidu.ultranet.utils.KeepMethod;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.AsyncTimeout;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class CronetTask implements Runnable
{
	/**
	 * Whatever appends here should notify lock, or a waiting read wakes only on cancel or read
	 * timeout.
	 */
	public final Buffer	buffer	= new Buffer();

	public final Object	lock	= new Object();

	/**
	 * Timing comes from the task's readTimeout rather than timeout(), and close leaves the request
	 * running.
	 */
	public final class ResponseBodySource implements KeepMethod, Source
	{
		public CronetTask task;

		@Override
		public final long read(Buffer sink, long byteCount) throws IOException
		{
			if (Log.isLoggable(2))
			{
				Log.verbose("ultranet", Thread.currentThread().getName() + " request " + task.taskId + " read");
			}

			synchronized (task.lock)
			{
				try
				{
					// If the watchdog fires during the wait, timedOut records the exception and
					// cancels, and the notify ends the loop.
					task.readTimeout.enter();
					// wait until enough bytes are buffered or the request has ended
					while (task.buffer.size() < byteCount && !task.completed
							&& isActive(task))
					{
						try
						{
							// wait releases lock; an interrupt is swallowed and the loop re-checks
							// its condition.
							task.lock.wait();
						}
						catch (InterruptedException ignored)
						{
							ignored.printStackTrace();
						}
					}
				}
				catch (Throwable e)
				{
					// Disarms the watchdog before rethrowing so it cannot cancel the task
					// afterwards.
					task.readTimeout.exit();
					throw e;
				}
				// exit is true when the timeout fired; with read_timeout 10000 the message reads
				// "in 10000ms".
				if (task.readTimeout.exit())
				{
					throw new SocketTimeoutException("cronet engine fail to read in "
							+ task.readTimeout.timeoutNanos() / 1000000L + "ms");
				}

				// Any recorded failure, including connect or write timeouts, surfaces here as an
				// IOException.
				final Exception failure = task.exception;
				if (failure != null)
				{
					throw failure instanceof IOException ? (IOException) failure : new IOException(failure);
				}

				// okio's Buffer.read returns -1 when empty, which signals end of stream after
				// completion or a cancel without an exception. With byteCount 8192, 3000 bytes
				// buffered and completed set, it returns 3000.
				long read = task.buffer.read(sink, byteCount);

				if (Log.isLoggable(2))
				{
					Log.verbose("ultranet", Thread.currentThread().getName() + " request " + task.taskId + ", "
							+ read + " bytes read");
				}
				return read;
			}
		}

		@Override
		public final Timeout timeout()
		{
			return Timeout.NONE;
		}

		@Override
		public final void close() throws IOException
		{
			// do nothing.
		}

	}

	public final class RequestCallback extends UrlRequest.Callback
	{

	}

	public final Bundle								requestParams;

	public RemoteSource								sink;
	public RemoteCallback							callback;

	public UrlRequest								urlRequest;

	/**
	 * These flags are volatile because the request thread, reader threads and okio's watchdog
	 * thread all touch them.
	 */
	public volatile boolean							completed;
	public volatile boolean							canceled;

	public final CronetEngineHost					engine;

	public final long								taskId;

	public final RequestState						requestState	= new RequestState();
	public Timeline									timeline		= new Timeline();
	public String									requestRoute;

	public Map<String, String>						headers;
	public ArrayList<String>						cookies;
	public UrlResponseInfo							responseInfo;

	/**
	 * Set by deliverResult; run checks it so the error bundle is posted at most once from run.
	 */
	public volatile boolean							finished;
	public Exception								exception;

	/**
	 * timedOut runs on okio's watchdog thread and overwrites any exception already recorded.
	 */
	public final AsyncTimeout						connectTimeout	= new AsyncTimeout()
																	{
		@Override
		public final void timedOut()
		{
			exception = new SocketTimeoutException("cronet engine fail to connect in "
					+ timeoutNanos() / 1000000L + "ms");
			CronetTask.this.cancel();
		}
																	};

	public final AsyncTimeout						readTimeout		= new AsyncTimeout()
																	{
				@Override
				public final void timedOut()
				{
					exception = new SocketTimeoutException("cronet engine fail to read in "
							+ timeoutNanos() / 1000000L + "ms");
					CronetTask.this.cancel();
				}
																	};

	public final AsyncTimeout						writeTimeout	= new AsyncTimeout()
																	{
				@Override
				public final void timedOut()
				{
					exception = new SocketTimeoutException("cronet engine fail to write in "
							+ timeoutNanos() / 1000000L + "ms");
					CronetTask.this.cancel();
				}
																	};


	public CronetTask(CronetEngineHost engine, Bundle bundle, RemoteSource sink, RemoteCallback responseCallback)
	{
		this.engine = engine;
		this.requestParams = bundle;
		this.taskId = CronetResponses.getTaskId(bundle);
		this.callback = responseCallback;
		this.sink = sink;
		CronetResponses.prepare(bundle);


		// Missing keys default to 10000 ms, and setting a timeout does not start the clock until
		// enter.
		final int timeout_connect = bundle.getInt("connect_timeout", 10000);
		final int timeout_read = bundle.getInt("read_timeout", 10000);
		final int timeout_write = bundle.getInt("write_timeout", 10000);

		this.connectTimeout.timeout(timeout_connect, TimeUnit.MILLISECONDS);
		this.readTimeout.timeout(timeout_read, TimeUnit.MILLISECONDS);
		this.writeTimeout.timeout(timeout_write, TimeUnit.MILLISECONDS);
	}

	public static long getTaskId(CronetTask task)
	{
		return task.taskId;
	}

	public static Exception recordException(CronetTask task, Exception exception)
	{
		task.exception = exception;
		return exception;
	}

	/**
	 * Swallowing failures lets run's finally go on to deliver a result and report the finish.
	 */
	public static void exitQuietly(AsyncTimeout timeout)
	{
		if (timeout != null)
		{
			try
			{
				timeout.exit();
			}
			catch (Throwable ignored)
			{
			}
		}
	}

	public static Object getLock(CronetTask task)
	{
		return task.lock;
	}

	public static AsyncTimeout getReadTimeout(CronetTask task)
	{
		return task.readTimeout;
	}

	public static Buffer getBuffer(CronetTask task)
	{
		return task.buffer;
	}

	public static boolean isCompleted(CronetTask task)
	{
		return task.completed;
	}

	/**
	 * Serves as the read loop's condition, so any of the three states stops the wait.
	 */
	public static boolean isActive(CronetTask task)
	{
		return !task.canceled && !task.completed && task.exception == null;
	}

	public static Map getHeaders(CronetTask task)
	{
		return task.headers;
	}

	public static Timeline getTimeline(CronetTask task)
	{
		return task.timeline;
	}

	public static ArrayList getCookies(CronetTask task)
	{
		return task.cookies;
	}

	public static String getRoute(CronetTask task)
	{
		return task.requestRoute;
	}

	public static UrlResponseInfo getResponseInfo(CronetTask task)
	{
		return task.responseInfo;
	}

	public static RemoteCallback getCallback(CronetTask task)
	{
		return task.callback;
	}

	public static RemoteCallback clearCallback(CronetTask task)
	{
		task.callback = null;
		// Always returns null so callers can assign the result.
		return null;
	}

	public final AsyncTimeout getWriteTimeout()
	{
		return writeTimeout;
	}

	public final long getStartTime()
	{
		return this.taskId;
	}

	public final void cancel()
	{
		// canceled is set before notifying so woken readers see it and leave the loop.
		this.canceled = true;

		if (this.urlRequest != null)
		{
			this.urlRequest.cancel();
		}

		notifyWaiters();
	}

	public final void notifyWaiters()
	{
		synchronized (this.lock)
		{
			this.lock.notifyAll();
		}
	}

	public final void deliverResult()
	{
		this.finished = true;
		// With nothing recorded, an EngineException is used so the callback gets a failure, not
		// silence.
		if (this.exception == null)
		{
			this.exception = new EngineException("engine fail to callback");
		}
		final Bundle bundle = CronetResponses.errorBundle(this.exception);
		BundleLogger.putHeaders(this.headers, bundle);
		BundleLogger.putCookies(this.cookies, bundle);
		this.engine.getCallbackExecutor().execute(new Runnable()
		{

			@Override
			public final void run()
			{
				try
				{
					// The callback is read when the runnable runs, so a callback cleared in
					// between receives nothing.
					final RemoteCallback c = callback;
					if (c != null)
					{
						c.onResult(bundle, null);
					}
				}
				catch (RemoteException ignored)
				{
					ignored.printStackTrace();
				}
				finally
				{
					callback = null;
				}
			}
		});
	}

	@Override
	public final void run()
	{
		try
		{
			if (Log.isLoggable(3))
			{
				Log.debug("ultranet_task", "start " + this.taskId + " " + this.requestParams.getString("url"));
			}

			this.engine.onTaskStart(this);

			// A second run on the same task does not start another request.
			if (this.urlRequest == null)
			{
				RequestCallback callback = new RequestCallback();
				this.urlRequest = CronetResponses.createRequest(this, this.requestParams, this.sink,
						callback, this.requestState, this.engine.getRequestContext());

				// The connect timer is armed around start, and the finally block disarms it once
				// start returns.
				this.connectTimeout.enter();
				this.urlRequest.start();
				this.timeline.setRequestStart(System.currentTimeMillis());

				this.requestState.markStarted();
			}
		}
		catch (Exception ignored)
		{
			// The first recorded exception wins, and a non-Exception throwable is wrapped in an
			// IOException.
			if (this.exception == null)
			{
				this.exception = ignored;
			}
			ignored.printStackTrace();
		}
		catch (Throwable ignored)
		{
			if (this.exception == null)
			{
				this.exception = new IOException(ignored);
			}
			ignored.printStackTrace();
		}
		finally
		{
			exitQuietly(this.connectTimeout);
			exitQuietly(this.writeTimeout);

			// A success path must set finished before this point, or an error bundle is posted.
			if (!this.finished)
			{
				deliverResult();
			}
			// The sink is released once the request has been started or has failed.
			this.sink = null;
			this.engine.onTaskFinish(this);
		}

		if (Log.isLoggable(3))
		{
			// Reports fail whenever any exception was recorded, including one set by a timeout.
			Log.debug("ultranet_task", (this.exception == null ? "finish " : "fail ") + this.taskId + " "
					+ this.requestParams.getString("url"));
		}
	}

}
