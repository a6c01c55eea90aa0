/*
 * Buffers statistics records in a cache helper and uploads them from a dedicated "Statistics"
 * thread, one cached file per request, and also keeps a short list of tag entries in a cookie.
 * Callers send StatData through handler, which stores each record and hands a flag to the uploader
 * through the shared item; flush and a delayed check message put flags there too. The thread takes
 * each flag and reads a cached file. It sends the file text as a signed form POST through a lazily
 * chosen OkHttp-based or HttpClient-based service that gzips the body, and deletes the file only
 * after a 2xx reply with errno 0. close sets drain, after which records are refused and one final
 * flag ends the loop; tag cookie updates are queued on ctagHandler and rewritten there.
 */
package com.baidu.tuan.core.statisticsservice.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.tuan.core.dataservice.HttpServiceConfig;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.RequestInterceptor;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpRequest;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.HttpService;
import com.baidu.tuan.core.dataservice.http.impl.BasicHttpRequest;
import com.baidu.tuan.core.dataservice.http.impl.DefaultHttpService;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.DNSProxyCompatHostnameVerifier;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.HttpEntityBody;
import com.baidu.tuan.core.dataservice.http.impl.okhttp.OkHttpService;
import com.baidu.tuan.core.dataservice.http.journal.Progress;
import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.statisticsservice.MalformedType;
import com.baidu.tuan.core.statisticsservice.StatisticsService;
import com.baidu.tuan.core.statisticsservice.bean.StatData;
import com.baidu.tuan.core.util.BNCookieManager;
import com.baidu.tuan.core.util.DNSProxyManager;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.DateUtil;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.SignTool;
import com.baidu.tuan.core.util.TraceToolkit;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责收集统计数据，并适时聚合上传到服务器
 */
public class DefaultStatisticsService implements StatisticsService {

	private static final String TAG = "statistics";
	
	private static final HostnameVerifier OK_HOSTNAME_VERIFIER = new DNSProxyCompatHostnameVerifier(OkHostnameVerifier.INSTANCE);
	
	/**
	 * These values serve both as Handler message codes and as flags passed through item to the
	 * uploader thread; CHECK_AND_UPLOAD is also the message code that ctagHandler uses for cookie
	 * updates.
	 */
	private static final int UPLOAD_AND_CLOSE = 3;
	private static final int FORCE_UPLOAD = 2;
	private static final int CHECK_AND_UPLOAD = 1;
	
	/**
	 * Hand-off point between the handler side and the uploader thread: put records a flag and the
	 * thread's take returns one, and run skips a result of -1.
	 */
	private final MaxBlockingItem item = new MaxBlockingItem();
	
	private Context context;
	private BasicParamsCreator bpCreator;
	private StatisticsCacheHelper cacheHelper;
	private HttpService httpService;
	/**
	 * Set only by close and never reset; push, flush, handler and the thread loop all check it.
	 */
	private boolean drain;
	/**
	 * Delay in milliseconds passed to sendEmptyMessageDelayed; the short constructor uses 30000,
	 * which is 30 s.
	 */
	private int uploadInterval;
	private String url;
	private DNSProxyManager dnsProxyManager;
	
	/**
	 * Cap on cacheHelper.count(); records that arrive while the count is at or above it are
	 * dropped.
	 */
	private final int maxCount;
	
	/**
	 * OkHttp-based service, used when HttpServiceConfig asks for OkHttp; its tasks gzip POST
	 * bodies that have an input stream and may route through the DNS proxy.
	 */
	public class MyOkHttpService extends OkHttpService {

		public MyOkHttpService(Context context) {
			super(context);
		}
		
		/**
		 * The interceptor argument is not passed to the task.
		 */
		@Override
		public Task newTask(HttpRequest httpRequest, RequestHandler<HttpRequest, HttpResponse> requestHandler, RequestInterceptor<HttpRequest, HttpResponse> requestInterceptor) {
			return new MyOkTask(this,httpRequest, requestHandler);
		}

		/**
		 * Host whose cookie is attached to every gzipped POST built by MyOkTask.
		 */
		private static final String APP_HOST = "app.shop.example";
		
		public class MyOkTask extends Task {
		
			public MyOkTask(HttpService httpService, HttpRequest request, 
					RequestHandler<HttpRequest, HttpResponse> requestHandler) {
				super(httpService, request, requestHandler);
			}
			
