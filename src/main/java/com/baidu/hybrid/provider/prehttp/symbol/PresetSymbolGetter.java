/*
 * Supplies values for the two built-in preset symbols, "preset.timestamp" and
 * "preset.sidListArray". Each value is computed on request, recorded in the caller's map and
 * returned.
 */
package com.baidu.hybrid.provider.prehttp.symbol;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;

import java.util.Map;

import org.json.JSONArray;

/**
 * 预加载接口预设置符号。
 * 
 * 
 */
public class PresetSymbolGetter {

	/**
	 * 转换当前常用的预设置符号。
	 * 
	 * @param key
	 * @param rawHeadersMap
	 * @return
	 */
	public static Object get(String key, Map<String, Object> rawHeadersMap) {
		// A null key or any other name returns null and leaves the map unchanged.
		if (key == null)
			return null;
		if ("preset.timestamp".equals(key)) {
			// Wall-clock milliseconds, so each call gives a fresh value.
			long timestamp = System.currentTimeMillis();
			rawHeadersMap.put("preset.timestamp", timestamp);
			return timestamp;

		} else if ("preset.sidListArray".equals(key)) {
			JSONArray array = new JSONArray();
			String sidListStr = DcpsEnv.getContext()
					.getSharedPreferences("comps", Context.MODE_PRIVATE)
					.getString("sidList", "");
			if (!TextUtils.isEmpty(sidListStr)) {
				// The stored value is underscore-separated, so "a_b_c" becomes ["a","b","c"]. An
				// empty or missing value gives an empty array, which is still stored.
				String[] sids = sidListStr.split("_");
				if (sids.length > 0) {
					for (String sid : sids) {
						array.put(sid);
					}
				}
			}
			rawHeadersMap.put("preset.sidListArray", array);
			return array;
		}
		return null;
	}
}
