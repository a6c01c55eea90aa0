/*
 * Runs one OkHttp request through an UltraNetBridge and turns the result into an OkHttp Response.
 * execute adds default headers and cookies and builds the request Bundle. A body under 16384 bytes
 * is sent inline with the Bundle; a larger or unknown-length body is streamed through
 * RequestBodySink as it is read. The result arrives on a binder callback, which stores a response
 * or an exception and counts down the latch. awaitResponse must follow execute: it blocks on that
 * latch, then rethrows a stored error or post-processes the response (SpeedAnalysisSource
 * wrapping, cookie saving, gzip decoding). cancel and both sink timers end the wait early by
 * storing an exception and releasing the latch.
 */
package com.baidu.ultranet.engine.cronet;

import android.os.Bundle;
import android.os.RemoteException;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import com.baidu.ultranet.Log;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.baidu.ultranet.bridge.RemoteCallback.RemoteCallbackStub;
import com.baidu.ultranet.bridge.RemoteSource;
import com.baidu.ultranet.bridge.UltraNetBridge;
import com.baidu.ultranet.engine.cronet.bundle.BundleLogger;
import com.baidu.ultranet.engine.cronet.bundle.CronetResponses;
import com.baidu.ultranet.extent.io.SpeedAnalysisSource;
import okhttp3.internal.Util;
import okhttp3.internal.Version;
import okhttp3.internal.http.RealResponseBody;
import com.baidu.ultranet.utils.CancelException;
import com.baidu.ultranet.utils.EngineException;
import com.baidu.ultranet.utils.KeepMethod;
import com.baidu.ultranet.utils.StreamUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okio.AsyncTimeout;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSource;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

public final class CronetRequest {

    /**
     * Buffers the request body written by the caller until the bridge reads it.
     */
    public final class RequestBodySink implements KeepMethod, Sink {
        /**
         * Runs from construction until the first read, so it times how long the bridge takes to
         * start pulling the body. On expiry it stores a SocketTimeoutException, closes the sink
         * and cancels the request.
         */
        public final AsyncTimeout connectTimer;
        public volatile boolean closed;
        public final Buffer buffer;
        /**
         * Set by finish once the whole body is written. It lets a waiting read return a final
         * short chunk instead of waiting for byteCount bytes.
         */
        public volatile boolean finished;
        public volatile boolean firstWrite;
        /**
         * Runs between reads: read exits it on entry and re-enters it after a read that copied all
         * byteCount bytes.
         */
        public final AsyncTimeout writeTimer;

