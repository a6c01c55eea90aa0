/*
 * Turns JSON parameters from a hybrid page into GET or POST requests, sends them through one of
 * two MApiService instances from the ServiceManager, and routes each result back to the page's
 * AsyncCallback. Requests are tracked in static maps shared by every instance: a callback and a
 * Holder per request, plus a request list per HybridContainer, kept separately for the http and
 * mapi services. This class is the MApiRequestHandler for every request it starts; the finish and
 * fail handlers answer the page, add stats, then drop the request's entries, and release(host)
 * aborts and drops all of a page's requests. When OkHttp is configured, new requests get
 * priorities from per-page quotas, and pending ones can be re-ranked later.
 */
package com.baidu.hybrid.provider.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.test.UnitTestAnnotation;
import com.baidu.tuan.core.dataservice.HttpServiceConfig;
import com.baidu.tuan.core.dataservice.RequestHandler;
import com.baidu.tuan.core.dataservice.StringInputStream;
import com.baidu.tuan.core.dataservice.mapi.CacheType;
import com.baidu.tuan.core.dataservice.mapi.MApiFormInputStream;
import com.baidu.tuan.core.dataservice.mapi.MApiMsg;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiRequestHandler;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiService;
import com.baidu.tuan.core.dataservice.mapi.Priority;
import com.baidu.tuan.core.dataservice.mapi.impl.BasicMApiRequest;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.WrapInputStream;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Subclasses override doHttpAction to choose doHttpGet or doHttpPost; doAction is final so the
 * monitor step always runs first.
 */
public abstract class HttpBaseAction extends BaseAction implements MApiRequestHandler {
	private static final String TAG = HttpBaseAction.class.getSimpleName();
	/**
	 * Service fetched under the "jshttp" name; used when isHttp is true.
	 */
	private final MApiService http;
	/**
	 * Service fetched under the "mapi" name; used when isHttp is false.
	 */
	private final MApiService mapi;

	/**
	 * Filled in httpPost/httpGet just before exec; entries leave in the finish and fail handlers,
	 * releaseRequest or release.
	 */
	private static final Map<MApiRequest, AsyncCallback> httpCallbackMap = new HashMap<MApiRequest, BaseAction.AsyncCallback>();
	private static final Map<MApiRequest, Holder> httpHolderMap = new HashMap<MApiRequest, HttpBaseAction.Holder>();
	/**
	 * Per-page lists used for quota counts, priority changes and release; a request is removed
	 * from its list once it finishes or fails.
	 */
	private static final Map<HybridContainer, List<MApiRequest>> httpFragmentReqMap = new HashMap<HybridContainer, List<MApiRequest>>();

	private static final Map<MApiRequest, AsyncCallback> mapiCallbackMap = new HashMap<MApiRequest, BaseAction.AsyncCallback>();
	private static final Map<MApiRequest, Holder> mapiHolderMap = new HashMap<MApiRequest, HttpBaseAction.Holder>();
	private static final Map<HybridContainer, List<MApiRequest>> mapiFragmentReqMap = new HashMap<HybridContainer, List<MApiRequest>>();

	/**
	 * Optional extra handler, told of start, progress, finish and failure before the page callback
	 * runs.
	 */
	private MApiRequestHandler resultCallback;

	/**
	 * At most two requests per page are raised to HIGH automatically, and at most one primary
	 * request is promoted to URGENT.
	 */
	private static final int MAX_AUTO_HIGH_REQUEST_PER_PAGE = 2;
	private static final int MAX_PRIMARY_REQUEST_PER_PAGE = 1;

	public static interface RequestFilter {
		boolean accept(MApiRequest request);
	}

	public static class Util {

		private Util() {
		}

		/**
		 * Matches HIGH exactly, so URGENT requests are not counted against the HIGH quota.
		 */
		public static final RequestFilter PRIORITY_EQUALS_HIGH = new RequestFilter() {
			@Override
			public boolean accept(MApiRequest request) {
				return request != null && request.priority() == Priority.HIGH;
			}
		};

