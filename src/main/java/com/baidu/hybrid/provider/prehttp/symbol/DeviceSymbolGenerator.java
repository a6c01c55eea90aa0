/*
 * Calls the native "env"/"getDevice" action through HybridBridge and copies each top-level field
 * of the JSON-parsed response data into the symbol map as "device.<field>".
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
 * 预加载接口Device符号提取器
 *
 */
public class DeviceSymbolGenerator implements ApiSymbolGenerator {

	@Override
	public void generate(Component component, CompPage compPage,
			Map<String, Object> symbolMap) throws PreHttpParseException {
		
			try {
			NativeResponse response = HybridBridge.instance().callNative(null,
					"env", "getDevice", null, component,
					(compPage == null) ? null : compPage.getName(),
					true);
			Object data = response.getData();
			// Only a zero errno with non-null data adds symbols; otherwise the map is left as it
			// was.
			if (response.getErrno() == 0 && data != null) {
				JSONObject json = new JSONObject(data.toString());
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// For example, a field "model" becomes "device.model", replacing any existing
					// entry.
					symbolMap.put("device." + key, json.opt(key));
				}
			}
		} catch (Exception e) {
			// Any failure becomes a PreHttpParseException, including data whose string form is not
			// a JSON object.
			throw new PreHttpParseException(e);
		}
	}

}
