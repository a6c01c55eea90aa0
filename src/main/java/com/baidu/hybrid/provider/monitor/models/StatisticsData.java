/*
 * Collects per-page monitoring data: bridge input params, JS action calls, console errors, HTTP
 * request/response pairs and URL params, each list or map created lazily on first add. sendRequest
 * and addHttp share requestTimeMap to track pending requests, and addHttp stamps requestFinished
 * once none remain. checkPageLanded reads that state to judge landing, getNote and getBNJSNote
 * serialize the data to JSON strings with Gson, and getUnFinishedRequest reports what is still
 * pending. reset clears everything except pageParams.
 */
package com.baidu.hybrid.provider.monitor.models;

import android.text.TextUtils;

import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.provider.monitor.PageLandesStatus;
import com.baidu.tuan.core.dataservice.StringInputStream;
import com.baidu.tuan.core.dataservice.http.FormInputStream;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.util.Log;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * 统计参数bean类
 * 
 */
public class StatisticsData {

	/**
	 * tag
	 */
	private static final String TAG = "---StatisticsData---";

	/**
	 * 与页面交互前给bridge设置的参数集
	 */
	private LinkedList<JSONObject> httpInputParamsList;

	/**
	 * js调用的action形成的数据列表
	 */
	private LinkedList<JSInterfaceData> interfaceDataList;

	/**
	 * http请求结果
	 */
	private HashMap<MApiRequest, MApiResponse> responseDataMap;

	/**
	 * 在发起请求时,保存请求和当时的时间,在请求返回时删除
	 */
	private HashMap<MApiRequest, Long> requestTimeMap;

	/**
	 * console.error()的数据
	 */
	private LinkedList<String> consoleErrorList;

	/**
	 * url中携带的参数
	 */
	private String pageParams;
	
	/**
	 * 所有http请求完成的时间
	 */
	private long requestFinished = -1L;

	/**
	 * Turns each request/response pair into an HttpData; the body is the trimmed String result, or
	 * else the raw bytes decoded with the platform default charset. Returns null, not an empty
	 * list, when the map is null or empty or no entry succeeds.
	 */
	private static LinkedList<HttpData> parseHttpData(
			HashMap<MApiRequest, MApiResponse> responseMap) {
		LinkedList<HttpData> list = null;
		if (responseMap != null && responseMap.size() > 0) {
			for (Map.Entry<MApiRequest, MApiResponse> entry : responseMap
					.entrySet()) {
				if (entry != null) {
					try {
						MApiRequest apiRequest = entry.getKey();
						RequestData data = new RequestData();
						parseRequestData(apiRequest, data);
						HttpData httpData = new HttpData();
						httpData.request = data;
						MApiResponse apiResponse = entry.getValue();

						Object result = apiResponse.result();
						httpData.code = apiResponse.statusCode();
						if (result != null) {
							String res = ((String) result).trim();
							httpData.response = res;
						} else {
							byte[] raw = apiResponse.rawData();
							if (raw != null) {
								httpData.response = new String(raw);
							}
						}
						if (list == null) {
							list = new LinkedList<HttpData>();
						}
						list.add(httpData);
					} catch (Exception e) {
						// Any exception while building one entry, including the String cast of the
						// result, is logged and only that entry is dropped.
						Log.e(TAG, e.getMessage());
					}
				}
			}
		}
		return list;
	}