		/**
		 * Counts any request ranked above HIGH, whether or not it was marked primary, so one
		 * non-primary URGENT request already fills the primary slot.
		 */
		static public int getPrimaryRequestCount(HybridContainer host) {
			return getRequestCount(host, new RequestFilter() {

				@Override
				public boolean accept(MApiRequest request) {
					return request != null && request.priority().higherThan(Priority.HIGH);
				}
			});
		}

		/**
		 * Sums matches over both the http and the mapi list of the page; a null host or filter
		 * gives 0.
		 */
		static public int getRequestCount(HybridContainer host, RequestFilter filter) {
			int count = 0;
			if (host == null || filter == null) {
				return count;
			}
			List<MApiRequest> reqList = httpFragmentReqMap.get(host);
			if (reqList != null && !reqList.isEmpty()) {
				for (MApiRequest request : reqList) {
					if (filter.accept(request)) {
						count++;
					}
				}
			}
			List<MApiRequest> reqList2 = mapiFragmentReqMap.get(host);
			if (reqList2 != null && !reqList2.isEmpty()) {
				for (MApiRequest request : reqList2) {
					if (filter.accept(request)) {
						count++;
					}
				}
			}
			return count;
		}

		/**
		 * Does nothing unless OkHttp is in use. A null filter selects every request. Requests in
		 * the http list are tested against isApmRequest before the filter, so they keep their IDLE
		 * priority and never consume a filter's quota; the mapi list has no such test.
		 */
		public static void setRequestPriority(HybridContainer host, Priority priority, RequestFilter filter) {
			if (!HttpServiceConfig.getInstance().useOkHttp() || priority == null || host == null) {
				return;
			}
			List<MApiRequest> reqList = httpFragmentReqMap.get(host);
			if (reqList != null && !reqList.isEmpty()) {
				for (MApiRequest request : reqList) {
					if (!isApmRequest(request) && (filter == null || filter.accept(request))) {
						request.setPriority(priority);
					}
				}
			}
			List<MApiRequest> reqList2 = mapiFragmentReqMap.get(host);
			if (reqList2 != null && !reqList2.isEmpty()) {
				for (MApiRequest request : reqList2) {
					if (filter == null || filter.accept(request)) {
						request.setPriority(priority);
					}
				}
			}
		}

		/**
		 * Requests are classed as APM only by the host of their URI; they are given IDLE priority
		 * and are not aborted by release.
		 */
		static public boolean isApmRequest(MApiRequest request) {
			return request != null && request.uri() != null && "report.uaq.baidu.com".equals(request.uri().getHost());
		}
	}

	/**
	 * Shown to the page when the failure carries no MApiMsg, or its error number is -1.
	 */
	private final static String ERRMSG = "网络不给力.....";

	/**
	 * The init methods are overridable and run inside this constructor, before any subclass field
	 * is initialised, so overrides must not depend on subclass fields.
	 */
	public HttpBaseAction() {
		http = initHttpServie();
		mapi = initMApiService();
	}

	public MApiService initHttpServie() {
		return (MApiService) ServiceManager.instance().getService("jshttp");
	}

	public MApiService initMApiService() {
		return (MApiService) ServiceManager.instance().getService("mapi");
	}

	@Override
	public boolean needStatRunloop() {
		return true;
	}

	/**
	 * Empty by default; a subclass that does not override it leaves every action unanswered.
	 */
	public void doHttpAction(HybridContainer context, JSONObject params, AsyncCallback callback, Component comp, String scheme) {
	}

	@Override
	public final void doAction(final HybridContainer context, JSONObject params, AsyncCallback callback, Component comp,
			String scheme) {
		// A null context is tolerated; the monitor records the raw input parameters before
		// dispatch.
		PageLandedMonitor monitor = context == null ? null : context.getPageLandedMonitor();
		if (monitor != null) {
			monitor.addHttpInputParams(params);
		}

		doHttpAction(context, params, callback, comp, scheme);

	}

	public void doHttpGet(final HybridContainer context, JSONObject params, AsyncCallback callback, boolean isHttp,
			Component comp, String scheme) {
		httpGet(context, params, callback, isHttp, comp, scheme);
	}

	public void doHttpPost(final HybridContainer context, JSONObject params, AsyncCallback callback, boolean isHttp,
			Component comp, String scheme) {
		httpPost(context, params, callback, isHttp, comp, scheme);
	}

