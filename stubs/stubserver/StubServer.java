package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own server, which can't be had: one small HTTP server on loopback that
 * takes its first data from a JSON file given at its start, keeps the data in memory (see
 * {@link Store}) and computes each answer from the request and that data.
 *
 * Each area of the app has its paths in its own class, which implements {@link Paths}; the server
 * registers them all at its start (see registerPaths). A path is registered as the
 * app's request classes name it ("/aff/getShopInfo"); a request whose path ends in a registered
 * path on a segment boundary (e.g. "/crm/web/b2b/aff/getShopInfo") reaches the same handler, so
 * one server answers every host getter of BridgeGatewayApi.
 *
 * Java API for the tests and the launcher: {@link #start(File)}, {@link #baseUrl()},
 * {@link #stop()}. Alone: {@code java -cp <classes> stubserver.StubServer data.json}.
 */
public class StubServer {

    /** Answers one request; returns the value put into the envelope (or writes itself, see raw). */
    public interface Handler {
        Object handle(Call call) throws ApiError, IOException;
    }

    private static StubServer current;
    /** The port of the first server started in this JVM; later starts take it again. */
    private static int lastPort;

    private final Map<String, Handler> gatewayPaths = new ConcurrentHashMap<>();
    private final Map<String, Handler> accountPaths = new ConcurrentHashMap<>();
    private final Map<String, Handler> rawPaths = new ConcurrentHashMap<>();
    private final Store store;
    private HttpServer http;

    private StubServer(Store store) {
        this.store = store;
    }

    /**
     * Starts a server on loopback with the data of the given JSON file. The first start in a JVM
     * takes an ephemeral port; later starts take that port again, so URLs that the app built
     * once (its request classes register their URLs in static blocks) stay valid.
     */
    public static synchronized StubServer start(File dataFile) throws IOException {
        if (current != null) {
            current.stop();
        }
        StubServer server = new StubServer(Store.load(dataFile));
        server.registerPaths();
        server.listen();
        current = server;
        return server;
    }

    public static synchronized StubServer current() {
        return current;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (current == this) {
            current = null;
        }
    }

    /** "http://127.0.0.1:<port>", with no slash at the end. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** A path answered in the gateway envelope {status, msg, data}. */
    public void gateway(String path, Handler handler) {
        gatewayPaths.put(path, handler);
    }

    /** A path of the account library's services, answered in {retcode, retmsg, result}. */
    public void account(String path, Handler handler) {
        accountPaths.put(path, handler);
    }

    /** A path whose handler writes its own answer through {@link Call#reply}. */
    public void raw(String path, Handler handler) {
        rawPaths.put(path, handler);
    }

    private void registerPaths() {
        for (Paths paths : new Paths[]{new TrackingPaths(), new ShellPaths(), new AccountPaths(),
                new HomePaths(), new GoodsPaths(), new ShopPaths(), new ChatPaths(),
                new MessageCentrePaths(), new ContactPaths(), new OrderPaths(), new MinePaths(),
                new PushPaths(), new HybridPaths(), new LivePaths()}) {
            paths.register(this);
        }
    }

    private void listen() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, lastPort), 0);
        } catch (IOException e) {
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        }
        http.createContext("/", this::serve);
        http.start();
        if (lastPort == 0) {
            lastPort = http.getAddress().getPort();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange, store);
            String path = call.path();
            Handler handler;
            if ((handler = find(rawPaths, path)) != null) {
                answerRaw(call, handler);
            } else if ((handler = find(accountPaths, path)) != null) {
                answerAccount(call, handler);
            } else if ((handler = find(gatewayPaths, path)) != null) {
                answerGateway(call, handler);
            } else {
                call.reply(404, "text/plain", ("no path " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private void answerRaw(Call call, Handler handler) throws IOException {
        try {
            synchronized (store) {
                handler.handle(call);
            }
        } catch (ApiError e) {
            call.reply(e.code >= 400 && e.code < 600 ? e.code : 400, "text/plain;charset=utf-8",
                    e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerGateway(Call call, Handler handler) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Object data;
            synchronized (store) {
                data = handler.handle(call);
            }
            envelope.addProperty("status", 0);
            envelope.addProperty("msg", "");
            envelope.add("data", Store.toJson(data));
        } catch (ApiError e) {
            envelope.addProperty("status", e.code);
            envelope.addProperty("msg", e.getMessage());
        }
        call.replyJson(envelope);
    }

    private void answerAccount(Call call, Handler handler) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Object result;
            synchronized (store) {
                result = handler.handle(call);
            }
            envelope.addProperty("retcode", 0);
            envelope.addProperty("retmsg", "");
            envelope.add("result", Store.toJson(result));
        } catch (ApiError e) {
            envelope.addProperty("retcode", e.code);
            envelope.addProperty("retmsg", e.getMessage());
        }
        call.replyJson(envelope);
    }

    /**
     * Exact path first, then the longest registered path the request path ends with (registered
     * paths begin with "/", so the match falls on a segment boundary).
     */
    private static Handler find(Map<String, Handler> paths, String path) {
        Handler exact = paths.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : paths.keySet()) {
            if (key.length() > 1 && path.endsWith(key)
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : paths.get(best);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(new File(args.length > 0 ? args[0] : "src/test/resources/stubserver/data.json"));
        System.out.println("stub server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
