/*
 * Wraps a ResponseBody so that reading its source reports received bytes, the delegate's content
 * length and an end flag to a listener. Close, length and type pass straight to the delegate.
 */
package com.baidu.tuan.core.dataservice.http.impl.okhttp;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

@SuppressWarnings("UnusedDeclaration")
public class ProgressResponseBody extends ResponseBody {

	public final ResponseBody delegate;
	public final ProgressListener listener;
	public BufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public void close() {
		delegate.close();
	}

	@Override
	public long contentLength() {
		return delegate.contentLength();
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	public final Source wrapSource(Source source) {
		return new ForwardingSource(source) {
			public long totalBytes = 0;

			@Override
			public long read(Buffer sink, long byteCount) throws IOException {
				long bytesRead = super.read(sink, byteCount);
				// End of stream (-1) adds nothing but sets done. For reads of 8192, 8192 and then
				// -1 on a 16384-byte body, the listener sees (8192, 16384, false), (16384, 16384,
				// false) and (16384, 16384, true).
				totalBytes += bytesRead != -1 ? bytesRead : 0;
				listener.update(totalBytes, delegate.contentLength(), bytesRead == -1);
				return bytesRead;
			}
		};
	}

	@Override
	public BufferedSource source() {
		// The wrapped source is created once and reused, so the running total covers every read
		// through source().
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(wrapSource(delegate.source()));
		}
		return bufferedSource;
	}

	public interface ProgressListener {
		void update(long receivedBytes, long totalBytes, boolean done);
	}
}