	/**
	 * Hook for components that ask for the nop proxy; here it behaves exactly like exec unless
	 * overridden.
	 */
	public void execNop(MApiService service, MApiRequest req, boolean isHttp) {
		exec(service, req, isHttp);
	}

	private void execProxy(Component comp, MApiService service, MApiRequest req, boolean isHttp) {
		if (null != comp && comp.useNopProxy()) {
			execNop(service, req, isHttp);
		}
		else {
			exec(service, req, isHttp);
		}
	}

	/**
	 * Passing this as handler routes every start, progress, finish and failure back to this
	 * instance; isHttp is not used here.
	 */
	public void exec(MApiService service, MApiRequest req, boolean isHttp) {
		service.exec(req, this);
	}

	@UnitTestAnnotation(checkField = "httpFragmentReqMap", targetName = "httpPost")
	public void httpPost(final HybridContainer host, JSONObject params, final AsyncCallback callback, boolean isHttp,
			Component comp, String scheme) {
		// The Holder reads url, respType, cacheType and primary from the same params object.
		final Holder hodler = new Holder(host, params);
		hodler.comp = comp;
		hodler.scheme = scheme;

		JSONObject headerJs = params.optJSONObject("headers");
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		if (headerJs != null) {
			Iterator<String> it = headerJs.keys();
			while (it.hasNext()) {
				String key = it.next();
				headers.add(new BasicNameValuePair(key, headerJs.opt(key).toString()));
			}
		}
		// Without OkHttp a "Connection: Close" header asks the server to close the connection
		// after each response.
		if (!HttpServiceConfig.getInstance().useOkHttp()) {
			headers.add(new BasicNameValuePair("Connection", "Close"));
		}


        boolean isPostContentTypeJson = false ;
        try {
            // Only the exact key "Content-Type" is read; when it is absent, toString on null
            // throws, the catch swallows it, and the body is treated as non-JSON.
            String contentType = null == headerJs?null:headerJs.opt("Content-Type").toString();
            if (null != contentType && contentType.toLowerCase().contains("json") ) {
                isPostContentTypeJson = true ;
                Log.i(TAG," -- post header 格式： " + contentType);
            }
        }catch (Exception e) {
        }



		String originBody = params.optString("body");

		MApiRequest request;
		JSONObject param = params.optJSONObject("params");
		// A "params" object wins over "body": when both exist the body is ignored, and when
		// neither exists an empty form is posted.
		if (param != null || TextUtils.isEmpty(originBody)) {// use origin

			List<NameValuePair> values = new ArrayList<NameValuePair>();
			if (param != null) {
				Iterator<String> it = param.keys();
				while (it.hasNext()) {

					String key = it.next();
					values.add(new BasicNameValuePair(key, param.opt(key).toString()));
				}
			}

			// For mapi requests the component's id and version are added as form fields compId and
			// compV.
			if (!isHttp && null != comp) {
				values.add(new BasicNameValuePair("compId", String.valueOf(comp.getID())));
				values.add(new BasicNameValuePair("compV", String.valueOf(comp.getVersion())));
			}
			request = getRequest(comp, transferHttp(comp, hodler.url), "POST", new MApiFormInputStream(values),
					CacheType.DISABLED, null, headers);
		}else{

            String formData = params.optString("body");
            String[] values = null ;
            // A non-JSON body is parsed as url-encoded form data, e.g. "a=1&b=x%20y" becomes
            // ["a","1","b","x y"]; a part with no "=" gets an empty value.
            if (!isPostContentTypeJson && !TextUtils.isEmpty(formData)) {
                try {
                    String[] keyValues = formData.split("&");

                    values = new String[keyValues.length*2];
                    for (int i = 0; i < keyValues.length; i++) {
                        String[] pairs = keyValues[i].split("=");
                        values[i*2] = pairs[0];
                        if (1==pairs.length) {
                            values[i*2+1] = "";
                        }else {
                            values[i*2+1] = URLDecoder.decode(pairs[1]);
                        }
                    }
                }catch (Exception e) {
                    // Any parsing failure, such as a malformed percent escape, falls back to
                    // sending the body text unchanged.
                    values = null ;
                }
            }

            WrapInputStream postInputStream = (null==values)?new StringInputStream(formData):new MApiFormInputStream(values) ;
			request = getRequest(comp, transferHttp(comp, hodler.url), "POST", postInputStream,
					CacheType.DISABLED, null, headers);
		}


		// Priority ladder: APM requests get IDLE; a primary request gets URGENT when nothing on
		// the page is above HIGH; otherwise HIGH while the page has fewer than two HIGH requests;
		// else MEDIUM. The new request is not yet in the page list, so it does not count itself.
		// Example: two HIGH requests pending, a non-primary one arrives, it gets MEDIUM.
		if (request != null && HttpServiceConfig.getInstance().useOkHttp()) {
			if (Util.isApmRequest(request)) {
				request.setPriority(Priority.IDLE);
			} else if (hodler.primary && Util.getPrimaryRequestCount(host) < MAX_PRIMARY_REQUEST_PER_PAGE) {
				request.setPriority(Priority.URGENT);
			} else if (Util.getRequestCount(host, Util.PRIORITY_EQUALS_HIGH) < MAX_AUTO_HIGH_REQUEST_PER_PAGE) {
				request.setPriority(Priority.HIGH);
			} else {
				request.setPriority(Priority.MEDIUM);
			}
		}
		// Callback and Holder are stored before exec so handler methods that look them up,
		// including onRequestStart, find them; the http branch adds the request to the page list
		// after exec, the mapi branch before.
		if (isHttp) {
			httpCallbackMap.put(request, callback);
			httpHolderMap.put(request, hodler);
			execProxy(comp, http, request, isHttp);
			List<MApiRequest> mList = httpFragmentReqMap.get(host);
			if (mList == null) {
				mList = new ArrayList<MApiRequest>();
				httpFragmentReqMap.put(host, mList);
			}
			mList.add(request);
		} else {
			mapiCallbackMap.put(request, callback);
			mapiHolderMap.put(request, hodler);
			List<MApiRequest> mList = mapiFragmentReqMap.get(host);
			if (mList == null) {
				mList = new ArrayList<MApiRequest>();
				mapiFragmentReqMap.put(host, mList);
			}
			mList.add(request);
			execProxy(comp, mapi, request, isHttp);
		}
	}

