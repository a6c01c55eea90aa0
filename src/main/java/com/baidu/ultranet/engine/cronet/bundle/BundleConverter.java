/*
 * Passes an HTTP exchange between components as Android Bundles. requestToBundle packs an OkHttp
 * request and the client timeouts under string keys, and buildUrlRequest later reads those keys
 * back to build a Cronet UrlRequest. Results return the same way: exceptionToBundle turns a
 * failure into a bundle and bundleToException rebuilds it, while bundleToResponse turns a success
 * into an OkHttp Response whose body streams from a RemoteSource. Both sides must agree on the key
 * names and the numeric ex_type codes.
 */
package com.baidu.ultranet.engine.cronet.bundle;

import android.os.Bundle;
import android.text.TextUtils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.baidu.ultranet.b.RemoteSource;
import com.baidu.ultranet.engine.cronet.CronetHolder;
import com.baidu.ultranet.engine.cronet.CronetRequestException;
import com.baidu.ultranet.engine.cronet.NonEngineException;
import com.baidu.ultranet.engine.cronet.upload.UploadDataFactory;
import com.baidu.ultranet.extent.log.Journal;
import okhttp3.internal.http.HttpMethod;
import com.baidu.ultranet.internal.http.OkHeaders;
import com.baidu.ultranet.utils.EngineException;
import com.baidu.ultranet.utils.EngineInitializingException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import okio.BufferedSource;
import okio.Okio;

import org.chromium.net.CronetEngine;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlRequestException;

public class BundleConverter {
    /**
     * Shared by all callers; getAndIncrement gives each packed request its own increasing id,
     * starting at 0.
     */
    public static final AtomicLong nextId = new AtomicLong(0);

