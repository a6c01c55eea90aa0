package stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the server stand-in (see StubServer): the foundation's own call, the tracking pixel
 * (TrackingApi: GET getBaseUrl() + "/slog/a.gif?act=...&page=..."), read as a gateway answer.
 * Each hit is stored in the list "tracking" with its query values.
 */
public class TrackingPaths implements Paths {
    @Override
    public void register(StubServer server) {
        server.gateway("/slog/a.gif", call -> {
            JsonObject event = new JsonObject();
            for (String name : new String[]{"act", "page", "elem", "tpath", "target-value", "rsv", "bci"}) {
                String value = call.param(name);
                if (value != null) {
                    event.addProperty(name, value);
                }
            }
            server.store().list("tracking").add(event);
            return null;
        });
    }
}