			/**
			 * Swaps the URL's host for the proxy's IP when getIP returns one, and keeps the
			 * original name in the Host header. refresh is called whether or not a mapping was
			 * found; with no DNSProxyManager the builder is left unchanged.
			 */
			public final void applyDnsProxy(okhttp3.Request.Builder builder){
				DNSProxyManager dnsProxyManager = DefaultStatisticsService.this.dnsProxyManager();
				if(dnsProxyManager != null){
					String originHost = httpRequest.uri().getHost();
					String transferHost = DefaultStatisticsService.this.dnsProxyManager().getIP(originHost);
					if(transferHost != null){
						String originPrefix = httpRequest.url();		
						// replaceFirst treats originHost as a regular expression and replaces only
						// its first match in the URL.
						String transferPrefix = originPrefix.replaceFirst(originHost, transferHost);				
						builder.url(transferPrefix);					
						builder.addHeader("Host", originHost); //Address 指向代理IP，而其中的Host字段必须设置成原host否则 业务服务器可能无法解析
						
						if (Log.isLoggable(3)) Log.d(TAG, "transfer (" + httpRequest.method() + ") " + transferPrefix);
					}
					
					dnsProxyManager.refresh();					
				}				
			}
			
			/**
			 * Reads the whole input, gzips it in memory and sends it as the POST body together
			 * with Content-Encoding and Cookie headers; a request with no input falls back to the
			 * base builder.
			 */
			@Override
			public Request.Builder buildPostRequest(HttpRequest request, Request.Builder requestBuilder)	throws IOException {
				Progress progress = journal.progress();
				InputStream is = request.input();
				if (is != null) {
					// Bytes available before compression; this value is used only for the log
					// ratio below.
					long contentLength = is.available();
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					GZIPOutputStream gos = new GZIPOutputStream(os);
					byte[] buffer = new byte[4096];
					int temp;
					while ((temp = is.read(buffer, 0, buffer.length)) != -1) {
						gos.write(buffer, 0, temp);
					}
					// finish writes the gzip trailer into os, and toByteArray must come after it
					// or the body would be truncated.
					gos.finish();
					
					byte[] array = os.toByteArray();
					// Progress reports the compressed size, not the original one.
					progress.setRequestContentLength(array.length);
					progress.setSentBytes(0);
					requestBuilder.method("POST", new HttpEntityBody(new ByteArrayEntity(array), null))
					.addHeader("Content-Encoding", "gzip")
					.addHeader("Cookie", MyOkHttpService.this.getCookie(APP_HOST));
					
					// Runs after the body and headers are set, and may replace the URL already on
					// the builder with an IP-based one.
					applyDnsProxy(requestBuilder);
					if (Log.isLoggable(3)) {
						// Saved fraction, for example 10000 bytes compressed to 2500 gives
						// (10000-2500)/10000 = 0.75, printed as "75.0%".
						double scale = (double)(contentLength - array.length) / contentLength;
						String ret = new DecimalFormat("0.0%").format(scale);
						Log.i(TAG, "gzip (" + request.method() + ",comp:" + ret + ") " + request.url());
					}
				} else {
					return super.buildPostRequest(request, requestBuilder);
				}
				return requestBuilder;
			}
			
			@Override
			public HttpResponse doInBackground(Void... params) {
				return super.doInBackground(params);
			}
			/**
			 * Times the base request and logs its outcome; success affects only logging, and the
			 * response is returned unchanged.
			 */
			@Override
			public HttpResponse execRequest(HttpRequest request) throws IOException {
				long timeStart = System.currentTimeMillis();
				HttpResponse response = super.execRequest(request);
				long timeFinish = System.currentTimeMillis();
				
				boolean success = false;
				// Integer division keeps any 2xx code, for example 204/100 = 2, while 301/100 = 3
				// fails.
				if (response.error() == null && response.statusCode() / 100 == 2) {
					try {
						JSONObject root = new JSONObject(new String((byte[]) response.result()));
						// optInt returns 0 when errno is absent, so a JSON reply without errno
						// counts as success.
						if (root.optInt("errno") == 0) {
							success = true;
						}
					} catch (JSONException e) {
						Log.e(TAG, "response parse failed", e);
					}
					if (Log.isLoggable(3))
						Log.d(TAG, "finish (" + request.method() + ","
								+ response.statusCode() + "," + (timeFinish - timeStart)
								+ "ms) " + request.url());
				}
				
				if (Log.isLoggable(3)) {
					if (success == false) {
						Log.w(TAG, new StringBuilder().append("fail (").append(request.method()).append(',')
								.append(response.statusCode()).append(',').append(timeFinish - timeStart)
								.append("ms").append(") ").append(request.url()).toString());
						if (request.input() instanceof FormInputStream) {
							Log.w(TAG, "    " + (FormInputStream) request.input());
						}
						Log.w(TAG, "    " + response.error());
					}
				}
				return response;
			}
			
		}
	}
	
