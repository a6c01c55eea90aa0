/*
 * Reads typed fields from a Gson JsonObject. A null object, a missing key or a failed conversion
 * gives the default, except in getString, which throws instead.
 */
package com.baidu.hybrid.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class JsonUtil {

	public static int optInt(JsonObject json, String key, int defaultValue) {
		if (json == null) {
			return defaultValue;
		}
		JsonElement obj = json.get(key);
		if (obj == null) {
			return defaultValue;
		}
		// Any conversion error, such as a string that is not a number, falls back to the default.
		try {
			int value = obj.getAsInt();
			return value;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String optString(JsonObject json, String key) {
		return optString(json, key, "");
	}

	public static String optString(JsonObject json, String key, String defaultValue) {
		if (json == null) {
			return defaultValue;
		}
		JsonElement obj = json.get(key);
		if (obj == null) {
			return defaultValue;
		}
		try {
			String value = obj.getAsString();
			// An empty string counts as absent, so {"k":""} returns the default.
			if (TextUtils.isEmpty(value)) {
				return defaultValue;
			}
			return value;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String getString(JsonObject json, String key) throws JsonParseException {
		// A null object gives "" rather than throwing. A missing key, an element that can't be
		// read as a string, or a null value throws JsonParseException.
		if (json == null) {
			return "";
		}
		JsonElement obj = json.get(key);
		if (obj == null) {
			throw new JsonParseException(json + " don't have string field " + key);
		}
		String value;
		try {
			value = obj.getAsString();
		} catch (Exception e) {
			throw new JsonParseException(json + " don't have string field " + key);
		}
		if (value == null) {
			throw new JsonParseException(json + " don't have string field " + key);
		}
		return value;
	}

}
