/*
 * Builds JSON object text by joining strings, with no JSON library involved. An ObjBuilder keeps a
 * buffer that starts with "{". Each put adds "name":value and a comma, and end swaps the last
 * comma for "}" and empties the buffer. toJsonStr does the same in one pass over alternating keys
 * and values. Keys are written as given, while quoted values have backslashes and double quotes
 * escaped.
 */
package com.baidu.hybrid.utils;

import android.text.TextUtils;

public class JsonStrBuilder implements NoProguard {

	public static class ObjBuilder implements NoProguard {

		private StringBuilder sb;

		public ObjBuilder() {
			sb = new StringBuilder();
			start();
		}

		public ObjBuilder(int capacity) {
			sb = new StringBuilder(capacity);
			start();
		}

		/**
		 * Reopens an existing object: {"a":1} becomes {"a":1, so later puts add after it, while {}
		 * becomes just {. Text not wrapped in braces throws, and an empty string throws from
		 * charAt.
		 */
		public ObjBuilder(String jsonStr) {
			sb = new StringBuilder(jsonStr);
			if (jsonStr.charAt(0) != '{'
					|| jsonStr.charAt(jsonStr.length() - 1) != '}') {
				throw new IllegalArgumentException();
			}
			sb.delete(sb.length() - 1, sb.length());
			if (sb.length() > 1) {
				sb.append(",");
			}
		}

		/**
		 * A length of 1 means only "{" is held, so there is no trailing comma to replace.
		 */
		public String end() {
			if (sb.length() == 1) {
				sb.append("}");
			} else {
				sb.delete(sb.length() - 1, sb.length()).append("}");
			}
			String jsonStr = sb.toString();
			sb.delete(0, sb.length());
			return jsonStr;
		}

		public void put(String name, Object value) {
			sb.append("\"").append(name).append("\"").append(":");
			String strValueObj = String.valueOf(value);
			// Numbers, booleans and any value whose text starts with "{" or "[" go in unquoted, so
			// JSON built elsewhere nests as is. For example, put("n", 5) gives "n":5, and a null
			// value gives the quoted string "null".
			if (Integer.class.isInstance(value) || Long.class.isInstance(value)
					|| strValueObj.startsWith("{")
					|| strValueObj.startsWith("[")
					|| Float.class.isInstance(value)
					|| Double.class.isInstance(value)
					|| Boolean.class.isInstance(value)) {
				sb.append(value);
			} else {
				sb.append("\"").append(escape(strValueObj)).append("\"");
			}
			sb.append(",");
		}

		private static String escape(String s) {
			return s.replace("\\", "\\\\").replace("\"", "\\\"");
		}

		/**
		 * Always quotes the value, so "5" or "[1]" stay strings.
		 */
		public void putString(String name, Object value) {
			sb.append("\"").append(name).append("\"").append(":");
			String strValueObj = String.valueOf(value);
			sb.append("\"").append(escape(strValueObj)).append("\"");
			sb.append(",");
		}


		private void start() {
			sb.append("{");
		}

		public static String toJsonStr(Object... arg) {
			// Only Integer and Long go unquoted here, unlike put, so toJsonStr("a", 1, "b", true)
			// gives {"a":1,"b":"true"}. Pairs with a null or empty key or a null value are
			// skipped.
			if (arg == null || arg.length < 0 || arg.length % 2 > 0) {
				throw new IllegalArgumentException();
			}
			int times = arg.length / 2;
			StringBuilder sb = new StringBuilder();
			sb.append("{");
			for (int i = 0; i < times; i++) {
				int keyIndex = i * 2;
				if (arg[keyIndex] == null
						|| TextUtils.isEmpty(arg[keyIndex].toString())
						|| arg[keyIndex + 1] == null) {
					continue;
				}
				String strValueObj = String.valueOf(arg[keyIndex + 1]);
				sb.append("\"");
				sb.append(arg[keyIndex]);
				sb.append("\"");
				sb.append(":");

				if (Integer.class.isInstance(arg[keyIndex + 1])
						|| Long.class.isInstance(arg[keyIndex + 1])
						|| strValueObj.startsWith("{")
						|| strValueObj.startsWith("[")) {
					sb.append(strValueObj);

				} else {

					sb.append("\"");
					sb.append(escape(strValueObj));
					sb.append("\"");
				}
				sb.append(",");
			}
			// drop the trailing comma, keeping the opening brace when nothing was added
			if (sb.length() > 1) {
				sb.delete(sb.length() - 1, sb.length());
			}
			sb.append("}");
			return sb.toString();
		}
	}

	public static ObjBuilder object() {
		return new ObjBuilder();
	}

	public static ObjBuilder object(String jsonStr) {
		return new ObjBuilder(jsonStr);
	}
}
