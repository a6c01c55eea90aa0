/*
 * Copies the current location into the symbol map as "location.<field>" entries. It calls the
 * native "location"/"getLocation" action through HybridBridge and parses the string form of the
 * returned data as a JSON object.
 */
package com.baidu.hybrid.provider.prehttp.symbol;

import com.baidu.hybrid.compmanager.repository.CompPage;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.config.DcpsLocation;
import com.baidu.hybrid.context.HybridBridge;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.prehttp.parse.PreHttpParseException;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预加载接口Location符号提取器
 * 
 *
 */
public class LocationSymbolGenerator implements ApiSymbolGenerator {

	@Override
	public void generate(Component component, CompPage compPage,
			Map<String, Object> symbolMap) throws PreHttpParseException {
		
		try {
			NativeResponse response = HybridBridge.instance().callNative(null,
					"location", "getLocation", null, component,
					(compPage == null) ? null : compPage.getName(),
					true);
			Object data = response.getData();
			// Unlike the other generators, this one requires the data to be a DcpsLocation, and it
			// ignores any other type without error. The instanceof test already excludes null.
			if (response.getErrno() == 0 && data != null
					&& data instanceof DcpsLocation) {
				// This relies on DcpsLocation.toString yielding JSON object text; if it does not,
				// the JSONException is wrapped below.
				JSONObject json = new JSONObject(data.toString());
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					symbolMap.put("location." + key, json.opt(key));
				}
			}
		} catch (Exception e) {
			// Wrapping lets callers handle a single checked exception type.
			throw new PreHttpParseException(e);
		}
	}

}
