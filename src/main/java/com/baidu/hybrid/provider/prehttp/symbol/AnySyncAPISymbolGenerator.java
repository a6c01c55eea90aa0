/*
 * Turns the JSON result of any native action into namespaced symbols. generate calls the action
 * named by apiName and key through HybridBridge, then stores each top-level field of the response
 * data under "bnjsapi.<apiName>.<key>.<field>". Unlike the fixed generators, it does not implement
 * ApiSymbolGenerator, and the caller chooses the action.
 */
package com.baidu.hybrid.provider.prehttp.symbol;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridBridge;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.prehttp.parse.PreHttpParseException;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预加载接口符号提取器。
 *
 */
public class AnySyncAPISymbolGenerator {

	/**
	 * First segment of every key this class writes.
	 */
	public static final String PREFIX = "bnjsapi";

	public void generate(Component component, CompPage compPage,
			String apiName, String key, Map<String, Object> symbolMap)
			throws PreHttpParseException {

		try {
			NativeResponse response = HybridBridge.instance().callNative(null,
					apiName, key, null, component,
					(compPage == null) ? null : compPage.getName(), true);
			Object data = response.getData();
			if (response.getErrno() == 0 && data != null) {
				StringBuilder builder = new StringBuilder();
				JSONObject json = new JSONObject(data.toString());
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					// The builder is reused across fields, so it is cleared before each key. For
					// example, apiName "env", key "getEnv" and field "city" give
					// "bnjsapi.env.getEnv.city".
					builder.setLength(0);
					String subKey = keys.next();
					builder.append(PREFIX).append('.').append(apiName)
							.append('.').append(key).append('.').append(subKey);
					symbolMap.put(builder.toString(), json.opt(subKey));
				}
			}
		} catch (Exception e) {
			// Call and JSON parse failures are both wrapped in PreHttpParseException.
			throw new PreHttpParseException(e);
		}
	}
}