	/**
	 * Fills url for every request, and postbody only for POST requests whose input is a
	 * FormInputStream or StringInputStream; other stream types leave postbody null. Generic so
	 * UnFinishedReuqestData can be filled the same way.
	 */
	private static <T extends RequestData> void parseRequestData(MApiRequest apiRequest,
			T data) {
		// 从MApiRequest中找出url和POST携带的数据
		data.url = apiRequest.url();
		String method = apiRequest.method();
		if ("POST".equals(method)) {
			InputStream inputStream = apiRequest.input();
			if (inputStream != null) {
				String postbody = null;
				if (inputStream instanceof FormInputStream) {
					FormInputStream form = (FormInputStream) inputStream;
					postbody = URLEncodedUtils.format(form.form(), "UTF-8");
				} else if (inputStream instanceof StringInputStream) {
					StringInputStream str = (StringInputStream) inputStream;
					postbody = str.toString();
				}
				try {
					// POST请求 的 postbody 做URLEncode
					if (!TextUtils.isEmpty(postbody)) {
						// The body is URL-encoded here, so a form body already formatted above is
						// encoded a second time, then cut to 3072 characters; a 5000-character
						// encoded body keeps its first 3072.
						postbody = URLEncoder.encode(postbody,
								"UTF-8");
						// 3kb left
						if (postbody.length() > 3 * 1024) {
							postbody = postbody.substring(0, 3 * 1024);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				data.postbody = postbody;
			}
		}
	}

	public StatisticsData() {
	}

	/**
	 * 添加console.error抛出的错误信息
	 * 
	 * @param data
	 */
	public void addConsoleError(String data) {
		if (!TextUtils.isEmpty(data)) {
			if (consoleErrorList == null) {
				consoleErrorList = new LinkedList<String>();
			}
			consoleErrorList.add(data);
		}
	}

	/**
	 * 添加请求结果的map
	 * 
	 * @param mApiRequest
	 * @param mApiResponse
	 */
	public void addHttp(MApiRequest mApiRequest, MApiResponse mApiResponse) {
		// The request must be the same key given to sendRequest to leave the pending map.
		// requestFinished is stamped only when nothing stays pending: after two sendRequest calls,
		// the first addHttp leaves one pending and changes nothing, and the second stamps the
		// time.
		if (mApiRequest != null) {
			if (requestTimeMap != null) {
				requestTimeMap.remove(mApiRequest);
			}
			if (responseDataMap == null) {
				responseDataMap = new HashMap<MApiRequest, MApiResponse>();
			}
			responseDataMap.put(mApiRequest, mApiResponse);
			if (requestTimeMap == null || requestTimeMap.size() == 0) {
				requestFinished = System.currentTimeMillis();
			}
		}
	}

	/**
	 * 添加http请求的输入参数
	 * 
	 * @param jsonObj
	 */
	public void addHttpInputParams(JSONObject jsonObj) {
		if (jsonObj != null) {
			if (httpInputParamsList == null) {
				httpInputParamsList = new LinkedList<JSONObject>();
			}
			httpInputParamsList.add(jsonObj);
		}
	}

	/**
	 * 在JSBridge触发action时添加相应的action数据
	 * 
	 * @param service
	 * @param action
	 * @param params
	 * @return
	 */
	public JSInterfaceData addInvokedAction(String service, String action,
			JSONObject params) {
		// An empty service or action records nothing and returns null; otherwise the caller gets
		// the stored record so it can later call setResponse on it.
		if (!TextUtils.isEmpty(service) && !TextUtils.isEmpty(action)) {
			if (interfaceDataList == null) {
				interfaceDataList = new LinkedList<JSInterfaceData>();
			}
			JSInterfaceData interfaceData = new JSInterfaceData(service,
					action, params);
			interfaceDataList.add(interfaceData);
			return interfaceData;
		}
		return null;
	}


	/**
	 * 检测当前页面是否已落地 browser runLoop 完成后check
	 * 
	 * @return 页面落地状态
	 */
	public PageLandesStatus checkPageLanded(long runLoopFinished) {
		if (runLoopFinished <= 0) {
			return PageLandesStatus.PAGE_ERROR_UNKNOWN;
		}
		long currentTime = System.currentTimeMillis();
		// With bridge input params recorded, landing is judged from HTTP state: pending requests
		// count as landed, as does a last completion within 3000 ms, otherwise timeout. If
		// requestFinished is still -1 and nothing is pending, currentTime + 1 exceeds 3000, so the
		// result is timeout.
		if (httpInputParamsList != null && httpInputParamsList.size() > 0) {
			if (null != requestTimeMap && requestTimeMap.size() > 0) {
				return PageLandesStatus.PAGE_LANDED_SUC;
			}
			if (currentTime - requestFinished > 3000) {
				return PageLandesStatus.PAGE_ERROR_TIMEOUT;
			}
			return PageLandesStatus.PAGE_LANDED_SUC;
		}
		// Without input params the decision is left to PageLandedMonitor.
		return PageLandedMonitor.isLanded(runLoopFinished);
	}

	/**
	 * 获取js调用的所有记录
	 * 
	 * @return
	 */
	public HashMap<String, Object> getBNJSNote() {
		// Reduced note with only the JS actions and page params; a key is absent, not empty, when
		// its data is missing.
		HashMap<String, Object> extras = new HashMap<String, Object>();

		if (interfaceDataList != null && interfaceDataList.size() > 0) {
			Gson gson = new Gson();
			extras.put("actions", gson.toJson(interfaceDataList));
		}
		if (!TextUtils.isEmpty(pageParams)) {
			extras.put("pageParams", pageParams);
		}
		return extras;
	}

	/**
	 * 获取所有须发送service的相关数据
	 * 
	 * @return
	 */
	public HashMap<String, Object> getNote() {
		// Full note: each key is added only when its data is present, and list values are JSON
		// strings rather than nested objects.
		HashMap<String, Object> extras = new HashMap<String, Object>();
		Gson gson = new Gson();

		if (httpInputParamsList != null && httpInputParamsList.size() > 0) {
			extras.put("httpInputs", gson.toJson(httpInputParamsList));
		}
		if (consoleErrorList != null && consoleErrorList.size() > 0) {
			extras.put("consoleErrors", gson.toJson(consoleErrorList));
		}
		if (interfaceDataList != null && interfaceDataList.size() > 0) {
			extras.put("actions", gson.toJson(interfaceDataList));
		}
		if (responseDataMap != null && responseDataMap.size() > 0) {
			LinkedList<HttpData> resultList = parseHttpData(responseDataMap);
			if (resultList != null && resultList.size() > 0) {
				extras.put("httpDatas", gson.toJson(resultList));
			}
		}
		if (!TextUtils.isEmpty(pageParams)) {
			extras.put("pageParams", pageParams);
		}
		return extras;
	}

	/**
	 * 获取未完成的请求
	 * 
	 * @return
	 */
	public String getUnFinishedRequest() {
		// Returns null when nothing is pending; otherwise a JSON array whose wait values share one
		// current time, so a request started at 1000 and read at 4000 gets wait 3000.
		if (requestTimeMap != null && requestTimeMap.size() > 0) {
			LinkedList<UnFinishedReuqestData> datas = new LinkedList<UnFinishedReuqestData>();
			long longTime = System.currentTimeMillis();

			for (Map.Entry<MApiRequest, Long> entry : requestTimeMap
					.entrySet()) {
				MApiRequest key = entry.getKey();
				UnFinishedReuqestData requestData = new UnFinishedReuqestData();
				parseRequestData(key, requestData);
				requestData.start = requestTimeMap.get(key);
				requestData.wait = longTime - requestData.start;
				datas.add(requestData);
			}
			return new Gson().toJson(datas);
		}
		return null;
	}

	/**
	 * 重置数据
	 */
	public void reset() {
		httpInputParamsList = null;
		responseDataMap = null;
		consoleErrorList = null;
		interfaceDataList = null;
		requestTimeMap = null;
		requestFinished = -1L;
	}

	/**
	 * 开始请求,新建一项数据
	 * 
	 * @param request
	 */
	public void sendRequest(MApiRequest request) {
		// Keyed by the request object; sending the same request again overwrites its start time.
		if (requestTimeMap == null) {
			requestTimeMap = new HashMap<MApiRequest, Long>();
		}
		requestTimeMap.put(request, System.currentTimeMillis());
	}

	public void setPageParams(String pageParams) {
		this.pageParams = pageParams;
	}

}
