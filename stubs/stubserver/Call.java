package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): one request as the handlers read it. The app
 * sends its values as a query string (GetParams, Retrofit @Query), a form body (gateway URLs,
 * @FieldMap), a JSON body (the other AppRequest URLs, Retrofit @Body) or a multipart body
 * (uploads: {@link #file}); {@link #param} looks in all of them, and in a JSON body also one level down (request classes that wrap their fields in
 * an object such as reqParam).
 */
public class Call {
    private final HttpExchange exchange;
    private final Store store;
    private final Map<String, String> query;
    private final Map<String, String> form = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();
    private final byte[] body;
    private final Map<String, Upload> files = new LinkedHashMap<>();

    /** A file part of a multipart body (the app's uploads). */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.query = decode(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            readParts(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (text.startsWith("{")) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) {
                json = parsed.getAsJsonObject();
            }
        } else if (type.contains("form-urlencoded") || text.contains("=")) {
            form.putAll(decode(text));
            // a form field holds a nested object or list as JSON text: kept as JSON too
            for (Map.Entry<String, String> field : form.entrySet()) {
                String value = field.getValue().trim();
                if (value.startsWith("{") || value.startsWith("[")) {
                    try {
                        json.add(field.getKey(), JsonParser.parseString(value));
                    } catch (RuntimeException notJson) {
                        // plain text that begins with a bracket
                    }
                }
            }
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** This server's address as the app called it, e.g. "http://127.0.0.1:40123". */
    public String baseUrl() {
        return "http://" + header("Host");
    }

    /** A path of this server ("/...") as its full URL; anything else as it is. */
    public String fullUrl(String path) {
        return path != null && path.startsWith("/") ? baseUrl() + path : path;
    }

    /** The object (if any) with its member, a path of this server, as its full URL. */
    public JsonObject fullUrl(JsonObject object, String member) {
        if (object != null && object.has(member)) {
            object.addProperty(member, fullUrl(Store.text(object, member)));
        }
        return object;
    }

    /** A page to open ({type, path}, OpenPathModel): a web page's ("h5") path as its full URL. */
    public JsonObject fullPage(JsonObject page) {
        return "h5".equals(Store.text(page, "type")) ? fullUrl(page, "path") : page;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    /** The file sent under this field name in a multipart body; null if none. */
    public Upload file(String name) {
        return files.get(name);
    }

    public JsonObject json() {
        return json;
    }

    /** A value from the query, the form body or the JSON body (top level, then one level down). */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        JsonElement value = jsonParam(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The value as JSON, for lists and objects sent in a JSON body or as JSON text in a form field. */
    public JsonElement jsonParam(String name) {
        if (json.has(name)) {
            return json.get(name);
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().has(name)) {
                return entry.getValue().getAsJsonObject().get(name);
            }
        }
        return null;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A value the request must carry; its absence is answered as a bad parameter. */
    public String required(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数 " + name);
        }
        return value;
    }

    /**
     * The signed-in account: the acc_token of the User-Info header the app sends
     * (ApiHelperGateway), else a "token" value, looked up in the stored sessions.
     * No valid token is answered with {@link ApiError#NOT_SIGNED_IN}.
     */
    public JsonObject user() throws ApiError {
        String token = null;
        String info = header("User-Info");
        if (info != null) {
            for (String part : info.split(";")) {
                String[] pair = part.split("=", 2);
                if (pair.length == 2 && pair[0].trim().equals("acc_token")) {
                    token = pair[1].trim();
                }
            }
        }
        if (token == null || token.isEmpty() || "null".equals(token)) {
            token = param("token");
        }
        JsonObject account = store.accountByToken(token);
        if (account == null) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "登录已失效，请重新登录");
        }
        return account;
    }

    public void replyJson(JsonElement element) throws IOException {
        reply(200, "application/json;charset=utf-8", element.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sets a header of the answer; called before {@link #reply}. */
    public void replyHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    public void reply(int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Text parts go to the form values, file parts (those with a filename) to files. */
    private void readParts(String boundary) {
        // ISO-8859-1 keeps one char per byte, so part offsets are byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String contentType = head.matches("(?s).*Content-Type:.*")
                        ? head.replaceAll("(?s).*Content-Type:\\s*([^\\r\\n]+).*", "$1") : null;
                files.put(name, new Upload(fileName, contentType, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                values.put(key, value);
            }
        }
        return values;
    }
}
