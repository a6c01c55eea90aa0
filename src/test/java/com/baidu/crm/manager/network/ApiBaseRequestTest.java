/*
 * Starts a loopback HTTP server for each test, gives every path a fixed reply, and sends requests
 * to it through ApiBaseRequest subclasses. ResourcesManager and HttpManager are initialized before
 * the server exists, because every request goes through them. Each Call writes its outcome to its
 * own log as "ok:name" or "error:code:message". run executes the request, then pumps the main
 * looper so that callbacks posted from the network side get delivered.
 */
package com.baidu.crm.manager.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.common.gateway.api.BaseRequester;
import com.baidu.common.gateway.api.UniApiResultGateway;
import com.baidu.commonkit.httprequester.pub.HttpManager;
import com.baidu.commonkit.httprequester.pub.HttpRequester;
import com.baidu.crm.utils.app.ResourcesManager;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The rules every gateway call rests on: the reply envelope is sorted into success, server
 * error and transport failure; error texts follow the threshold rule; error actions run and can
 * stop the failure report. Sent over loopback through the real request queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiBaseRequestTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        ResourcesManager.init(RuntimeEnvironment.getApplication(), false);
        HttpManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port. The real port is read only after start, to
        // build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A status of 0 with data is a success. A nonzero status in an HTTP 200 reply is a server
        // error. The 503 reply on /broken is a transport failure.
        reply("/ok", 200, "{\"status\":0,\"msg\":\"\",\"data\":{\"name\":\"shop\"}}");
        reply("/low", 200, "{\"status\":500,\"msg\":\"db down\"}");
        reply("/high", 200, "{\"status\":1001,\"msg\":\"name taken\"}");
        reply("/logout", 200, "{\"status\":401,\"msg\":\"expired\"}");
        reply("/broken", 503, "busy");
        server.createContext("/login", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "BDUSS=abc; Path=/");
            byte[] bytes = "{\"status\":0,\"data\":{\"name\":\"in\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The reply echoes the request's Cookie header as the name. String.valueOf turns a missing
        // header into the text "null", so the assertion can still show what was sent.
        server.createContext("/whoami", exchange -> {
            String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] bytes = ("{\"status\":0,\"data\":{\"name\":\"" + cookie + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so each test starts with a new server.
        server.stop(0);
    }

    private void reply(String path, int code, String body) {
        server.createContext(path, exchange -> {
            // The content length is the UTF-8 byte count rather than the character count, so
            // bodies with non-ASCII text are sent whole.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static class Call extends ApiBaseRequest {
        final StringBuilder log = new StringBuilder();
        boolean done;

        Call(String url) {
            super(url);
            setMethod(HttpRequester.Method.POST);
            // Parsing into UniApiResultGateway with a map as its data lets onSuccess read the
            // "name" field from any of the replies.
            setResponseType(new TypeToken<UniApiResultGateway<Map<String, String>>>() {
            }.getType());
            setRequestCallback(new BaseRequester.RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    log.append("ok:").append(((UniApiResultGateway<Map<String, String>>) data).getData().get("name"));
                    done = true;
                }

                @Override
                public boolean onError(int code, String message) {
                    log.append("error:").append(code).append(':').append(message);
                    done = true;
                    return true;
                }
            });
        }

        @Override
        public Object buildRequestData() {
            return null;
        }

        Call run() throws InterruptedException {
            return run(() -> done);
        }

        /**
         * The loop waits at most 500 rounds of 10 ms, about five seconds, and idles the main
         * looper each round so that results can arrive. The idle after the loop delivers anything
         * posted after the finish condition turned true. On timeout, the method returns anyway,
         * and the test's log assertion fails.
         */
        Call run(java.util.function.BooleanSupplier finished) throws InterruptedException {
            execute();
            for (int i = 0; i < 500 && !finished.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }

    @Test
    public void successHandsTheParsedEnvelopeToTheCaller() throws Exception {
        assertEquals("ok:shop", new Call(base + "/ok").run().log.toString());
    }

    @Test
    public void aCookieTheServerSetsIsSentWithTheNextCall() throws Exception {
        assertEquals("ok:in", new Call(base + "/login").run().log.toString());
        // Only the /login reply sets the cookie, so seeing it echoed here shows that it was
        // carried into the next request.
        assertEquals("ok:BDUSS=abc", new Call(base + "/whoami").run().log.toString());
    }

    @Test
    public void serverErrorsBelowTheThresholdShowAGenericTextAboveItTheServerText() throws Exception {
        Call low = new Call(base + "/low");
        // With the threshold at 1000, status 500 falls below it and is reported with the fixed
        // text, while 1001 is above it and keeps the server's message.
        low.errorCodeThreshold = 1000;
        assertEquals("error:500:服务异常", low.run().log.toString());

        Call high = new Call(base + "/high");
        high.errorCodeThreshold = 1000;
        assertEquals("error:1001:name taken", high.run().log.toString());
    }

    @Test
    public void anInterceptingActionHandlesTheCodeAndNoFailureIsReported() throws Exception {
        final StringBuilder handled = new StringBuilder();
        Call call = new Call(base + "/logout");
        call.registerErrorAction(401, new BaseNetErrorAction() {
            @Override
            public String getCustomMessage() {
                return null;
            }

            @Override
            public boolean isIntercepted() {
                return true;
            }

            @Override
            public void doAction(int statusCode, String errorMsg, ApiBaseRequest requester) {
                handled.append(statusCode);
            }
        });
        // This call waits on the action rather than on done, because the intercepted 401 never
        // reaches onError. The log therefore stays empty.
        call.run(() -> handled.length() > 0);
        assertEquals("401", handled.toString());
        assertEquals("", call.log.toString());
    }

    @Test
    public void anHttpFailureIsReportedWithItsStatusAndNoToastWhenToastsAreOff() throws Exception {
        Call call = new Call(base + "/broken");
        call.disableToast();
        // HTTP 503 is reported with its own status and a fixed text, and with toasts disabled,
        // ShadowToast records no toast with that text.
        assertEquals("error:503:请求服务器失败!", call.run().log.toString());
        assertFalse(ShadowToast.showedToast("请求服务器失败!"));
    }
}
