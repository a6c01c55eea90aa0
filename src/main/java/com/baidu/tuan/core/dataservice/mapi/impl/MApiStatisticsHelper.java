/*
 * Turns network and parse failures into short error codes and reads the server's time header, both
 * for request statistics.
 */
package com.baidu.tuan.core.dataservice.mapi.impl;

import com.baidu.tuan.core.dataservice.http.HttpResponse;
import com.google.gson.JsonSyntaxException;

import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.NameValuePair;

public class MApiStatisticsHelper {
	public static String parseException(Object err) {
		// Checks run in this order, so the first matching type wins. A non-Exception Throwable
		// gives null, and an unmatched Exception gives "unknown"; SocketTimeoutException is an
		// InterruptedIOException, so it maps to "timeout".
		if (err == null || !(err instanceof Exception))
			return null;
		if (err instanceof UnknownHostException)
			return "dnserr";
		if (err instanceof MalformedURLException)
			return "badurl";
		if (err instanceof SSLException)
			return "sslerr";
		if (err instanceof SocketException)
			return "connecterr";
		if (err instanceof InterruptedIOException) {
			return "timeout";
		}
		if (err instanceof JsonSyntaxException) {
			return "malformed";
		}
		return "unknown";
	}

	public static long parseServerTime(HttpResponse resp) {
		if (resp == null) {
			return -1;
		}
		List<NameValuePair> headers = resp.headers();
		if (headers == null || headers.isEmpty()) {
			return -1;
		}
		for (NameValuePair nameVal : headers) {
			// The first header named ServerTime, ignoring case, is used; a value that is not a
			// number gives -1, the same as a missing header.
			if ("ServerTime".equalsIgnoreCase(nameVal.getName())) {
				try {
					return Long.valueOf(nameVal.getValue());
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}

			}
		}

		return -1;

	}
}
