package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Part of the server stand-in (see StubServer): the live shows' paths (LiveRequest). Data:
 * "liveStreams" (records roomId, title, description, cover, coverVertical, releaseTime, endTime
 * as yyyy-MM-dd HH:mm:ss, status 1 upcoming / 2 live / 3 replay, subscribedNum, streamerName,
 * streamerHeadPic, streamerSign, cmd); bookings are kept in "liveBookings" (roomId, accId).
 */
public class LivePaths implements Paths {
    @Override
    public void register(StubServer server) {
        Store store = server.store();
        server.gateway("/appapi/livestream/list", call -> {
            List<JsonObject> lives = store.where("liveStreams", item -> true);
            int pageNo = call.intParam("pageNo", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("total", lives.size());
            answer.addProperty("curPage", pageNo);
            answer.add("liveStreamList", Store.page(lives, pageNo, call.intParam("pageSize", 10)));
            return answer;
        });
        server.gateway("/appapi/livestream/detail", call -> {
            JsonObject live = room(store, call.required("roomId"));
            String accId = Store.text(call.user(), "accId");
            JsonObject answer = live.deepCopy();
            int booked = store.where("liveBookings", item -> live.get("roomId").getAsString().equals(Store.text(item, "roomId"))).size();
            answer.addProperty("subscribedNum", (live.has("subscribedNum") ? live.get("subscribedNum").getAsInt() : 0) + booked);
            answer.addProperty("subscribeStatus", booking(store, Store.text(live, "roomId"), accId) != null ? 1 : 0);
            answer.addProperty("distanceFromStart", String.valueOf(secondsUntil(Store.text(live, "releaseTime"))));
            return answer;
        });
        server.gateway("/appapi/livestream/subscribe", call -> {
            JsonObject live = room(store, call.required("roomId"));
            String roomId = Store.text(live, "roomId");
            String accId = Store.text(call.user(), "accId");
            JsonObject booking = booking(store, roomId, accId);
            if (booking == null) {
                booking = new JsonObject();
                booking.addProperty("roomId", roomId);
                booking.addProperty("accId", accId);
                store.insert("liveBookings", "id", booking);
            }
            return Store.pick(booking, "id");
        });
        server.gateway("/appapi/livestream/uidtouk", call -> {
            JsonObject account = store.find("accounts", "accId", call.required("uid"));
            if (account == null || !account.has("uk")) {
                throw new ApiError(ApiError.BAD_PARAM, "unknown uid");
            }
            return Store.pick(account, "uk");
        });
        server.gateway("/appapi/livestream/lastid", call -> {
            long lastId = 0;
            for (JsonObject live : store.where("liveStreams", item -> item.has("roomId"))) {
                lastId = Math.max(lastId, live.get("roomId").getAsLong());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("lastId", lastId);
            return answer;
        });
    }

    private static JsonObject room(Store store, String roomId) throws ApiError {
        JsonObject live = store.find("liveStreams", "roomId", roomId);
        if (live == null) {
            throw new ApiError(ApiError.BAD_PARAM, "no such live");
        }
        return live;
    }

    private static JsonObject booking(Store store, String roomId, String accId) {
        List<JsonObject> found = store.where("liveBookings", item -> roomId.equals(Store.text(item, "roomId")) && accId != null && accId.equals(Store.text(item, "accId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Seconds from now until the time given as yyyy-MM-dd HH:mm:ss; 0 when past or unreadable. */
    private static long secondsUntil(String time) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return Math.max(0, (start - System.currentTimeMillis()) / 1000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