        public RequestBodySink(long connectTimeout, long writeTimeout) {
            buffer = new Buffer();
            connectTimer = new AsyncTimeout() {
                @Override
                public final void timedOut() {
                    // The millisecond figure is timeoutNanos divided by the nanoseconds in one
                    // millisecond; for example, 15000000000 ns gives 15000ms.
                    setException(CronetRequest.this, new SocketTimeoutException(
                            (new StringBuilder()).append(
                                    (new StringBuilder())
                                            .append("cronet engine fail to connect in ")
                                            .append(timeoutNanos()
                                                    / TimeUnit.MILLISECONDS
                                                            .toNanos(1L))
                                            .toString()).append("ms")
                                    .toString()));
                    try {
                        RequestBodySink.this.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closing first wakes any thread blocked in read or write. cancel then
                    // releases the latch, so awaitResponse throws this exception rather than a
                    // CancelException.
                    CronetRequest.this.cancel();
                }
            };

            firstWrite = true;
            writeTimer = new AsyncTimeout() {
                @Override
                public final void timedOut() {
                    setException(CronetRequest.this, new SocketTimeoutException(
                            (new StringBuilder())
                                    .append(
                                            (new StringBuilder())
                                                    .append("cronet engine fail to write in ")
                                                    .append(timeoutNanos()
                                                            / TimeUnit.MILLISECONDS
                                                                    .toNanos(1L))
                                                    .toString()).append("ms")
                                    .toString()));
                    try {
                        RequestBodySink.this.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CronetRequest.this.cancel();
                }
            };

            connectTimer.timeout(connectTimeout, TimeUnit.MILLISECONDS);
            writeTimer.timeout(writeTimeout, TimeUnit.MILLISECONDS);
            // Only the connect timer starts here; read enters the write timer for the first time
            // after a full read.
            connectTimer.enter();
        }

        @Override
        public final void close() throws IOException {
            // close and finish both notify on buffer, so threads waiting in read or write recheck
            // their loop conditions and stop waiting.
            closed = true;
            synchronized (buffer) {
                buffer.notifyAll();
            }
        }

        public final void finish() {
            finished = true;
            synchronized (buffer) {
                buffer.notifyAll();
            }
        }

        @Override
        public final void flush() throws IOException {

        }

        /**
         * Blocks until byteCount bytes are held or the sink is closed or finished, then copies at
         * most byteCount bytes into the caller's array and returns the count. For example, with
         * byteCount 8192 and 10000 bytes held, the wait ends at once. If all 8192 bytes are
         * copied, 1808 remain; that is below 8192, so a blocked writer is woken and the write
         * timer restarts.
         */
        public final int read(byte[] buffer, int byteOffset, int byteCount)
                throws IOException {
            boolean needReenter = false;
            int i = 0;
            try {
                // the first read ends the connect phase, later reads end a write wait
                if (firstWrite) {
                    firstWrite = false;
                    connectTimer.exit();
                } else {
                    writeTimer.exit();
                }
                synchronized (this.buffer) {
                    while ((!closed && !finished)
                            && this.buffer.size() < byteCount) {
                        try {
                            this.buffer.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            continue;
                        }
                    }
                    i = (int) this.buffer.read(buffer, byteOffset, byteCount);
                    if (this.buffer.size() < byteCount) {
                        this.buffer.notifyAll();
                    }
                    // Only a read that copied all byteCount bytes restarts the write timer in
                    // finally; after a shorter read the timer stays stopped.
                    if (i >= byteCount)
                        needReenter = true;

                }
                return i;
            } finally {
                if (needReenter)
                    writeTimer.enter();
            }
        }

        @Override
        public final Timeout timeout() {

            // Returns Timeout.NONE because the sink's deadlines are enforced by the two
            // AsyncTimeouts instead.
            return Timeout.NONE;
        }

        @Override
        public final void write(Buffer source, long byteCount)
                throws IOException {
            synchronized (buffer) {
                // The writer waits while more than 32768 bytes are held and rechecks after each
                // notify. For example, with 40000 bytes held it waits, and with 32768 held it
                // proceeds, so one write can push the total past the limit.
                while ((!closed && !finished)
                        && buffer.size() > REQUEST_BODY_SINK_BUFFER_SIZE) {
                    try {
                        buffer.wait();
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Once a timeout or a failed result has closed the sink and stored an exception,
                // that exception is thrown to abort the body write.
                if (closed && getException(CronetRequest.this) != null) {
                    throw getException(CronetRequest.this);
                }
                buffer.write(source, byteCount);
                // A reader already waiting is woken after every write, so it can check whether
                // enough bytes are held.
                buffer.notifyAll();
            }
        }
    }

    private static final int BUFFER_SIZE = 16384;
    private static final long REQUEST_BODY_SINK_BUFFER_SIZE = 32768L;
    public final OkHttpClient client;
    public final CountDownLatch latch;
    public final Request request;
    /**
     * Cleared by disableRetry. While it is false, execute calls CronetResponses.disableZeroRtt on
     * the request Bundle.
     */
    public boolean retryAllowed;
    /**
     * Set only on the streamed-body path. retryIfPossible and awaitResponse use it to tell that
     * path from the inline one.
     */
    public boolean zeroRttEnabled;
    /**
     * Set when execute itself adds Accept-Encoding: gzip, so awaitResponse knows to decompress the
     * body.
     */
    public boolean gzipRequested;

    /**
     * Written by callback and timer threads before they count down the latch, and read by
     * awaitResponse after latch.await returns.
     */
    public IOException exception;
    public RequestBodySink bodySink;
    public long requestId;
    public Response response;
    public final UltraNetBridge bridge;

    public CronetRequest(OkHttpClient client, Request request,
            UltraNetBridge bridge) {
        retryAllowed = true;
        // Count of one: whichever of the result callback and cancel (also reached from a timer)
        // gets there first ends the wait in awaitResponse.
        latch = new CountDownLatch(1);
        this.client = client;
        this.request = request;
        this.request.n().e();
        this.request.n().j()
                .D(System.currentTimeMillis());
        this.bridge = bridge;
    }

    public final CronetRequest disableRetry() {
        retryAllowed = false;
        return this;
    }

    /**
     * Returns a fresh CronetRequest for the same client, request and bridge when the exception is
     * retryable and the request either is not streamed or has no body; otherwise it returns null.
     * The streamed path runs only for a body of unknown length or of 16384 bytes or more, so
     * hasNoBody is false there and a streamed request gets null.
     */
    public final CronetRequest retryIfPossible(CronetRequestException exception)
            throws IOException {
        boolean hasNoBody = request != null
                && (request.h() == null || request.h().contentLength() == 0L);
        boolean retry = (!zeroRttEnabled || hasNoBody) ? exception.isRetryable() : false;
        return retry ? new CronetRequest(client, request, bridge) : null;
    }

    /**
     * Drains the body into one 16384-byte array and attaches an exact-length copy under "body";
     * for example, a 500-byte body gives a byte[500]. execute calls this only when there is no
     * body or its known length is below 16384. The bridge gets no RemoteSource. The callback keeps
     * the first successful response or stores the error, and it always counts down the latch.
     */
    public final void sendBody(final Bundle request, final Request _request,
            RequestBody body) throws IOException, RemoteException {
        if (body != null) {
            byte[] bytes = new byte[BUFFER_SIZE];
            int dstOffset = 0;
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            while (buffer.size() > 0L) {
                // Reading continues at dstOffset until the Buffer is empty, since one read may
                // copy less than was asked.
                int read = (int) buffer.read(bytes, dstOffset, BUFFER_SIZE
                        - dstOffset);
                dstOffset += read;
            }
            request.putByteArray("body", Arrays.copyOf(bytes, dstOffset));
        }
        bridge.execute(request, null, new RemoteCallbackStub() {
            @Override
            public final void onResult(Bundle bundle, RemoteSource readSource)
                    throws RemoteException {
                if (CronetResponses.isSuccess(bundle)) {
                    if (getResponse(CronetRequest.this) == null) {
                        setResponse(CronetRequest.this,
                                CronetResponses.toResponse(_request, bundle, readSource));
                    }
                } else {
                    setException(CronetRequest.this, CronetResponses.toException(bundle));
                    BundleLogger.log(
                            _request
                                    .n(),
                            bundle);
                    StreamUtils.closeQuietly(bodySink);
                }
                latch.countDown();
            }
        });
    }

    /**
     * A null bridge fails at once with EngineException. Host, Connection, Accept-Encoding and
     * User-Agent are added only when the caller set none. Content-Length is added whenever the
     * body length is known, and a Cookie header is added when client.i() returns cookies for
     * request.r().
     */
    public final void execute() throws IOException, RemoteException {
        if (bridge == null) {
            throw new EngineException("ultranet bridge is null");
        }
        Request tempRequest = request;
        Request.Builder requestBuilder = tempRequest
                .p();
        if (tempRequest.j("Host") == null) {
            requestBuilder.i("Host", Util.l(
                    tempRequest.r(), false));
        }
        if (tempRequest.j("Connection") == null) {
            requestBuilder.i("Connection", "Keep-Alive");
        }
        if (tempRequest.j("Accept-Encoding") == null) {
            gzipRequested = true;
            requestBuilder.i("Accept-Encoding", "gzip");
        }
        List cookieList = client.i().a(
                tempRequest.r());
        if (!cookieList.isEmpty()) {
            // Cookies are joined with "; " as d()=h() pairs; for example, two cookies give "a=1;
            // b=2".
            StringBuilder cookieSb = new StringBuilder();
            int size = cookieList.size();
            for (int j = 0; j < size; j++) {
                if (j > 0) {
                    cookieSb.append("; ");
                }
                Cookie cookie = (Cookie) cookieList.get(j);
                cookieSb.append(cookie.d());
                cookieSb.append('=');
                cookieSb.append(cookie.h());
            }

            requestBuilder.i("Cookie", cookieSb.toString());
        }
        if (tempRequest.j("User-Agent") == null) {
            requestBuilder.i("User-Agent", Version.a());
        }
        RequestBody requestBody = tempRequest.h();
        if (requestBody != null && requestBody.contentLength() > -1L) {
            requestBuilder.i("Content-Length",
                    Long.toString(requestBody.contentLength()));
        }
        Request _request = requestBuilder.h();
        requestBody = this.request.h();
        Bundle bundle = CronetResponses.buildRequestBundle(
                client, _request, !gzipRequested);
        // Kept so that cancel can pass it to bridge.setTimeout.
        requestId = CronetResponses.getRequestId(bundle);
        if (!retryAllowed) {
            CronetResponses.disableZeroRtt(bundle);
        }
        // small bodies of known length go inline with the request, others are streamed
        label0: {
            if (requestBody != null) {
                // A length of -1 or less, or of 16384 and up, jumps past the inline send to the
                // streamed path. For example, a 20000-byte body is streamed and a 500-byte body
                // goes inline.
                boolean contentLengthNotInLimit = requestBody.contentLength() <= -1L
                        || requestBody.contentLength() >= 16384L;
                if (contentLengthNotInLimit) {
                    break label0;
                }
            }
            sendBody(bundle, _request, requestBody);
            return;
        }
        // After this, retryIfPossible treats the request as streamed, and awaitResponse waits
        // client.x() ms instead of client.f() + client.x().
        zeroRttEnabled = true;
        disableRetry();
        if (Log.isLoggable(2)) {
            Log.verbose("cronet_http_engine",
                    "disable 0-rtt since content length unknown or exceeds 16384");
        }
        CronetResponses.disableZeroRtt(bundle);
        // client.f() and client.B() become the connect and write limits in milliseconds. The
        // connect timer starts in the constructor, before the bridge is asked to execute.
        bodySink = new RequestBodySink(
                client.f(),
                client.B());
        BridgeCallback callback = new BridgeCallback(this);
        // The request is started before any body bytes are written, because write blocks once more
        // than 32768 bytes are held and only read drains them.
        bridge.execute(bundle, callback, new ResponseCallback(this, _request));
        BufferedSink sink = Okio.buffer(bodySink);
        requestBody.writeTo(sink);
        // emit pushes the bytes still held in the Okio buffer into bodySink. finish then lets a
        // waiting read return the last partial chunk instead of waiting for a full one.
        sink.emit();
        bodySink.finish();
    }

    /**
     * Sends requestId through bridge.setTimeout and only prints any failure. It then closes the
     * sink to wake blocked reads and writes and stores a CancelException only if no error exists
     * yet, so a timeout reason survives. Last, it counts down the latch.
     */
    public final void cancel() {
        try {
            bridge.setTimeout(requestId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        StreamUtils.closeQuietly(bodySink);
        if (exception == null) {
            exception = new CancelException("Canceled");
        }
        latch.countDown();
    }

    /**
     * Rethrows an exception stored before the wait, then waits on the latch. Afterwards a missing
     * result becomes a SocketTimeoutException, a stored error is thrown, and a null response
     * becomes an EngineException.
     */
    public final void awaitResponse() throws IOException {
        Response tempResponse;
        if (exception != null) {
            throw exception;
        }
        try {
            // The streamed path waits client.x() ms. The inline path has yet to connect, so it waits
            // client.f() + client.x() ms, e.g. 10000 + 10000 gives 20000. A timeout of 0 means no
            // limit, so the wait is then unbounded.
            if (zeroRttEnabled) {
                if (client.x() == 0) {
                    latch.await();
                } else {
                    latch
                            .await((long) client.x(),
                                    TimeUnit.MILLISECONDS);
                }
                // The boolean from await is ignored; a result and error both still absent after
                // the wait is what signals the timeout.
                if (response == null && exception == null) {
                    setException(this, new SocketTimeoutException(
                            (new StringBuilder())
                                    .append("cronet engine fail to read in ")
                                    .append(client.x())
                                    .append("ms")
                                    .toString()));
                }
            } else {
                if (client.f() == 0 || client.x() == 0) {
                    latch.await();
                } else {
                    latch
                            .await(
                                    (long) client.f() + client.x(),
                                    TimeUnit.MILLISECONDS);
                }
                if (response == null && exception == null) {
                    setException(this, new SocketTimeoutException(
                            (new StringBuilder())
                                    .append("cronet engine fail to connect and read in ")
                                    .append((long) client.f() + client.x()).append(
                                            "ms").toString()));
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interrupt cancels the request, which stores a CancelException unless an error is
            // already present; that exception is thrown below.
            cancel();
        }
        if (getException(this) != null) {
            throw getException(this);
        }
        tempResponse = response;
        if (tempResponse == null) {
            throw new EngineException("engine fail");
        }
        if (tempResponse.k() != null) {
            // The body source is wrapped in a SpeedAnalysisSource, and the response is rebuilt
            // around it with the same headers.
            SpeedAnalysisSource speedAnalysisSpeedAnalysisSource = new SpeedAnalysisSource(
                    tempResponse.k().source());
            tempResponse = tempResponse
                    .t()
                    .m(
                            new RealResponseBody(tempResponse
                                    .q(), Okio
                                    .buffer(speedAnalysisSpeedAnalysisSource)))
                    .n();
        }
        response = tempResponse;
        Headers headers = tempResponse.q();
        // Nothing is saved when client.i() is CookieJar.a. Otherwise Cookie.g parses cookies from
        // the response headers, and they go to client.i().b for request.r() only when there is at
        // least one.
        if (client.i() != CookieJar.a) {
            List<Cookie> cookies = Cookie
                    .g(request.r(), headers);
            if (!cookies.isEmpty()) {
                client.i().b(
                        request.r(), cookies);
            }
        }
        tempResponse = response;
        // Only bodies this code asked to have gzipped are decoded; if the caller set
        // Accept-Encoding, the compressed body is returned as is. The new body reads through a
        // GzipSource and takes headers rebuilt with g("Content-Length").
        if (gzipRequested
                && "gzip".equalsIgnoreCase(tempResponse.o("Content-Encoding"))
                && tempResponse.k() != null) {
            GzipSource gzipSource = new GzipSource(tempResponse.k().source());
            Headers strippedHeaders = tempResponse.q().e()
                    .g("Content-Length").f();
            tempResponse = tempResponse
                    .t()
                    .s(strippedHeaders)
                    .m(
                            new RealResponseBody(strippedHeaders,
                                    Okio.buffer(gzipSource))).n();
        }
        response = tempResponse;
    }

    /**
     * Throws IllegalStateException when no response has been stored yet.
     */
    public final Response requireResponse() {
        Response tempResponse = response;
        if (tempResponse == null) {
            throw new IllegalStateException();
        }
        return tempResponse;
    }

    /**
     * These static accessors let ResponseCallback and the sink's timers reach the request's
     * fields. setResponse and setException return the value they store.
     */
    public static Response setResponse(CronetRequest cronetRequest, Response response) {
        cronetRequest.response = response;
        return response;
    }
    
    public static IOException setException(CronetRequest cronetRequest, IOException ioException){
    	cronetRequest.exception = ioException;
    	return ioException;
    }
    
    public static RequestBodySink getBodySink(CronetRequest cronetRequest){
    	return cronetRequest.bodySink;
    }
    
    public static CountDownLatch getLatch(CronetRequest cronetRequest){
    	return cronetRequest.latch;
    }

    public static Response getResponse(CronetRequest cronetRequest) {
    	return cronetRequest.response;
    }
    
    public static IOException getException(CronetRequest cronetRequest){
    	return cronetRequest.exception;
    }
}
