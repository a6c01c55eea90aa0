/*
 * Builds a UTF-8 application/x-www-form-urlencoded body for FormInputStream from a pair list, from
 * a map, or from alternating name and value strings. The map and string forms are first turned
 * into a pair list.
 */
package com.baidu.tuan.core.dataservice.mapi;

import com.baidu.tuan.core.dataservice.http.FormInputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP POST: application/x-www-form-urlencoded
 * 
 * html表单数据
 */
public class MApiFormInputStream extends FormInputStream {

	public static final String UTF_8 = "UTF-8";
	public static final String DEFAULT_CHARSET = MApiFormInputStream.UTF_8;

	/**
	 * Transforms a Map of String pairs into a List of BasicNameValuePairs
	 */
	public static List<NameValuePair> toNameValuePairs(
			final Map<String, ?> parameters) {
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		for (final Entry<String, ?> entry : parameters.entrySet()) {
			final String bn = entry.getKey();
			// String.valueOf turns a null value into the text "null" rather than an empty field;
			// for example {page=2, q=null} gives page="2" and q="null", in the map's iteration
			// order.
			final String value = String.valueOf(entry.getValue());
			final BasicNameValuePair basicNameValuePair = new BasicNameValuePair(
					bn, value);
			nvps.add(basicNameValuePair);
		}

		return nvps;
	}

	public MApiFormInputStream(final List<NameValuePair> nameValuePairs) {
		super(nameValuePairs, MApiFormInputStream.DEFAULT_CHARSET);
	}

	public MApiFormInputStream(final Map<String, ?> parameters) {
		super(MApiFormInputStream.toNameValuePairs(parameters),
				MApiFormInputStream.DEFAULT_CHARSET);
	}

	public MApiFormInputStream(final String... parameters) {
		super(FormInputStream.buildPairs(parameters),
				MApiFormInputStream.DEFAULT_CHARSET);
	}

}