	/**
	 * Apache HttpClient-based service, used when HttpServiceConfig does not ask for OkHttp; it
	 * gzips POST bodies in createUriRequest.
	 */
	public class MyHttpService extends DefaultHttpService{

		public MyHttpService(Context context, Executor executor) {
			super(context, executor);
		}

		@Override
		public Task newTask(HttpRequest httpRequest, RequestHandler<HttpRequest, HttpResponse> requestHandler, RequestInterceptor<HttpRequest, HttpResponse> requestInterceptor) {
			return new MyTask(httpRequest, requestHandler);
		}
		@Override
		public HttpParams createHttpParams() {
			HttpParams params = super.createHttpParams();
			// Both the connect timeout and the socket read timeout are 30000 ms.
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			return params;
		}
		
		public class MyTask extends DefaultHttpService.Task{
						
			public MyTask(HttpService httpService, HttpRequest request, RequestHandler<HttpRequest, HttpResponse> requestHandler) {
				super(httpService, request, requestHandler);
			}
			
			/**
			 * Binds the task to the enclosing MyHttpService.
			 */
			public MyTask(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> requestHandler) {
				this(MyHttpService.this, request, requestHandler);
			}
			
			@Override
			public HttpResponse doInBackground(Void... params) {
				return super.doInBackground(params);
			}
			
			/**
			 * Same outcome logging as MyOkTask.execRequest, except that a null result is not
			 * parsed and stays a failure.
			 */
			@Override
			public HttpResponse execRequest(HttpRequest request) throws IOException {
				long timeStart = System.currentTimeMillis();
				HttpResponse response = super.execRequest(request);
				long timeFinish = System.currentTimeMillis();
				
				boolean success = false;
				if (response.error() == null && response.statusCode() / 100 == 2) {
					if (response.result() != null) {
						try {
							JSONObject root = new JSONObject(new String((byte[]) response.result()));
							if (root.optInt("errno") == 0) {
								success = true;
							}
						} catch (JSONException e) {
							Log.e(TAG, "response parse failed", e);
						}
					}					
					if (Log.isLoggable(3))
						Log.d(TAG, "finish (" + request.method() + ","
								+ response.statusCode() + "," + (timeFinish - timeStart)
								+ "ms) " + request.url());
				}
				
				if (Log.isLoggable(3)) {
					if (success == false) {
						Log.w(TAG, new StringBuilder().append("fail (").append(request.method()).append(',')
								.append(response.statusCode()).append(',').append(timeFinish - timeStart)
								.append("ms").append(") ").append(request.url()).toString());
						if (request.input() instanceof FormInputStream) {
							Log.w(TAG, "    " + (FormInputStream) request.input());
						}
						Log.w(TAG, "    " + response.error());
					}
				}
				
				return response;
			}
			
			/**
			 * For POST, builds the HttpPost itself with a gzipped body, the gzip header and a
			 * cookie for the same host string as MyOkHttpService.APP_HOST; any other method uses
			 * the base builder.
			 */
			@Override
			public HttpUriRequest createUriRequest() throws Exception {
				Progress progress = journal.progress();
				
				if ("POST".equals(httpRequest.method())) {
					HttpPost post = new HttpPost(httpRequest.url());
					InputStream is = httpRequest.input();
					if (is != null) {
						long contentLength = is.available();
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						GZIPOutputStream gos = new GZIPOutputStream(os);
						byte[] buffer = new byte[4096];
						int temp;
						while ((temp = is.read(buffer, 0, buffer.length)) != -1) {
							gos.write(buffer, 0, temp);
						}
						gos.finish();
						
						byte[] array = os.toByteArray();
						progress.setRequestContentLength(array.length);
						progress.setSentBytes(0);
						post.setHeader("Content-Encoding", "gzip");
						post.setHeader("Cookie", MyHttpService.this.getCookie("app.shop.example"));
						post.setEntity(new ByteArrayEntity(array));			
						if (Log.isLoggable(3)) {
							double scale = (double)(contentLength - array.length) / contentLength;
							String ratio = new DecimalFormat("0.0%").format(scale);
							Log.i(TAG, "gzip (" + httpRequest.method() + ",comp:" + ratio + ") " + httpRequest.url());
						}
					}
					// A POST with a null input reaches here with no entity and no gzip or cookie
					// headers.
					currentRequest = post;
					return post;
				}
				return super.createUriRequest();
			 }
		}
			
	}
	
