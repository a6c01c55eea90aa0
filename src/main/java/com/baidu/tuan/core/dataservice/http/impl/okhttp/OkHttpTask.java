/*
 * Runs one HttpRequest through OkHttp, turns the result into an HttpResponse and fills the
 * inherited journal along the way. execRequest marks the request's input stream and calls the
 * interceptor. It then builds a fresh client from newClientBuilder and an OkHttp request from
 * buildRequest, which picks a per-method builder, copies headers, adds a User-Agent and tags the
 * priority. After the call it reads the whole body, copies timing and traffic figures from the
 * OkHttp-side journal tag into the Timeline and Summary, and records the download with
 * NetworkMonitor. Finally it rewinds the input stream and closes the body.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.impl.BaseHttpTask;
import com.baidu.tuan.core.dataservice.http.impl.BasicHttpResponse;
import com.baidu.tuan.core.dataservice.http.journal.Progress;
import com.baidu.tuan.core.dataservice.http.journal.Summary;
import com.baidu.tuan.core.dataservice.http.journal.Timeline;
import com.baidu.tuan.core.util.HttpHelper;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.netmonitor.NetworkMonitor;
import com.baidu.tuan.core.util.netmonitor.speed.DownloadRecord;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.baidu.ultranet.extent.brotli.BrotliMonitor;
import com.baidu.ultranet.extent.log.Traffic;
import okhttp3.internal.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.InputStreamEntity;

public class OkHttpTask extends BaseHttpTask {

	public OkHttpTask(HttpService service, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
		super(service, request, handler);
	}

	public OkHttpTask(HttpService service, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler,
			RequestInterceptor<HttpRequest, HttpResponse> interceptor) {
		super(service, request, handler, interceptor);
	}

	/**
	 * Maps the request priority to an integer tag: IDLE 0, LOW 1, HIGH 3, URGENT 4; a null
	 * request, a null priority or any other priority falls through to 2.
	 */
	public static int toPriorityValue(HttpRequest request) {
		if (request != null && request.priority() != null) {
			switch (request.priority()) {
			case IDLE:
				return 0;
			case LOW:
				return 1;
			case HIGH:
				return 3;
			case URGENT:
				return 4;
			default:
			}
		}
		return 2;
	}

	/**
	 * Short protocol label stored in the summary; null gives null, and any protocol not listed
	 * here is reported as "h11".
	 */
	public final String protocolName(Protocol protocol) {
		if (protocol == null) {
			return null;
		}
		switch (protocol) {
		case HTTP_1_0:
			return "h10";
		case HTTP_1_1:
			return "h11";
		case SPDY_3:
			return "spdy";
		case HTTP_2:
			return "h2";
		default:
			return "h11";
		}
	}

	/**
	 * Returns null here, so no User-Agent is added unless a subclass returns a non-empty value.
	 */
	public String getUserAgent() {
		return null;
	}

	public Request.Builder buildRequest(HttpRequest request) throws IOException {
		Request.Builder builder = new Request.Builder().url(request.url());

		String method = request.method();
		// Method names must match exactly in upper case; any other value, including lower-case
		// "get", throws before any header is copied.
		if ("GET".equals(method)) {
			builder = buildGetRequest(request, builder);
		} else if ("POST".equals(method)) {
			builder = buildPostRequest(request, builder);
		} else if ("PUT".equals(method)) {
			builder = buildPutRequest(request, builder);
		} else if ("DELETE".equals(method)) {
			builder = buildDeleteRequest(request, builder);
		} else {
			throw new IllegalArgumentException("unknown http method " + request.method());
		}

		boolean userAgentFound = false;
		if (request.headers() != null) {
			// Headers are added, not set, so duplicate names are all sent; the User-Agent check
			// ignores case and stops changing once a match is seen.
			for (NameValuePair entry : request.headers()) {
				String key = entry.getName();
				if (!userAgentFound) {
					userAgentFound = "User-Agent".equalsIgnoreCase(key);
				}
				builder.addHeader(key, entry.getValue());
			}
		}

		// The fallback agent is only used when the caller supplied none, so an explicit header
		// always wins.
		if (!userAgentFound) {
			String ua = getUserAgent();
			if (!TextUtils.isEmpty(ua)) {
				builder.addHeader("User-Agent", ua);
			}
		}

		// The priority is stored under the Integer.class tag key, so it travels with the built
		// Request.
		builder.tag(Integer.class, toPriorityValue(request));

		return builder;
	}

	/**
	 * Accepts a null builder so it can be used on its own, taking the URL from the request; GET
	 * and DELETE send no body.
	 */
	public Request.Builder buildDeleteRequest(HttpRequest request, Request.Builder builder) throws IOException {
		if (builder == null) {
			builder = new Request.Builder().url(request.url());
		}
		return builder.method("DELETE", null);
	}

	public Request.Builder buildGetRequest(HttpRequest request, Request.Builder builder) throws IOException {
		if (builder == null) {
			builder = new Request.Builder().url(request.url());
		}
		return builder.method("GET", null);
	}

	public Request.Builder buildPostRequest(HttpRequest request, Request.Builder builder) throws IOException {
		if (builder == null) {
			builder = new Request.Builder().url(request.url());
		}
		InputStream inputStream = httpRequest.input();

		RequestBody body = null;
		if (inputStream != null) {
			// Form streams are re-encoded as a UTF-8 URL-encoded form instead of being streamed
			// raw, and get no explicit content type here.
			if (inputStream instanceof FormInputStream) {
				FormInputStream fis = (FormInputStream) inputStream;
				HttpEntity entity = new UrlEncodedFormEntity(fis.form(), "UTF-8");
				body = new HttpEntityBody(entity, null);
			} else {
				String contentType = HttpHelper.findHeaderValue(request.headers(), "Content-Type");
				// The entity length is whatever available() reports at this point, before any byte
				// has been read.
				HttpEntity entity = new InputStreamEntity(inputStream, inputStream.available());
				body = new HttpEntityBody(entity, contentType);

				// Only bodies with more than 4096 available bytes get progress callbacks; smaller
				// ones are sent without them.
				if (inputStream.available() > 4096) {
					body = new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
						public long lastReportTime = 0;

						@Override
						public void update(long bytesWritten, long contentLength) {
							Progress p = journal.progress();
							p.setSentBytes(bytesWritten);
							p.setRequestContentLength(contentLength);
							// Completion always publishes, and partial progress publishes at most
							// once per 100 ms. For writes at uptimes 5000, 5050 and 5120 ms, the
							// first and last publish, because 5000 exceeds the initial 0 by more
							// than 100, 50 does not and 120 does.
							if (p.getSentBytes() >= p.getRequestContentLength()) {
								publishProgress();
							} else {
								long now = SystemClock.elapsedRealtime();
								if (now - lastReportTime > 100) {
									publishProgress();
									lastReportTime = now;
								}
							}
						}
					});
				}
			}
		} else {
			// With no input an empty body is still sent, because OkHttp rejects a POST with a null
			// body.
			body = RequestBody.create(HttpEntityBody.DEFAULT_MEDIA_TYPE, new byte[0]);
		}
		return builder.method("POST", body);
	}

	/**
	 * Same as the POST builder, except that form streams get no special encoding.
	 */
	public Request.Builder buildPutRequest(HttpRequest request, Request.Builder builder) throws IOException {
		if (builder == null) {
			builder = new Request.Builder().url(request.url());
		}

		InputStream inputStream = httpRequest.input();

		RequestBody body = null;
		if (inputStream != null) {
			String contentType = HttpHelper.findHeaderValue(request.headers(), "Content-Type");
			HttpEntity entity = new InputStreamEntity(inputStream, inputStream.available());
			body = new HttpEntityBody(entity, contentType);

			if (inputStream.available() > 4096) {
				body = new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {
					public long lastReportTime = 0;

					@Override
					public void update(long bytesWritten, long contentLength) {
						Progress p = journal.progress();
						// bytesWritten is already the running total
						p.setSentBytes(bytesWritten);
						p.setRequestContentLength(contentLength);
						if (p.getSentBytes() >= p.getRequestContentLength()) {
							publishProgress();
						} else {
							long now = SystemClock.elapsedRealtime();
							if (now - lastReportTime > 100) {
								publishProgress();
								lastReportTime = now;
							}
						}
					}
				});
			}
		} else {
			body = RequestBody.create(HttpEntityBody.DEFAULT_MEDIA_TYPE, new byte[0]);
		}
		return builder.method("PUT", body);
	}

	/**
	 * Hook for subclasses to configure the client; execRequest builds a new client from it for
	 * every request.
	 */
	public OkHttpClient.Builder newClientBuilder() {
		return new OkHttpClient.Builder();
	}

	@Override
	public HttpResponse execRequest(HttpRequest httpRequest) throws IOException {
		HttpResponse httpResponse = null;

		ResponseBody body = null;
		InputStream inputStream = null;

		Request okhttpRequest = null;
		Response okhttpResponse = null;
		// once the body has been read, the journal extras are no longer applied on failure
		boolean bodyRead = false;
		try {
			inputStream = httpRequest.input();
			// Only markable streams are kept: the mark lets finally rewind up to 16 KB consumed by
			// the upload. Setting the local to null skips the reset for other streams.
			if (inputStream != null && inputStream.markSupported()) {
				inputStream.mark(16 * 1024);
			} else {
				inputStream = null;
			}

			if (interceptor != null) {
				interceptor.onBeforeRequest(httpRequest, null);
			}

			httpRequest.setLastRequestUrl(httpRequest.url());

			Timeline timeline = journal.timeline();
			Summary summary = journal.summary();

			// The start time is taken after the interceptor has run, so interceptor work is not
			// counted.
			timeline.setStartMillis(localTime.currentTimeMillis());

			okhttp3.OkHttpClient okHttpClient = newClientBuilder().build();

			okhttpRequest = buildRequest(httpRequest).build();
			okhttpResponse = okHttpClient.newCall(okhttpRequest).execute();

			Protocol protocol = okhttpResponse.protocol();
			summary.setProtocol(protocolName(protocol));

			if (Log.isLoggable(3)) {
				Log.d("http", "protocol: " + protocol + ", url: " + httpRequest.url());
			}

			// When the call carries an OkHttp-side journal tag, it supplies the phase timings and
			// traffic counts; without it only start, receive end, end, protocol and status are
			// recorded.
			com.baidu.ultranet.extent.log.Journal okhttpJournal = okhttpRequest.tag(com.baidu.ultranet.extent.log.Journal.class);

			int statusCode = okhttpResponse.code();
			summary.setStatusCode(statusCode);

			Headers headers = okhttpResponse.headers();

			body = okhttpResponse.body();

			// The whole body is buffered in memory here, and the body is closed in finally
			// afterwards.
			byte[] data = body.bytes();

			String encoding = okhttpResponse.header("Content-Encoding");
			if ("br".equalsIgnoreCase(encoding)) {
				BrotliMonitor.getInstance().markBrotliReceived();
			}

			bodyRead = true;

			// now marks the end of body reading and serves as both the receive end and the overall
			// end.
			long now = localTime.currentTimeMillis();

			if (okhttpJournal != null) {
				com.baidu.ultranet.extent.log.Timeline okhttpTimeline = okhttpJournal.getTimeline();
				timeline.setDnsStartMillis(okhttpTimeline.getDnsStart());
				timeline.setDnsEndMillis(okhttpTimeline.getDnsEnd());
				timeline.setConnectStartMillis(okhttpTimeline.getConnectStart());
				timeline.setConnectEndMillis(okhttpTimeline.getConnectEnd());
				timeline.setSslStartMillis(okhttpTimeline.getSslStart());
				timeline.setSslEndMillis(okhttpTimeline.getSslEnd());
				timeline.setSendStartMillis(okhttpTimeline.getSendStart());
				timeline.setSendEndMillis(okhttpTimeline.getSendEnd());
				timeline.setReceiveStartMillis(okhttpTimeline.getRecvStart());
				timeline.setTtfbMillis(okhttpTimeline.getFirstByte());
				// On success the extras are applied here; the catch block repeats this only when
				// the body was never read.
				applyJournalExtras(summary, okhttpJournal);
			}
			timeline.setReceiveEndMillis(now);
			timeline.setEndMillis(now);

			if (okhttpJournal != null) {
				Traffic traffic = okhttpJournal.getTraffic();
				summary.setRequestHeaderBytes(traffic.getOutStart());
				summary.setRequestBodyBytes(traffic.getOutBytes());
				summary.setResponseHeaderBytes(traffic.getInStart());
				summary.setResponseBodyBytes(traffic.getInBytes());
				summary.setResponseGunzipBodyBytes(data != null ? data.length : 0L);
				summary.setRedirects(okhttpJournal.getIps());
				summary.setRequestRoute(okhttpJournal.getHost());
				// state is overwritten with the code from the OkHttp-side journal.
				state = okhttpJournal.getCode();
			}

			if (com.baidu.tuan.core.util.Log.isLoggable(2)) {
				HttpUrl okhttpUrl = okhttpRequest.url();
				Log.v("http_stats", "url: " + okhttpUrl.scheme() + "://" + okhttpUrl.host() + okhttpUrl.encodedPath()
						+ "\ndnscost: " + timeline.getDnsCost()
						+ ", connectcost: " + timeline.getConnectCost()
						+ ", sslcost: " + timeline.getSslCost()
						+ ", sendcost: " + timeline.getSendCost()
						+ ", ttfb: " + timeline.getTtfbCost()
						+ ", recvcost: " + timeline.getReceiveCost()
						+ ", reqheadersize: " + summary.getRequestHeaderBytes()
						+ ", reqbodysize: " + summary.getRequestBodyBytes()
						+ ", respheadersize: " + summary.getResponseHeaderBytes()
						+ ", respbodysize: " + summary.getResponseBodyBytes());
			}

			// Millisecond times are multiplied by 1,000,000 to give nanoseconds, e.g. a receive
			// start of 1500 ms becomes 1,500,000,000.
			DownloadRecord record = new DownloadRecord(timeline.getReceiveStartMillis() * 1000000L,
					timeline.getReceiveEndMillis() * 1000000L, summary.getResponseBodyBytes());
			NetworkMonitor.getInstance().addDownloadRecord(record);

			httpResponse = new BasicHttpResponse(statusCode, data, HttpHelper.okHeaderAsNameValuePairs(headers), null);
		} catch (Throwable e) {
			if (!bodyRead && okhttpRequest != null) {
				com.baidu.ultranet.extent.log.Journal okhttpJournal = okhttpRequest.tag(com.baidu.ultranet.extent.log.Journal.class);
				applyJournalExtras(journal.summary(), okhttpJournal);
			}
			throw e;
		} finally {
			// Rewinds the request stream to its mark so a later read of the same input starts from
			// the beginning; a failed reset, for example after more than the 16 KB mark limit was
			// consumed, is ignored.
			if (inputStream != null) {
				try {
					inputStream.reset();
				} catch (Exception ignored) {
				}
			}

			Util.closeQuietly(body);
		}

		return httpResponse;
	}

	/**
	 * Copies every header entry recorded in the OkHttp-side journal into the summary's extra info;
	 * a null argument or an empty map does nothing.
	 */
	public final void applyJournalExtras(Summary summary, com.baidu.ultranet.extent.log.Journal okhttpJournal) {
		if (summary == null || okhttpJournal == null) {
			return;
		}

		Map<String, String> extras = okhttpJournal.getHeaders();
		if (extras != null && !extras.isEmpty()) {
			Set<Entry<String, String>> keyValues = extras.entrySet();
			for (Entry<String, String> entry : keyValues) {
				summary.setExtraInfo(entry.getKey(), entry.getValue());
			}
		}
	}
}
