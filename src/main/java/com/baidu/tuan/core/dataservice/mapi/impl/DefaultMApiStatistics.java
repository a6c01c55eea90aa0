/*
 * Builds the statistics record for one finished API session as a key-value note map. notes runs a
 * fixed chain of helpers that each add one group of fields to the map: request URL and body,
 * result and status, timing, data sizes, network details, error detail and extra params. accept
 * decides whether a session is recorded at all. It needs a request with a parsed URI, which the
 * network and extra-info helpers read without checking. The action id is fixed, and the action
 * extension comes from the session when it sets one.
 */
package com.baidu.tuan.core.dataservice.mapi.impl;

import android.text.TextUtils;

import com.baidu.tuan.core.dataservice.HttpServiceConfig;
import com.baidu.tuan.core.dataservice.StringInputStream;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.baidu.tuan.core.dataservice.http.journal.Summary;
import com.baidu.tuan.core.dataservice.http.journal.Timeline;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.dataservice.mapi.MApiStatistics;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService.Session;
import com.baidu.tuan.core.util.NetworkUtil;
import com.baidu.tuan.core.util.OfflineLogUtils;
import com.baidu.tuan.core.util.OfflineLogUtils.ExtraParamsBuilder;
import com.baidu.tuan.core.util.TraceToolkit;
import com.baidu.tuan.core.util.netmonitor.NetworkMonitor;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.utils.URLEncodedUtils;

public class DefaultMApiStatistics implements MApiStatistics {

	@Override
	public Map<String, String> extraInfo(Session session) {
		return null;
	}

	@Override
	public Map<String, Object> notes(Session session, boolean isSucc, String log) {
		Map<String, Object> noteMap = new HashMap<String, Object>();
		noteMap.put("compv", "native_ver");
		noteMap.put("comppage", "native_page");
		// The order matters only at the end. addExtraInfo copies session.statExtraData last, so
		// its keys overwrite any field set earlier.
		addRequestContent(session, noteMap);
		addRequestResult(session, noteMap, isSucc, log);
		addTimeline(session, noteMap);
		addDataUsage(session, noteMap);
		addNetworkAnalytics(session, noteMap);
		addErrorDetail(session, noteMap);
		addExtraInfo(session, noteMap);
		return noteMap;
	}

	@Override
	public String actionId(Session session) {
		return "CompReq";
	}

	@Override
	public String actionExt(Session session) {
		if (session != null && !TextUtils.isEmpty(session.statActionExt)) {
			return session.statActionExt;
		}
		return "native_req";
	}

	@Override
	public boolean accept(Session session) {
		return session != null && session.request != null && session.request.uri() != null;
	}

	/**
	 * 添加请求信息，比如：url，URL长度，post内容
	 */
	private void addRequestContent(Session session, Map<String, Object> noteMap) {
		if (session != null && noteMap != null) {
			MApiRequest request = session.request;
			String reqUrl = request.url();
			noteMap.put("url", reqUrl);
			noteMap.put("urllen", reqUrl.length());
			addPostBody(noteMap, request);
			noteMap.put("reqType", 0);
			// The action is "https" only when the last URL sent was HTTPS and the session did not
			// fall back to HTTP.
			noteMap.put("action", NetworkUtil.isHttps(request.getLastRequestUrl())
					&& !session.httpsFallbackHolder.hasFallbackToHttp ? "https" : "http");
		}
	}