    /**
     * The "headers" entry is the array from Headers.a, which buildUrlRequest later passes to
     * RequestHeaders.applyHeaders as name/value pairs; no request body is stored here.
     */
    public static Bundle requestToBundle(OkHttpClient client, Request request, boolean enableGzip) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", nextId.getAndIncrement());
        bundle.putString("url", request.r().toString());
        bundle.putString("method", request.o());
        bundle.putInt("priority", request.q());
        bundle.putBoolean("auto_gzip", enableGzip);
        bundle.putStringArray("headers", Headers.a(request.k()));
        bundle.putInt("connect_timeout", client.f());
        bundle.putInt("read_timeout", client.x());
        bundle.putInt("write_timeout", client.B());
        return bundle;
    }

    public static long getId(Bundle bundle) {
        return bundle.getLong("id");
    }

    public static String getUrl(Bundle bundle) {
        return bundle.getString("url");
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle with no "result" entry also counts as
     * success; exceptionToBundle always writes -1.
     */
    public static boolean isSuccess(Bundle bundle) {
        return bundle.getInt("result") == 0;
    }

    /**
     * Reverses exceptionToBundle: the ex_type code picks the exception class, and a missing code
     * reads as -1 and falls to the default. Only the default branch replaces a null message, using
     * "unknown error".
     */
    public static IOException bundleToException(Bundle bundle) {
        int exType = bundle.getInt("ex_type", -1);
        String exMsg = bundle.getString("ex_msg");
        IOException io;
        switch (exType) {
            case -6:
                io = new EngineException(exMsg);
                break;
            case -5:
                io = new EngineInitializingException(exMsg);
                break;
            case -4:
                io = new NonEngineException(exMsg);
                break;
            case -3:
                io = new SocketTimeoutException(exMsg);
                break;
            case -2:
                // Only the Cronet request case carries the two extra integers, which
                // exceptionToBundle copies from the UrlRequestException.
                int exCode = bundle.getInt("ex_code");
                int exExtra = bundle.getInt("ex_extra");
                io = new CronetRequestException(exMsg, exCode, exExtra);
                break;
            default:
                if (exMsg == null) exMsg = "unknown error";
                io = new IOException(exMsg);
                break;
        }

        return io;
    }

    /**
     * Marks the bundle as failed with result -1. The instanceof checks run in order, so an
     * exception that matches several branches gets the code of the first match; anything unmatched
     * gets -1, which bundleToException rebuilds as a plain IOException.
     */
    public static Bundle exceptionToBundle(Exception e) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", -1);
        if (e instanceof EngineInitializingException) {
            bundle.putInt("ex_type", -5);
        } else if (e instanceof EngineException) {
            bundle.putInt("ex_type", -6);
        } else if (e instanceof SocketTimeoutException) {
            bundle.putInt("ex_type", -3);
        } else if (e instanceof NonEngineException) {
            bundle.putInt("ex_type", -4);
        } else if (e instanceof UrlRequestException) {
            bundle.putInt("ex_type", -2);
            UrlRequestException ue = (UrlRequestException) e;
            bundle.putInt("ex_code", ue.getErrorCode());
            bundle.putInt("ex_extra", ue.getCronetInternalErrorCode());
        } else {
            bundle.putInt("ex_type", -1);
        }
        bundle.putString("ex_msg", e.getMessage());
        return bundle;
    }

    /**
     * Builds the response from the bundle's code, message, headers and protocol, with a body that
     * pulls bytes from source only when read; nothing is read here.
     */
    public static Response bundleToResponse(Request request, Bundle bundle, RemoteSource source) {
        int code = bundle.getInt("code");
        String message = bundle.getString("message");
        Headers headers = Headers.f(bundle.getStringArray("headers"));
        String protocolStr = bundle.getString("protocol");

        // First-byte and receive-start both get the same wall-clock time, taken when the bundle is
        // converted.
        long timestamp = System.currentTimeMillis();
        Journal journal = request.n();
        journal.getTimeline().setFirstByte(timestamp);
        journal.getTimeline().setRecvStart(timestamp);
        BundleResponseBody body = new BundleResponseBody(headers, source, journal);

        Response.Builder builder = new Response.Builder().x(request).p(code);
        Protocol protocol;
        // Matching is by substring, and spdy is tested first: "h2" gives HTTP_2, a string
        // containing both "spdy" and "h2" gives SPDY_3, and a null, empty or unrecognised string
        // falls back to HTTP_1_1.
        if (!TextUtils.isEmpty(protocolStr)) {
            if (protocolStr.contains("spdy")) {
                protocol = Protocol.SPDY_3;
            } else if (protocolStr.contains("h2")) {
                protocol = Protocol.HTTP_2;
            } else {
                protocol = Protocol.HTTP_1_1;
            }
        } else {
            protocol = Protocol.HTTP_1_1;
        }

        builder.w(protocol).t(message).s(headers).m(body);
        return builder.n();
    }

    /**
     * buildUrlRequest treats a missing flag as true, so the builder calls zeroRttFallback only for
     * a bundle passed through here; a null bundle is ignored.
     */
    public static void disableZeroRtt(Bundle bundle) {
        if (bundle != null) {
            bundle.putBoolean("enable_0rtt", false);
        }
    }

    /**
     * Reads back what requestToBundle stored and sets up a Cronet request on the given callback
     * and executor. A missing priority defaults to 2, and a missing auto_gzip defaults to false,
     * which turns off Cronet's automatic ungzip.
     */
    public static UrlRequest buildUrlRequest(CronetHolder holder, Bundle bundle,
                                      RemoteSource source, UrlRequest.Callback callback,
                                      Executor executor, CronetEngine engine) {
        String url = bundle.getString("url");
        String method = bundle.getString("method");
        String[] headers = bundle.getStringArray("headers");
        int priority = bundle.getInt("priority", 2);
        byte[] body = bundle.getByteArray("body");

        UrlRequest.Builder builder = new UrlRequest.Builder(url, callback, executor, engine);
        builder.setHttpMethod(method);
        if (!bundle.getBoolean("auto_gzip", false)) {
            builder.disableResponseAutoUngzip();
        }
        if (!bundle.getBoolean("enable_0rtt", true)) {
            builder.zeroRttFallback();
        }
        builder.setPriority(priority);

        // An upload is attached only when HttpMethod.b accepts the method and there is something
        // to send, either the remote source or an inline "body" byte array. The same flag tells
        // applyHeaders whether to parse Content-Length, and the length it returns (or -1) goes to
        // the upload provider.
        boolean hasBody = HttpMethod.b(method) && (source != null || body != null);
        int length = RequestHeaders.applyHeaders(builder, headers, hasBody);
        if (hasBody) {
            UploadDataProvider provider = UploadDataFactory.create(body, length, source, holder.getUploadConfig());
            builder.setUploadDataProvider(provider, executor);
        }

        return builder.build();
    }

    /**
     * A response body backed by a RemoteSource; the headers supply its length and type, and the
     * journal receives the peer's details when a read comes up short.
     */
    public static final class BundleResponseBody extends ResponseBody {
        public Headers headers;
        public RemoteSource remoteSource;
        public BufferedSource source;
        public Journal journal;

        public BundleResponseBody(Headers headers, RemoteSource remoteSource, Journal journal) {
            this.headers = headers;
            this.remoteSource = remoteSource;
            this.journal = journal;
        }

        @Override
        public final void close() {
            super.close();
            source = null;
            remoteSource = null;
        }

        @Override
        public final long contentLength() {
            return OkHeaders.b(headers);
        }

        @Override
        public final MediaType contentType() {
            String contentType = headers.b("Content-Type");
            // Returns null when the response has no Content-Type header.
            return contentType != null ? MediaType.c(contentType) : null;
        }

        @Override
        public final BufferedSource source() {
            // The remote source is wrapped once and then cleared, so every later call returns the
            // same buffered stream until close.
            if (source == null) {
                source = Okio.buffer(okio.a_2.a(remoteSource, new RemoteSourceReader.ReadCallback() {
                    @Override
                    public void onRead(Bundle result, int request, int read) {
                        // A read shorter than requested triggers copying the peer's result bundle
                        // into the journal; for example, -1 at end of stream for a request of 8192
                        // bytes, or a partial chunk.
                        if (read < request) {
                            BundleJournal.applyBundle(journal, result);
                        }
                    }
                }));
                remoteSource = null;
            }
            return source;
        }
    }
}