	/**
	 * Runs the cookie rewrite off the caller's thread on Daemon.looper(); because messages are
	 * handled one at a time, each read-modify-write of the cookie finishes before the next one
	 * starts.
	 */
	public final Handler ctagHandler = new Handler(Daemon.looper()) {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_AND_UPLOAD:
				HashMap<String, Object> bundle = (HashMap<String, Object>)msg.obj;
				onCtagCookie(bundle);
				break;
			}
		}		
	};

	
	/**
	 * Runs on Daemon.looper(), stores pushed records and turns timer messages into upload flags
	 * for the thread.
	 */
	public final Handler handler = new Handler(Daemon.looper()) {

		@Override
		public void handleMessage(Message msg) {
			// After close() every message on this handler is ignored, except UPLOAD_AND_CLOSE.
			if (drain && msg.what != UPLOAD_AND_CLOSE) {
				return;
			}
			switch (msg.what) {
			case CHECK_AND_UPLOAD:
				// flush puts FORCE_UPLOAD on item, and the thread then reads the cache even when
				// fileCount() is 0.
				flush();
				break;
			case FORCE_UPLOAD:
				StatData item = (StatData) msg.obj;
				int fileCount = cacheHelper.count();
				// With maxCount 60, a record that arrives while count() is 60 is dropped silently.
				if (fileCount < maxCount) {
					boolean pushed = cacheHelper.push(item) >= 0;
					if (pushed) {
						// Wakes the thread; a CHECK_AND_UPLOAD flag is skipped there while
						// fileCount() is 0.
						DefaultStatisticsService.this.item.put(CHECK_AND_UPLOAD);
						// Only the record that arrives into an empty cache starts the timer; with
						// 30000 ms, a first push at time T causes a forced upload at T+30 s.
						if (fileCount == 0)
						{
							// Clears any pending timer so that no more than one check is ever
							// queued.
							removeMessages(CHECK_AND_UPLOAD);
							sendEmptyMessageDelayed(CHECK_AND_UPLOAD, uploadInterval);
						}
					}
				}
				break;
			case UPLOAD_AND_CLOSE:
				DefaultStatisticsService.this.item.put(UPLOAD_AND_CLOSE);
				break;
			}
		}
		
	};

	/**
	 * Defaults: maxFileSize 30, maxCount 60 and an upload interval of 30000 ms.
	 */
	public DefaultStatisticsService(Context context, String url, BasicParamsCreator bpCreator) {
		this(context, url, bpCreator, 30, 60, 30000);
	}
	
	/**
	 * Field initializers such as item, the handlers and thread run before this body. cacheHelper
	 * has to be set before thread.start because run reads it, and the initial flag makes the
	 * thread upload any cached file at startup.
	 */
	public DefaultStatisticsService(Context context, String url, BasicParamsCreator bpCreator, int maxFileSize, int maxCount, int uploadInterval) {
		this.context = context;
		this.url = url;
		this.bpCreator = bpCreator;
		this.maxCount = maxCount;
		this.uploadInterval = uploadInterval;
		this.cacheHelper = createCacheHelper(context, maxFileSize);
		
		this.thread.start();
		this.item.put(CHECK_AND_UPLOAD);
	}
	
	/**
	 * Called from the constructor, so an override runs before the subclass's own field
	 * initializers.
	 */
	public StatisticsCacheHelper createCacheHelper(Context context, int maxFileSize) {
		return new StatisticsCacheHelper(context, maxFileSize);
	}

	/**
	 * Creates the service lazily with double-checked locking; the OkHttp choice is read once, on
	 * the first call, and later config changes have no effect.
	 */
	private HttpService http() {
		if (null != httpService) {
			return httpService;
		}
		synchronized (this) {
			if (null != httpService) {
				return httpService;
			}
			if (HttpServiceConfig.getInstance().useOkHttp()) {
				httpService = new MyOkHttpService(context);
				return httpService;
			}
			httpService = new MyHttpService(context, null);
		}
		return httpService;
	}
	
	/**
	 * Only the first call has effect. UPLOAD_AND_CLOSE passes the handler's drain filter and wakes
	 * the thread for one last upload, after which the while loop sees drain and exits.
	 */
	public void close() {
		if (drain) {
			return;
		}
		drain = true;
		handler.sendEmptyMessage(UPLOAD_AND_CLOSE);
	}
	
	/**
	 * Single consumer of item: for each flag it uploads at most one cached file, and it stops once
	 * drain is set.
	 */
	public final Thread thread = new Thread("Statistics") {
		
		// Removes every entry named bduss or stoken, ignoring case; a null or empty list is left
		// as it is.
		public final void removeAuthCookies(List<NameValuePair> params) {
			if (params == null || params.isEmpty()) {
				return;
			}
			for (Iterator<NameValuePair> iterator = params.iterator(); iterator.hasNext();) {
				String name = iterator.next().getName();
				if ("bduss".equalsIgnoreCase(name) || "stoken".equalsIgnoreCase(name)) {
					iterator.remove();
				}
			}
			
		}

		// Sends synchronously and deletes the file only on a 2xx status with errno 0; in any other
		// case it throws, and the file stays in the cache.
		public final void upload(HttpRequest request, File file)
				throws JSONException, IOException {
			HttpResponse hResp = http().execSync(request);
			// The body is parsed before the status is checked, so a body that is not JSON throws
			// JSONException to the caller.
			JSONObject json = new JSONObject(new String((byte[]) hResp.result()));
			int errno = json.optInt("errno");			
			if (hResp.statusCode() / 100 == 2
					&& errno == 0) {
				cacheHelper.delete(file);
 				Log.i(TAG, "upload finished [mem:" + cacheHelper.count()
						+ ", file:" + cacheHelper.fileCount() + ", name:"
						+ file.getName() + "]");
			} else {		
				if (Log.isLoggable(5)) 
					Log.w(TAG, "upload failed [result:" + json+"]"+"\nupload failed scheme: "+request.url());
				throw new IOException("upload failed with " + hResp.statusCode());
			}
		}
		
		@Override
		public void run() {
			while (drain == false) {
				File file = null;
				BasicHttpRequest request = null;
				BufferedReader reader = null;
				
				try {
					// InterruptedException from take is caught below and the loop then checks
					// drain again.
					int flags = item.take();
					if (flags == -1) {
						continue;
					}
					int fileCount = cacheHelper.fileCount();
					// A check flag does nothing when no file is cached; FORCE_UPLOAD and
					// UPLOAD_AND_CLOSE still call read().
					if (flags == CHECK_AND_UPLOAD && fileCount == 0) {
						continue;
					}
					if ((file = cacheHelper.read()) == null) {
						continue;
					}
					InputStream fis = new FileInputStream(file);
					// Files larger than 1024*1024 = 1048576 available bytes are deleted without
					// being uploaded.
					if (fis.available() > 1024 * 1024) {
						fis.close();
						cacheHelper.delete(file);
						Log.i(TAG, "delete statistics cache file beacause it's too large");
						continue;
					}
					reader = new BufferedReader(new InputStreamReader(fis));

					StringBuilder json = new StringBuilder();
					String line;
					// Lines are joined without separators, so the file's newlines are dropped from
					// logdata.
					while ((line = reader.readLine()) != null) {
						json.append(line);
					}
					
					List<NameValuePair> params = null;
					
					if (bpCreator != null) {
					    params = bpCreator.create();
					}
					// Auth entries are stripped before signing, so they are neither sent nor
					// included in the signature.
					removeAuthCookies(params);
					// Without bpCreator, or when it returns null, the request carries only logdata
					// and is not signed.
					if (params == null) {
						params = new ArrayList<NameValuePair>();
					} else {
					    SignTool.sign(params);
					}
					// Added after SignTool.sign, so logdata is not among the params passed to the
					// signer.
					params.add(new BasicNameValuePair("logdata", json.toString()));
					request = new BasicHttpRequest(uploadUrl(), "POST", new FormInputStream(params, "UTF-8"));
				
					try {
						// The upload is not allowed to fall back to plain HTTP.
						request.setAutoFallbackToHttp(false);
						upload(request, file);
					} catch (Exception e) {
						Log.i(TAG, "", e);
					}
					if (flags == UPLOAD_AND_CLOSE && drain) {
						Log.i(TAG, "statistics service closed");
					}
				} catch (InterruptedException e) {
				} catch (Exception e) {
					// Other failures, such as a file that cannot be read, are logged in the same
					// way and the loop continues.
					Log.i(TAG, "", e);
				} finally {
					// Closing reader also closes the FileInputStream it wraps.
					try {
						if (null != reader) {
							reader.close();
						}
					} catch (Exception ignored){}
				}
			}
		}
	};
	
	/**
	 * Overridable so a subclass can supply a different upload address.
	 */
	public String uploadUrl() {
	    return url;
	}
	
	/**
	 * Ignored after close; the record is stored later on the handler thread, subject to maxCount.
	 */
	public void push(StatData item) {
		if (drain) {
			return;
		}
		injectLogLevel(item);
		this.handler.sendMessage(handler.obtainMessage(FORCE_UPLOAD, item));
	}
	
	/**
	 * Stores the record on the caller's thread without checking drain and without signalling the
	 * uploader thread or starting the timer.
	 */
	public void pushSync(StatData item) {
	    if (cacheHelper.count() < maxCount) {
	        injectLogLevel(item);
	        cacheHelper.push(item);
	    }
	}
	
	/**
	 * 开启日志追踪时，为统计数据补充默认的日志级别
	 */
	private void injectLogLevel(StatData item) {
		if (!TraceToolkit.isLogTraceEnabled()) {
			return;
		}
		if (item == null) {
			return;
		}
		if (item.note == null) {
			item.note = new HashMap<String, Object>();
		}
		// A level already set by the caller is kept; only a missing one gets the value 4.
		if (item.note.get("nmlog_level") == null) {//外部调用，以外部为准
			item.note.put("nmlog_level", 4);
		}
	}
	
	/**
	 * Puts the flag straight on item, bypassing the handler, so the timer is left untouched.
	 */
	@Override
	public void flush() {
		if (drain) {
			return;
		}
		item.put(FORCE_UPLOAD);
	}

	/**
	 * The event, page and malformed-log callbacks below all have empty bodies in this class.
	 */
	@Override
	public void onEventNALog(String category, String action, String label,
			Map<String, Object> params) {
	}

	@Override
	public void onEventNALogSync(String category, String action, String label,
			Map<String, Object> params) {
	}
	
	@Override
	public void onEventElapseNALog(String category, String action,
			long elapse, Map<String, Object> params) {
	}

	@Override
	public void onPageStart(Context context, String name) {
	}

	@Override
	public void onPageStop(Context context, String name) {
	}

	@Override
	public void onPageDrop(Context context, String event, long when) {
	}

	@Override
	public void onEvent(String category, String action, String label,
			Map<String, Object> params) {
	}

	@Override
	public void onEventElapse(String category, String action, long elapse,
			Map<String, Object> params) {
	}

	@Override
	public void onMalformedLog(MalformedType type, String module,
			String message, Throwable throwable, Map<String, Object> params) {
	}

	@Override
	public void onEventSync(String category, String action, String label,
			Map<String, Object> params) {
	}

	
    
    /**
     * Runs on ctagHandler. It merges the current entry into the list decoded from the stored
     * cookie, keeps the five newest entries and writes the result back as Base64 JSON.
     */
    @SuppressWarnings("unchecked")
	private void onCtagCookie(HashMap<String, Object> bundle) {
    	long start = System.currentTimeMillis();
        // context
        Context context = (Context) bundle.get("ctx");
        
        // s, k, v and x may be missing; t must be present and numeric, or parseInt throws.
        String s = bundle.get("s") == null ? null : bundle.get("s").toString();
        
        String k = bundle.get("k") == null ? null : bundle.get("k").toString();
        
        String v = bundle.get("v") == null ? null : bundle.get("v").toString();
        
        // time
        int t = Integer.parseInt(bundle.get("t").toString());
        
        String x = bundle.get("x") == null ? null : bundle.get("x").toString();
        
        //key  
        String key = bundle.get("key") == null ? null : bundle.get("key").toString() ;
        
        LinkedList<JSONObject> ctaglist = new LinkedList<JSONObject>();
        
        BNCookieManager cookieManager = BNCookieManager.getInstance(context);
        if (cookieManager.hasCookies()) {
            String nuomi = cookieManager.getCookie("http://shop.example");
            if (!TextUtils.isEmpty(nuomi)) {
                // Only pairs that split into exactly two parts on '=' are read.
                String[] cookies = nuomi.split(";");
                String ctagInfo = null;
                for (int i = 0; i < cookies.length; i++) {
                    String[] values = cookies[i].split("=");
                    // With a custom key, both that key's cookie and the "bn_na_ctag" cookie are
                    // decoded, and whichever comes later in the cookie string wins.
                    if(key != null&& values[0].trim().equals(key)) {
                    	if(values.length == 2){
                    		byte[] ctagInfoBytes = values[1].trim().getBytes();
                    		byte[] valuesDecode;
                    		try {
                    			valuesDecode = Base64.decode(ctagInfoBytes, Base64.NO_WRAP);
                    			ctagInfo = new String(valuesDecode);
                    		} catch (Exception e) {
                    			Map<String, Object> extraObjectMap = new HashMap<String, Object>();
                    			extraObjectMap.put("level", "fatal");
                    			extraObjectMap.put(key, ctagInfoBytes);
                    			// On a decode failure ctagInfo keeps any value decoded earlier, or
                    			// stays null.
                    			onMalformedLog(MalformedType.DATA_PARSE_ERRO, null, "malformed content", e, extraObjectMap);
                    		}
                    	}
                    }else if (values[0].trim().equals("bn_na_ctag") && values.length == 2) {
                    	byte[] ctagInfoBytes = values[1].trim().getBytes();
                		byte[] valuesDecode;
                		try {
                			valuesDecode = Base64.decode(ctagInfoBytes, Base64.NO_WRAP);
                			ctagInfo = new String(valuesDecode);
                		} catch (Exception e) {
                			Map<String, Object> extraObjectMap = new HashMap<String, Object>();
                			extraObjectMap.put("level", "fatal");
                			extraObjectMap.put("bn_na_ctag", ctagInfoBytes);
                			onMalformedLog(MalformedType.DATA_PARSE_ERRO, null, "malformed content", e, extraObjectMap);
                		}
                    }
                }
                if (!TextUtils.isEmpty(ctagInfo)) {
                    // parse existing ctag, dropping the entry with the same s and k
                    try {
                        JSONArray array = new JSONArray(ctagInfo);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String s_in = object.getString("s");
                            String k_in = object.optString("k", "");
                            // An entry is dropped only when both s and k match the current entry;
                            // a null k matches no entry, because a missing k is read as "".
                            if (!s_in.equals(s) || !k_in.equals(k)) {
                                ctaglist.addLast(object);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "read ctag fail", e);
                    }
                }
            }
        }
        
        // add current item into ctag array;
        JSONObject current = new JSONObject();
        // org.json's put removes the name when the value is null, so missing fields are left out
        // of the entry.
        try {
            current.put("x", x);
            current.put("s", s);
            current.put("k", k);
            current.put("v", v);
            current.put("t", t);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ctaglist.addLast(current);
        
        if(Log.isLoggable(3)){
        	Log.i(TAG, "onCtagCookie " + current.toString());
        }
        
        // if size exceed 5, drop-down the oldest one;
        while (ctaglist.size() > 5) {
            // Oldest entries are removed first, for example 5 stored entries plus the current one
            // give 6, and the first one is dropped.
            ctaglist.removeFirst();
        }
        
        JSONArray ctagArray = new JSONArray(ctaglist);
        // Only the default list key stores the merged history; any other key stores a one-element
        // array holding just the current entry.
        if (key == null || "bn_na_ctag".equals(key)) {
        	String ctagBase64 = Base64.encodeToString(ctagArray.toString().getBytes(), Base64.NO_WRAP);
        	synCookies(context, "http://shop.example", "bn_na_ctag=" + ctagBase64 + "; path=/; domain=shop.example");
        	Log.i(TAG, "ctagBase64: " + ctagBase64 + " onCtagCookie cost: " + (System.currentTimeMillis() - start) + "ms");
        } else {
        	JSONArray ctagArray2= new JSONArray();
        	ctagArray2.put(current);
        	String ctagBase64 = Base64.encodeToString(ctagArray2.toString().getBytes(), Base64.NO_WRAP);
        	synCookies(context, "http://shop.example", key + "=" + ctagBase64 + "; path=/; domain=shop.example");
        	Log.i(TAG, "ctagBase64: " + ctagBase64 + " onCtagCookie cost: " + (System.currentTimeMillis() - start) + "ms");
        }
    }
    
    /**
     * Enables cookies, sets the value for the host and syncs it.
     */
    private void synCookies(Context context, String host,String value){
    	BNCookieManager cookieManager = BNCookieManager.getInstance(context);
        cookieManager.setAcceptCookie(true);
        String cookievalue = value;
        cookieManager.setCookie(host, cookievalue);
        cookieManager.sync();
    }
    
    
    /**
     * Rejects a null context or an empty s or k, then queues the update under the "bn_na_ctag"
     * key.
     */
    @Override
    public void onCtagCookie(Context context, String s, String k, String v, int t, String x) {
        
        if(context == null) {
            return;
        }
        if(TextUtils.isEmpty(s) || TextUtils.isEmpty(k)){
            return;
        }
        HashMap<String, Object> bundle = new HashMap<String, Object>();
        bundle.put("ctx", context);
        bundle.put("s", s);
        bundle.put("k", k);
        bundle.put("v", v);
        bundle.put("t", t);
        bundle.put("x", x);
        bundle.put("key", "bn_na_ctag");
        this.ctagHandler.sendMessage(this.ctagHandler.obtainMessage(CHECK_AND_UPLOAD, bundle));
        
    }

	@Override
	public void onCtagCookie(Context paramContext, String s, String k, String v,
			String x) {
		// t is filled in with the current server time in seconds.
		onCtagCookie(paramContext, s, k, v, (int) DateUtil.serverTimeSecs(), x);
	}
	
	public void onCtagCookie(Context paramContext, String s, String k,
			String v, String x, int t, String key, int when) {
		// when == 0 clears the key's cookie right away on the caller's thread, before the
		// null-context check.
		if(when == 0){
			removeEntryCookie(paramContext, key);
			return;
		}
		
        // Empty s or k is refused only for the "bn_na_ctag" key; other keys accept entries without
        // them.
        if(paramContext == null) {
            return;
        }
        
        //kv为空且key为bn_na_ctag的数据不写入cookie
        if( (TextUtils.isEmpty(s) || TextUtils.isEmpty(k)) && "bn_na_ctag".equals(key))
        	return;
        
        HashMap<String, Object> bundle = new HashMap<String, Object>();
        bundle.put("ctx", paramContext);
        bundle.put("s", s);
        bundle.put("k", k);
        bundle.put("v", v);
        bundle.put("t", t);
        bundle.put("x", x);
        bundle.put("key", key);
        this.ctagHandler.sendMessage(this.ctagHandler.obtainMessage(CHECK_AND_UPLOAD, bundle));
	}
	
	@Override
	public void onCtagCookie(Context paramContext, String s, String k,
			String v, String x, String key, int when) {
		onCtagCookie(paramContext, s, k, v, x, (int) DateUtil.serverTimeSecs(), key, when);
	}

	@Override
	public void onCtagBase64Cookie(Context context, String ctag) {
		// Uses "bn_na_ctag" as the key.
		onCtagBase64Cookie(context,ctag,"bn_na_ctag");
	}

	/**
	 * Decodes a Base64 JSON array and queues each element as a separate update, with when set to 1
	 * so nothing is removed.
	 */
	@Override
	public void onCtagBase64Cookie(Context context, String ctaginfo, String key) {
		if (TextUtils.isEmpty(ctaginfo)) {
			return;
		}
		byte[] ctagInfoBytes = ctaginfo.trim().getBytes();
		byte[] ctagInfoDecode;
		String ctagInfoBase64 = null;
		try {
			ctagInfoDecode = Base64.decode(ctagInfoBytes, Base64.NO_WRAP);
			ctagInfoBase64 = new String(ctagInfoDecode);
		} catch (Exception e) {
			Map<String, Object> extraObjectMap = new HashMap<String, Object>();
			extraObjectMap.put("level", "fatal");
			extraObjectMap.put(key, null);
			onMalformedLog(MalformedType.DATA_PARSE_ERRO, null, "malformed content", e, extraObjectMap);
		}
		if (!TextUtils.isEmpty(ctagInfoBase64)) {
			try {
				JSONArray ctagArray = new JSONArray(ctagInfoBase64);
				for (int i = 0; i < ctagArray.length(); i++) {
					JSONObject ctag = ctagArray.getJSONObject(i);
					String s = ctag.optString("s", null);

					String k = ctag.optString("k", null);
					String v = ctag.optString("v", null);

					int t = ctag.optInt("t", 0);
					String x = ctag.optString("x", null);
					
					// A missing or zero t is replaced with the current server time in seconds.
					if (t == 0) {
						t = (int) DateUtil.serverTimeSecs();
					}
					onCtagCookie(context, s, k, v, x, t,key, 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the raw, still Base64-encoded value of the first pair named key, or null if there is
	 * no such pair or no cookies at all.
	 */
	private String getCookie(Context context, String key) {
		String ctagbase64 = null;
		BNCookieManager cookieManager = BNCookieManager.getInstance(context);
		if (cookieManager.hasCookies()) {
			String nuomi = cookieManager.getCookie("http://shop.example");
			if (!TextUtils.isEmpty(nuomi)) {
				String[] cookies = nuomi.split(";");
				for (int i = 0; i < cookies.length; i++) {
					String[] values = cookies[i].split("=");
					if (values[0].trim().equals(key)
							&& values.length == 2) {
						ctagbase64 = values[1].trim();
						break;
						
					}
				}
			}
		}
		return ctagbase64;
	}

	@Override
	public String getEntryCookie(Context context, String key) {
		return getCookie(context, key);
	}
	
	@Override
	public String getCtagCookie(Context paramContext) {
		String key = "bn_na_ctag";
		return getCookie(paramContext, key);
	}
	
	@Override
	public void removeCopidCookie(Context context) {
		// Writes an empty value; removeEntryCookie and removeCtagCookie below do the same for
		// their names.
		synCookies(context, "http://shop.example","bn_na_copid=; path=/; domain=shop.example");
	}
	@Override
	public void removeEntryCookie(Context paramContext, String key) {
		synCookies(paramContext, "http://shop.example",key+"=; path=/; domain=shop.example");
	}
	
	@Override
	public void removeCtagCookie(Context paramContext) {
		synCookies(paramContext, "http://shop.example","bn_na_ctag=; path=/; domain=shop.example");
	}

	@Override
	public void localFlushSync() {
		// Hands every buffered record to cacheHelper.saveAll on the caller's thread.
		cacheHelper.saveAll();
	}
	
	/**
	 * Fetches the singleton lazily on first use, without locking.
	 */
	private DNSProxyManager dnsProxyManager(){
		if(dnsProxyManager == null){
			dnsProxyManager = DNSProxyManager.getInstance();			
		}
		return dnsProxyManager;
	}

}