	private void addPostBody(Map<String, Object> noteMap, MApiRequest request) {
		try {
			if ("POST".equals(request.method())) {
				InputStream postBody = request.input();
				if (postBody != null) {
					String bodyquery = null;
					// Only form streams and string streams can be turned back into text. Other
					// body types add no postbody.
					if (postBody instanceof FormInputStream) {
						bodyquery = URLEncodedUtils.format(((FormInputStream) postBody).form(), "UTF-8");
					} else if (postBody instanceof StringInputStream) {
						bodyquery = postBody.toString();
					}

					if (!TextUtils.isEmpty(bodyquery)) {
						// The body is URL-encoded before it is cut, so the 3 * 1024 limit counts
						// encoded characters, and the cut may split an escape sequence.
						bodyquery = URLEncoder.encode(bodyquery, "UTF-8");
						if (bodyquery.length() > 3 * 1024) {
							bodyquery = bodyquery.substring(0, 3 * 1024);
						}
						noteMap.put("postbody", bodyquery);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加响应结果，比如：请求结果，错误码等
	 */
	private void addRequestResult(Session session, Map<String, Object> noteMap, boolean isSucc, String log) {
		if (session != null && noteMap != null) {
			MApiResponse response = session.response;
			noteMap.put("success", isSucc ? "1" : "0");
			if (!isSucc)
				noteMap.put("nmlog_level", "4");
			if (response != null && response.rawData() != null) {
				// With log tracing on, the raw response is kept even on success, up to 512 * 1024
				// characters. Otherwise it is kept only on failure and cut to 3 * 1024 characters.
				if (TraceToolkit.isLogTraceEnabled()) {
					String resultRawData = new String(response.rawData());
					if (resultRawData.length() > 512 * 1024) {
						resultRawData = resultRawData.substring(0, 512 * 1024);
					}
					noteMap.put("result", resultRawData);
				} else if (!isSucc) {
					String resultRawData = new String(response.rawData());
					if (resultRawData.length() > 3 * 1024) {
						resultRawData = resultRawData.substring(0, 3 * 1024);
					}
					noteMap.put("result", resultRawData);
				}
			}

			// On failure, a non-empty network error takes the place of the caller's log text as
			// the status.
			if (!isSucc && !TextUtils.isEmpty(session.networkError)) {
				noteMap.put("status", session.networkError);
			} else {
				noteMap.put("status", log);
			}

		}
	}

	/**
	 * 网络请求的时间消耗，比如：dns，connect等
	 */
	private void addTimeline(Session session, Map<String, Object> noteMap) {
		if (session != null && noteMap != null) {
			// Negative costs are clamped to 0, and servercost is added only when positive.
			noteMap.put("waitcost", Math.max(0L, session.waitTime));
			if (session.serverTime > 0) {
				noteMap.put("servercost", session.serverTime);
			}
			// The detailed phase costs come from the response journal timeline, which is read only
			// when the service is set to use OkHttp.
			if (HttpServiceConfig.getInstance().useOkHttp()) {
				HttpResponse response = session.response;
				if (response != null) {
					Timeline timeline = response.journal().timeline();
					if (timeline != null) {
						noteMap.put("dnscost", Math.max(0L, timeline.getDnsCost()));
						noteMap.put("connectcost", Math.max(0L, timeline.getConnectCost()));
						noteMap.put("sslcost", Math.max(0L, timeline.getSslCost()));
						noteMap.put("sendcost", Math.max(0L, timeline.getSendCost()));
						noteMap.put("recvcost", Math.max(0L, timeline.getReceiveCost()));
						noteMap.put("ttfb", Math.max(0L, timeline.getTtfbCost()));
					}
				}
			}
		}
	}

	/**
	 * 数据流量消耗
	 */
	private void addDataUsage(Session session, Map<String, Object> noteMap) {
		if (session != null && noteMap != null) {
			if (session.contentLength > 0) {
				noteMap.put("size", session.contentLength);
			}
			//  本次写入缓存的数据长度
			if (session.writeToCache != null) {
				// The length of the data written to the cache this time, kept apart from the
				// transfer size above.
				noteMap.put("ungzipsize", session.writeToCache.length);
			}

			if (session.response != null && session.response.journal() != null) {
				Summary summary = session.response.journal().summary();
				noteMap.put("reqheadersize", summary.getRequestHeaderBytes());
				noteMap.put("reqbodysize", summary.getRequestBodyBytes());
				noteMap.put("respheadersize", summary.getResponseHeaderBytes());
				noteMap.put("respbodysize", summary.getResponseBodyBytes());
			}
		}
	}

	/**
	 * 服务端的跟踪id及异常信息
	 */
	private void addErrorDetail(Session session, Map<String, Object> noteMap) {
		if (session != null && noteMap != null) {
			noteMap.put("serverlogid", session.serverLogId);
			if (session.exception != null) {
				noteMap.put("detail", session.exception.toString());
				noteMap.put("crashdigest", session.exception.getClass().getName());
			}
		}
	}

	/**
	 * 添加网络信息等
	 */
	private void addNetworkAnalytics(Session session, Map<String, Object> noteMap) {
		if (session != null && noteMap != null) {
			if (!TextUtils.isEmpty(session.dnsrIp)) {
				noteMap.put("dnsrip", session.dnsrIp);
			} else if (session.response != null && session.response.journal() != null) {
				String requestRoute = session.response.journal().summary().getRequestRoute();
				if (!TextUtils.isEmpty(requestRoute)) {
					try {
						String ips[] = requestRoute.split(":");
						if (ips.length > 0) {
							String ip = ips[0];
							noteMap.put("dnsrip", ip);
						}
					} catch (Throwable e) {
						noteMap.put("dnsrip", requestRoute);
					}
				}
			}

			noteMap.put("hostip", NetworkUtil.getIPByHost(session.request.uri().getHost()));
			HttpHost httpHost = NetworkMonitor.getInstance().getProxy();
			if (null != httpHost) {
				noteMap.put("proxyhost", httpHost.getHostName());
				noteMap.put("proxyport", httpHost.getPort());
			}

			if (session.retryCount > 0) {
				noteMap.put("retrycount", session.retryCount);
			}

			int signalStrength = NetworkMonitor.getInstance().getSignalStrength();
			// Integer.MAX_VALUE is treated as no reading, so the signal field is left out.
			if (signalStrength != Integer.MAX_VALUE) {
				noteMap.put("signal", signalStrength);
			}

			noteMap.put("operator", NetworkMonitor.getInstance().getSimOperator());
		}
	}

	private void addExtraInfo(Session session, Map<String, Object> noteMap) {
		if (session != null && noteMap != null) {
			MApiRequest request = session.request;
			HttpResponse response = session.response;
			// Fixed service IDs, the host, subclass extraInfo, the journal protocol and extras,
			// and the session's own params are collected into a single ComExtraParams value.
			ExtraParamsBuilder paramsBuilder = OfflineLogUtils.newExtraParamsBuilder();
			paramsBuilder.add("netlibsid", HttpServiceConfig.getInstance().getNetLibSid());
			paramsBuilder.add("brotlisid", HttpServiceConfig.getInstance().getBrotliSid());
			paramsBuilder.add("host", request.uri().getHost());
			paramsBuilder.add(extraInfo(session));
			if (response != null && response.journal() != null) {
				Summary summary = response.journal().summary();
				paramsBuilder.add("protocol", summary.getProtocol());
				paramsBuilder.add(summary.getExtraInfo());
				List<String> redirects = summary.getRedirects();
				if (redirects != null && !redirects.isEmpty()) {
					StringBuilder sb = new StringBuilder();
					// Redirects are joined as bracketed entries. Two URLs a and b give "[a][b]".
					sb.append('[').append(redirects.get(0));
					final int n = redirects.size();
					for (int i = 1; i < n; i++) {
						sb.append("][").append(redirects.get(i));
					}
					sb.append(']');
					paramsBuilder.add("redirects", sb.toString());
				}
			}

			if (session.statComExtraParams != null && !session.statComExtraParams.isEmpty()) {
				paramsBuilder.add(session.statComExtraParams);
			}

			noteMap.put("ComExtraParams", paramsBuilder.build());
			if (session.statExtraData != null && !session.statExtraData.isEmpty()) {
				noteMap.putAll(session.statExtraData);
			}
		}
	}

}