	private String appendForms(String url, Map<String, ?> params) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(url);
		if (params == null || params.isEmpty()) {
			if (!url.contains("?")) {
				sb.append("?");
			}
			return sb.toString();
		}

		if (!url.contains("?")) {
			sb.append("?");
		}

		// Adds a separator only when the url already carries a query that does not end with "?".
		if (sb.charAt(sb.length() - 1) != '?') {
			sb.append("&");
		}

		StringBuilder sbForms = new StringBuilder();
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			String value = String.valueOf(params.get(key));
			// Values whose text is empty or "null" are left out.
			if (!value.equals("") && !"null".equals(value)) {
				sbForms.append("&");
				sbForms.append(key);
				sbForms.append("=");
				sbForms.append(value);
			}
		}

		if (sbForms.length() > 0) {
			// Drops the leading "&" written before the first pair.
			sb.append(sbForms.substring(1));
		}
		return sb.toString();

	}

    @UnitTestAnnotation(checkField = "", targetName = "httpGet")
    public void httpGet(final HybridContainer host, JSONObject params, final AsyncCallback callback, boolean isHttp,
            Component comp, String scheme) {
        final Holder hodler = new Holder(host, params);
        hodler.comp = comp;
        hodler.scheme = scheme;

        JSONObject headerJs = params.optJSONObject("headers");
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        if (headerJs != null) {
            Iterator<String> it = headerJs.keys();
            while (it.hasNext()) {
                String key = it.next();
                headers.add(new BasicNameValuePair(key, headerJs.opt(key).toString()));
            }
        }
        if (!HttpServiceConfig.getInstance().useOkHttp()) {
            headers.add(new BasicNameValuePair("Connection", "Close"));
        }

        // Each non-empty value is URL-encoded; if encoding throws, the map is cleared and rebuilt
        // from the raw, unencoded values.
        JSONObject paramsJo = params.optJSONObject("params");
        Map<String, Object> paramsMap = null;

        if (paramsJo != null) {
            paramsMap = new HashMap<String, Object>();
            Iterator<String> it = paramsJo.keys();
            try {
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = paramsJo.opt(key);
                    if(value!=null&&!"".equals(value)){
                        paramsMap.put(key, URLEncoder.encode(String.valueOf(value)));
                    }
                }
            }catch (Exception e) {
                Iterator<String> errit = paramsJo.keys();
                paramsMap.clear();
                while (errit.hasNext()) {
                    String key = errit.next();
                    Object value = paramsJo.opt(key);
                    if(value!=null&&!"".equals(value)){
                        paramsMap.put(key, paramsJo.opt(key));
                    }
                }
            }
        }

        // As with POST, mapi requests carry compId and compV, here as query parameters.
        if (null != comp && !isHttp) {
            if (null == paramsMap) {
                paramsMap = new HashMap<String, Object>(2);
            }
            paramsMap.put("compId", String.valueOf(comp.getID()));
            paramsMap.put("compV", String.valueOf(comp.getVersion()));
        }

        // The GET cache policy comes from the Holder's cacheType; the url may first be switched to
        // https by transferHttp.
        MApiRequest request = getRequest(comp,
                appendForms(transferHttp(comp, hodler.url), paramsMap),
                "GET", null, parseCacheType(hodler.cacheType), null, headers);

        if (request != null && HttpServiceConfig.getInstance().useOkHttp()) {
            if (Util.isApmRequest(request)) {
                request.setPriority(Priority.IDLE);
            } else if (hodler.primary && Util.getPrimaryRequestCount(host) < MAX_PRIMARY_REQUEST_PER_PAGE) {
                request.setPriority(Priority.URGENT);
            } else if (Util.getRequestCount(host, Util.PRIORITY_EQUALS_HIGH) < MAX_AUTO_HIGH_REQUEST_PER_PAGE) {
                request.setPriority(Priority.HIGH);
            } else {
                request.setPriority(Priority.MEDIUM);
            }
        }

        if (isHttp) {
            httpCallbackMap.put(request, callback);
            httpHolderMap.put(request, hodler);
            List<MApiRequest> mList = httpFragmentReqMap.get(host);
            if (mList == null) {
                mList = new ArrayList<MApiRequest>();
                httpFragmentReqMap.put(host, mList);
            }
            mList.add(request);
            execProxy(comp, http, request, isHttp);
        } else {
            mapiCallbackMap.put(request, callback);
            mapiHolderMap.put(request, hodler);
            List<MApiRequest> mList = mapiFragmentReqMap.get(host);
            if (mList == null) {
                mList = new ArrayList<MApiRequest>();
                mapiFragmentReqMap.put(host, mList);
            }
            mList.add(request);
            execProxy(comp, mapi, request, isHttp);
        }
    }

	public MApiRequest getRequest(Component comp, String url, String method, InputStream inputStream, CacheType cacheType,
			Class<?> typeClass, List<NameValuePair> headers) {
		return new BasicMApiRequest(url, method, inputStream, cacheType, typeClass, headers);
	}

	/**
	 * Both "predict" and "normal" map to PREDICT; null or any unlisted string maps to DISABLED.
	 */
	private CacheType parseCacheType(String cacheType) {
		if ("predict".equals(cacheType)) {
			return CacheType.PREDICT;
		} else if ("normal".equals(cacheType)) {
			return CacheType.PREDICT;
		} else if ("disable".equals(cacheType)) {
			return CacheType.DISABLED;
		} else if ("critical".equals(cacheType)) {
			return CacheType.CRITICAL;
		} else if ("persistent".equals(cacheType)) {
			return CacheType.PERSISTENT;
		}
		return CacheType.DISABLED;
	}

	/**
	 * Looks in the http map first, then the mapi map; returns null once the request has been
	 * answered or released.
	 */
	public static AsyncCallback getCallback(MApiRequest mApiRequest) {
		if (null == mApiRequest) {
			return null;
		}

		if (null != httpCallbackMap) {
			AsyncCallback httpCallback = httpCallbackMap.get(mApiRequest);
			if (null != httpCallback) {
				return httpCallback;
			}
		}

		if (null != mapiCallbackMap) {
			AsyncCallback mapiCallback = mapiCallbackMap.get(mApiRequest);
			if (null != mapiCallback) {
				return mapiCallback;
			}
		}
		return null;
	}

	/**
	 * Same lookup order as getCallback, reading the host from the Holder; null when the request is
	 * no longer registered.
	 */
	public HybridContainer getRequestHybridContainer(MApiRequest request) {
		if (null == request) {
			return null;
		}

		HybridContainer hybridContainer = null;

		if (null != httpHolderMap) {
			Holder holder = httpHolderMap.get(request);
			if (null != holder) {
				hybridContainer = holder.host;
			}
		}
		if (null != hybridContainer) {
			return hybridContainer;
		}

		if (null != mapiHolderMap) {
			Holder holder = mapiHolderMap.get(request);
			if (null != holder) {
				hybridContainer = holder.host;
			}
		}
		return hybridContainer;
	}

	@UnitTestAnnotation(checkField = "httpFragmentReqMap", targetName = "release")
	public void release(HybridContainer host) {
		List<MApiRequest> list = httpFragmentReqMap.get(host);
		if (list != null) {
			for (MApiRequest request : list) {
				if (!Util.isApmRequest(request)) {
					http.abort(request, this, true);
				}
				httpCallbackMap.remove(request);
				httpHolderMap.remove(request);
				Log.d(TAG, "release remove: " + request.hashCode());
			}
			httpFragmentReqMap.remove(host);
		}

		list = mapiFragmentReqMap.get(host);
		if (list != null) {
			for (MApiRequest request : list) {
				mapi.abort(request, this, true);
				mapiCallbackMap.remove(request);
				mapiHolderMap.remove(request);
				Log.d(TAG, "release remove: " + request.hashCode());
			}
			mapiFragmentReqMap.remove(host);
		}
	}

	/**
	 * Replaces any earlier handler; null turns the forwarding off.
	 */
	public void setResultCallback(MApiRequestHandler callback) {
		this.resultCallback = callback;
	}

	public String transferHttp(Component comp, String url) {
		if (comp == null) {
			return url;
		}
		String[] urls = comp.getHttps();
		if (urls == null) {
			return url;
		}
		boolean isContainsUrlHttps = false;
		for (String str : urls) {
			if (url.contains(str)) {
				isContainsUrlHttps = true;
				break;
			}
		}
		if (isContainsUrlHttps && url.startsWith("http://")) {
			String newUrl = url.replaceFirst("http", "https");
			return newUrl;
		}
		return url;
	}

	@UnitTestAnnotation(checkField = "httpCallbackMap", targetName = "onRequestFailed")
	@Override
	public void onRequestFailed(MApiRequest request, MApiResponse response) {
		// Order matters: resultCallback first, then the page callback, then stats; the finally
		// block always releases the request.
		HybridContainer host = null;
		try {
			if (resultCallback != null) {
				resultCallback.onRequestFailed(request, response);
			}
			AsyncCallback httpCbk = httpCallbackMap.remove(request);
			// The error number comes from an MApiMsg error when present; -1 or a missing MApiMsg
			// becomes 10011 with the default message, e.g. an MApiMsg of (-1, "x") is reported as
			// (10011, ERRMSG).
			long errno = -1;
			String errMsg = ERRMSG;
			if (MApiMsg.class.isInstance(response.error())) {
				errno = ((MApiMsg) response.error()).getErrorNo();
				errMsg = ((MApiMsg) response.error()).getErrorMsg();
			}
			if (-1 == errno) {
				errno = 10011;
				errMsg = ERRMSG;
			}
			NativeResponse nResp = NativeResponse.fail(errno, errMsg);
			host = getRequestHybridContainer(request);
			if (host != null && host.getPageLandedMonitor() != null) {
				host.getPageLandedMonitor().addHttp(request, response);
			}
			Component comp = null;
			String scheme = null;
			// The Holder is only read here, not removed, so its component and scheme are available
			// for stats; releaseRequest removes it in the finally block.
			if (httpCbk != null) { // http
				httpCbk.callback(nResp);
				Log.e(TAG, response.error().toString());
				Holder holder = httpHolderMap.get(request);
				comp = holder.comp;
				scheme = holder.scheme;
			} else { // mapi
				AsyncCallback mapiCbk = mapiCallbackMap.remove(request);
				if (mapiCbk != null) {
					mapiCbk.callback(nResp);
					Log.e(TAG, response.error().toString());
				}
				Holder holder = mapiHolderMap.get(request);
				// A request unknown to both maps returns early, and the finally block still runs.
				if (holder == null) {
					return;
				}
				comp = holder.comp;
				scheme = holder.scheme;
			}
			// Stats are attached only for requests started with a component and a non-empty
			// scheme.
			if (comp == null || TextUtils.isEmpty(scheme)) {
				return;
			}
			String statusCode = response.statusCode() + "";
			String dnsIp = "";
			DefaultMApiService.Session session = request.session();
			if (session != null) {
				dnsIp = session.dnsrIp;
				session.setStatActionExt(comp.getID());
				session.addStatExtraData("compv", comp.getVersion());
				session.addStatExtraData("comppage", scheme);
				session.addStatExtraData("compId", comp.getID());
			}

			Log.d(TAG, "[stat] req failed compid:" + comp.getID() + ", compv:" + comp.getVersion() + ", comppage:" + scheme
					+ ", url:" + request.url() + ",dnsrip:" + dnsIp + ",status:" + statusCode);
		} finally {
			// Runs even when a callback throws, so a failed request never stays in the maps.
			releaseRequest(host, request);
		}

	}

	/**
	 * Which Holder map holds the request decides which page list it is removed from. Callback
	 * entries are removed by the callers, not here.
	 */
	private void releaseRequest(HybridContainer host, MApiRequest request) {
		if (request == null) {
			return;
		}
		Holder hodler = httpHolderMap.remove(request);
		if (hodler != null) {
			List<MApiRequest> reqList = httpFragmentReqMap.get(host);
			if (reqList != null && !reqList.isEmpty()) {
				reqList.remove(request);
			}
		} else {
			hodler = mapiHolderMap.remove(request);
			if (hodler != null) {
				List<MApiRequest> reqList = mapiFragmentReqMap.get(host);
				if (reqList != null && !reqList.isEmpty()) {
					reqList.remove(request);
				}
			}
		}
	}

	@Override
	public void onRequestFinish(MApiRequest request, MApiResponse response) {
		HybridContainer host = null;
		Component comp = null;
		String scheme = null;
		try {

			host = getRequestHybridContainer(request);
			if (host != null && host.getPageLandedMonitor() != null) {
				host.getPageLandedMonitor().addHttp(request, response);
			}

			if (resultCallback != null) {
				resultCallback.onRequestFinish(request, response);
			}

			AsyncCallback httpCbk = httpCallbackMap.remove(request);
			if (httpCbk != null) { // http
				Holder hodler = httpHolderMap.get(request);
				comp = hodler.comp;
				scheme = hodler.scheme;
				// This time covers only building the response and running the callback; the http
				// duration is measured from the Holder's start time, in nanoseconds divided by
				// 1,000,000 to give milliseconds.
				long time = SystemClock.elapsedRealtime();
				String result = ((String) response.result()).trim();
				NativeResponse nResp;
				if (hodler.respType.equals("text")) {
					nResp = NativeResponse.success(result, 1);
				} else {
					nResp = NativeResponse.success(result);
				}
				httpCbk.callback(nResp);
				long duration = (SystemClock.elapsedRealtime() - time);
				Log.d(TAG, "timeline json convert duration:" + duration + " http duration:"
						+ (System.nanoTime() - hodler.start) / 1000000);
			} else { // mapi
				AsyncCallback mapiCbk = mapiCallbackMap.remove(request);
				if (mapiCbk != null) {
					Holder hodler = mapiHolderMap.get(request);
					comp = hodler.comp;
					scheme = hodler.scheme;
					String result = ((String) response.result()).trim();
					NativeResponse nResp;
					if (hodler.respType.equals("text")) {
						nResp = NativeResponse.success(result, 1);
					} else {
						nResp = NativeResponse.success(result);
					}
					mapiCbk.callback(nResp);
					Log.d(TAG, "finish (MApi), handler callback " + request.hashCode());
				}
			}
			// As on failure, stats need both a component and a scheme.
			if (comp == null || TextUtils.isEmpty(scheme)) {
				return;
			}
			DefaultMApiService.Session session = request.session();
			if (session != null) {
				session.setStatActionExt(comp.getID());
				session.addStatExtraData("compv", comp.getVersion());
				session.addStatExtraData("comppage", scheme);
				session.addStatExtraData("compid", comp.getID());
			}

		} finally {
			releaseRequest(host, request);
		}

	}

	@Override
	public void onRequestProgress(MApiRequest request, int current, int total) {
		if (resultCallback != null) {
			resultCallback.onRequestProgress(request, current, total);
		}
	}

	@Override
	public void onRequestStart(MApiRequest request) {
		HybridContainer host = getRequestHybridContainer(request);

		if (host != null && host.getPageLandedMonitor() != null) {
			host.getPageLandedMonitor().sendRequest(request);
		}
		if (resultCallback != null) {
			resultCallback.onRequestStart(request);
		}
		Holder hodler = this.httpHolderMap.get(request);
		if (hodler == null) {
			hodler = this.mapiHolderMap.get(request);
		}
		hodler.start = System.nanoTime();
		Log.d(TAG, "timeline http start");
	}

	/**
	 * Per-request state built from the page parameters; defaults are url "", respType "json",
	 * cacheType "disable" and primary false.
	 */
	public class Holder {
		private long start;
		private HybridContainer host;
		private String url;
		private String respType;
		private String cacheType;
		private Component comp;
		private String scheme;
		private boolean primary;

		public Holder(HybridContainer host, JSONObject params) {
			this.host = host;
			url = params.optString("url");
			respType = params.optString("respType", "json");
			cacheType = params.optString("cacheType", "disable");
			primary = params.optBoolean("primary", false);
		}
	}

	/**
	 * Two passes over the page's lists, http first then mapi. The first raises requests below HIGH
	 * to HIGH until the page holds two HIGH requests; the counter starts at the current HIGH count
	 * and grows with each accepted request. Example: one HIGH and three LOW pending, only the
	 * first LOW in list order becomes HIGH. The second promotes primary requests to URGENT while
	 * nothing is above HIGH. AtomicInteger serves as a mutable counter the anonymous filters can
	 * capture.
	 */
	public final void increaseRequestPriority(HybridContainer host) {
		final AtomicInteger highRequestCount = new AtomicInteger(Util.getRequestCount(host, Util.PRIORITY_EQUALS_HIGH));
		Util.setRequestPriority(host, Priority.HIGH, new RequestFilter() {
			@Override
			public boolean accept(MApiRequest request) {
				int requestCount = highRequestCount.get();
				if (request != null && requestCount < MAX_AUTO_HIGH_REQUEST_PER_PAGE
						&& request.priority().lowerThan(Priority.HIGH)) {
					highRequestCount.set(requestCount + 1);
					return true;
				}
				return false;
			}
		});
		final AtomicInteger primaryRequestCount = new AtomicInteger(Util.getPrimaryRequestCount(host));
		Util.setRequestPriority(host, Priority.URGENT, new RequestFilter() {
			@Override
			public boolean accept(MApiRequest request) {
				int requestCount = primaryRequestCount.get();
				if (request != null && requestCount < MAX_PRIMARY_REQUEST_PER_PAGE) {
					Holder holder = httpHolderMap.get(request);
					if (holder == null) {
						holder = mapiHolderMap.get(request);
					}
					if (holder != null && holder.primary) {
						primaryRequestCount.set(requestCount + 1);
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Lowers every request above LOW to LOW, leaving http-list APM requests untouched; only takes
	 * effect with OkHttp.
	 */
	public final void decreaseRequestPriority(HybridContainer host) {
		Util.setRequestPriority(host, Priority.LOW, new RequestFilter() {

			@Override
			public boolean accept(MApiRequest request) {
				return request != null && request.priority().higherThan(Priority.LOW);
			}
		});
	}

	/**
	 * True while the request is still registered, i.e. after it was started here and before it
	 * finished, failed or was released.
	 */
	public static boolean canExec(MApiRequest request) {
		return httpHolderMap.containsKey(request) || mapiHolderMap.containsKey(request);
	}
}
