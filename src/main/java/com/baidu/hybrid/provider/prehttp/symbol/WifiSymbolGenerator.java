/*
 * Calls the native "hardware"/"getWifiAround" action through HybridBridge and copies each
 * top-level field of the JSON-parsed response data into the symbol map with a "wifi." prefix.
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
 * 预加载接口Wifi符号提取器
 * 
 *
 */
public class WifiSymbolGenerator implements ApiSymbolGenerator {

	@Override
	public void generate(Component component, CompPage compPage,
			Map<String, Object> symbolMap) throws PreHttpParseException {

		try {
			NativeResponse response = HybridBridge.instance().callNative(null,
					"hardware", "getWifiAround", null, component,
					(compPage == null) ? null : compPage.getName(),
					true);
			Object data = response.getData();
			// Only a successful call with non-null data adds symbols.
			if (response.getErrno() == 0 && data != null) {
				JSONObject json = new JSONObject(data.toString());
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// opt returns the raw JSON value, so a nested array under a field "list" is
					// stored as a JSONArray at "wifi.list".
					symbolMap.put("wifi." + key, json.opt(key));
				}
			}

		} catch (Exception e) {
			// Any exception, including a parse error, is wrapped in PreHttpParseException.
			throw new PreHttpParseException(e);
		}
	}
}
