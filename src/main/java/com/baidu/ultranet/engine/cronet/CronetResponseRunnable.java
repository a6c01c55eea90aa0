/*
 * Delivers a response to its remote callback and attaches request details to the final body chunk.
 * The body source is wrapped in an adapter. On the read that returns fewer bytes than asked, the
 * adapter adds headers, timing costs, cookies, route and total received bytes to that read's
 * bundle, then closes itself. The result bundle and adapter go to the task's callback. A failure
 * is recorded on the task and cancels it, and the callback is cleared whatever the outcome.
 */
package com.baidu.ultranet.engine.cronet;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.ultranet.bridge.RemoteCallback;
import com.baidu.ultranet.engine.cronet.support.BundleLogger;
import com.baidu.ultranet.engine.cronet.support.RemoteStreams;
import com.baidu.ultranet.extent.log.Timeline;
import okhttp3.internal.Util;

import okio.BufferedSource;

final class CronetResponseRunnable implements Runnable
{
	public BufferedSource     source;
	public Bundle             result;
	public CronetTask         task;


	@Override
	public final void run()
	{
		try
		{
			// The subclass keeps super.read's bundle and only adds fields to it, and the null
			// checks below guard each put.
			RemoteStreams.SourceAdapter responseBody = new RemoteStreams.SourceAdapter(this.source)
			{
				@Override
				public final Bundle read(byte bytes[], int offset, int count) throws RemoteException
				{
					final Bundle bundle = super.read(bytes, offset, count);
					// a short read ends the body, so the response details go with this chunk
					if (RemoteStreams.byteCount(bundle) < count)
					{
						BundleLogger.putHeaders(CronetTask.getHeaders(task), bundle);

						final Timeline timeline = CronetTask.getTimeline(task);
						if (bundle != null && timeline != null)
						{
							bundle.putLong("dns_cost", timeline.getDnsCost());
							bundle.putLong("conn_cost", timeline.getConnectCost());
							bundle.putLong("ssl_cost", timeline.getSslCost());
							bundle.putLong("send_cost", timeline.getSendCost());
						}

						BundleLogger.putCookies(CronetTask.getCookies(task), bundle);

						final String rr = CronetTask.getRoute(task);
						if (bundle != null && !TextUtils.isEmpty(rr))
						{
							bundle.putString("request_route", rr);
						}

						final long totalSize = CronetTask.getResponseInfo(task).getReceivedBytesCount();
						if (bundle != null)
						{
							bundle.putLong("response_total_bytes", totalSize);
						}

						// Here this is the adapter, so the adapter is closed once the final chunk
						// is built, and that chunk's bundle is still returned.
						Util.closeQuietly(this);
					}
					return bundle;

				}

			};
			// A null callback means nothing is delivered, but the finally block still runs.
			final RemoteCallback callback = CronetTask.getCallback(task);
			if (callback != null)
			{
				callback.onResult(result, responseBody);
			}
		}
		catch (Throwable e)
		{
			// Errors are wrapped because the task stores an Exception, and cancel then wakes any
			// reader blocked on the task's lock.
			CronetTask.recordException(task, e instanceof Exception ? (Exception) e : new Exception(e));
			e.printStackTrace();
			task.cancel();
		}
		finally
		{
			CronetTask.clearCallback(task);
		}

	}
}
