package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): messaging. The chat paths of CommunicationRequest
 * (request fields wrapped in condition/param/chatParam/reqParam, which Call.param reads one level
 * down) and the chat upload of ChatUploadImg (token, PUT to the object store, file URL).
 *
 * Data: "sessions" (sessionId, fromId = the seller's user id, toId, displayName, toUserPicUrl,
 * leastMsg, leastMsgTime, sortedScore, topStatus, unreadCount, chatType, type, chatStatus, noReply),
 * "messages" (msgId, sessionId, fromId, toId, msgType, msgBody, systemTime). Every change of a
 * session gives it the next "seq"; the new-session poll returns the sessions with a seq above the
 * offset it sends. A sent message is stored, becomes the session's last message, and is returned
 * by the next poll of that session. An uploaded file is kept in "files" and served at its URL.
 */
public class P6Paths implements Paths {
    private Store store;
    private StubServer server;
    /** The uploaded files by their path on this server. */
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        server.gateway("/im/chat/listByPage", call -> {
            call.user();
            List<JsonObject> mine = sessionsOf(call);
            if ("1".equals(call.param("onlyNoReply"))) {
                mine.removeIf(item -> !item.has("noReply") || !item.get("noReply").getAsBoolean());
            }
            JsonObject answer = sessionPage(mine, Store.page(mine, call.intParam("startNo", 1), call.intParam("pageSize", 20)));
            return answer;
        });
        server.gateway("/im/chat/pollLeastest", call -> {
            call.user();
            long after = Long.parseLong(call.param("addLastOffset", "0"));
            List<JsonObject> mine = sessionsOf(call);
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject item : mine) {
                if (seqOf(item) > after) {
                    changed.add(item);
                }
            }
            JsonArray data = new JsonArray();
            changed.forEach(data::add);
            return sessionPage(mine, data);
        });
        server.gateway("/im/chat/operate", call -> {
            call.user();
            JsonObject session = session(call);
            int op = call.intParam("op", 0);
            // 10 start, 20 pause, -20 end: an ended session is closed and leaves the list
            session.addProperty("chatStatus", op == -20 ? 0 : 1);
            touch(session);
            return null;
        });
        server.gateway("/im/chat/agent/read", call -> {
            call.user();
            JsonObject session = session(call);
            session.addProperty("unreadCount", 0);
            session.addProperty("readMsgId", call.param("msgId"));
            touch(session);
            return null;
        });
        server.gateway("/im/chat/enter", call -> null);
        server.gateway("/im/chat/sendMsg", call -> {
            call.user();
            JsonObject session = session(call);
            JsonObject message = new JsonObject();
            message.addProperty("sessionId", Store.text(session, "sessionId"));
            message.addProperty("fromId", call.param("fromId"));
            message.addProperty("toId", call.param("toId"));
            message.addProperty("msgType", call.intParam("msgType", 1));
            message.add("msgBody", body(call.param("msgBody")));
            message.addProperty("systemTime", String.valueOf(System.currentTimeMillis()));
            store.insert("messages", "msgId", message);
            session.addProperty("leastMsg", call.param("msgBody"));
            session.addProperty("leastMsgTime", System.currentTimeMillis());
            session.addProperty("sortedScore", System.currentTimeMillis());
            session.addProperty("noReply", false);
            touch(session);
            JsonObject answer = new JsonObject();
            answer.add("msgId", message.get("msgId"));
            return answer;
        });
        // history: orderType "0" the latest page, "1" the page before msgId
        server.gateway("/im/chat/messages", call -> {
            call.user();
            List<JsonObject> all = messagesOf(session(call));
            long before = Long.parseLong(call.param("msgId", String.valueOf(Long.MAX_VALUE)));
            if (!"1".equals(call.param("orderType"))) {
                before = Long.MAX_VALUE;
            }
            final long limit = before;
            all.removeIf(item -> item.get("msgId").getAsLong() >= limit);
            int size = call.intParam("pageSize", 20);
            return chatPage(session(call), all.subList(Math.max(0, all.size() - size), all.size()));
        });
        // new messages after msgId
        server.gateway("/im/chat/pollMsg", call -> {
            call.user();
            List<JsonObject> all = messagesOf(session(call));
            long after = Long.parseLong(call.param("msgId", "0"));
            all.removeIf(item -> item.get("msgId").getAsLong() <= after);
            return chatPage(session(call), all);
        });

        server.gateway("/im/chat/file/token", call -> {
            call.user();
            JsonObject token = new JsonObject();
            String key = "f" + (store.list("files").size() + 1) + ".jpg";
            token.addProperty("accessKeyId", "stub");
            token.addProperty("secretAccessKey", "stub");
            token.addProperty("sessionToken", "stub");
            token.addProperty("endpoint", call.baseUrl() + "/bos");
            token.addProperty("bucketName", "chat");
            token.addProperty("fileKey", key);
            String path = "/bos/chat/" + key;
            this.server.raw(path, put -> {
                if ("PUT".equals(put.method())) {
                    JsonObject file = new JsonObject();
                    file.addProperty("path", path);
                    file.addProperty("size", put.body().length);
                    store.list("files").add(file);
                    files.put(path, put.body());
                    put.reply(200, "text/plain", new byte[0]);
                } else if (files.containsKey(path)) {
                    put.reply(200, "image/jpeg", files.get(path));
                } else {
                    put.reply(404, "text/plain", new byte[0]);
                }
                return null;
            });
            return token;
        });
        server.gateway("/im/chat/file/url", call -> {
            call.user();
            String path = "/bos/chat/" + call.required("fileKey");
            if (!files.containsKey(path)) {
                throw new ApiError(ApiError.BAD_PARAM, "文件未上传");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("fileUrl", call.baseUrl() + path);
            answer.addProperty("appId", call.param("appId"));
            answer.addProperty("fromId", call.param("fromId"));
            answer.addProperty("toId", call.param("toId"));
            answer.addProperty("typeCode", call.intParam("typeCode", 2));
            answer.addProperty("typeName", "image");
            return answer;
        });
    }

    private List<JsonObject> sessionsOf(Call call) {
        String fromId = call.param("fromId");
        String type = call.param("type");
        List<JsonObject> mine = store.where("sessions", item -> (fromId == null || fromId.equals(Store.text(item, "fromId")))
                && (type == null || type.equals(Store.text(item, "type")))
                && !"0".equals(Store.text(item, "chatStatus")));
        mine.sort(Comparator.comparingLong((JsonObject item) -> item.has("topStatus") ? item.get("topStatus").getAsLong() : 0)
                .thenComparingLong(item -> item.has("sortedScore") ? item.get("sortedScore").getAsLong() : 0).reversed());
        return mine;
    }

    private JsonObject sessionPage(List<JsonObject> mine, JsonArray data) {
        int noReply = 0;
        for (JsonObject item : mine) {
            if (item.has("noReply") && item.get("noReply").getAsBoolean()) {
                noReply++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("noReplyCount", noReply);
        answer.addProperty("addOffset", store.object("imState").has("seq") ? store.object("imState").get("seq").getAsLong() : 0);
        answer.addProperty("delOffset", 0);
        return answer;
    }

    private JsonObject session(Call call) throws ApiError {
        JsonObject session = store.find("sessions", "sessionId", call.required("sessionId"));
        if (session == null) {
            throw new ApiError(ApiError.BAD_PARAM, "会话不存在");
        }
        return session;
    }

    private List<JsonObject> messagesOf(JsonObject session) {
        String id = Store.text(session, "sessionId");
        List<JsonObject> all = store.where("messages", item -> id.equals(Store.text(item, "sessionId")));
        all.sort(Comparator.comparingLong(item -> item.get("msgId").getAsLong()));
        return all;
    }

    private JsonObject chatPage(JsonObject session, List<JsonObject> messages) {
        JsonArray list = new JsonArray();
        messages.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("chatMsg", list);
        answer.addProperty("readMsgId", Store.text(session, "readMsgId"));
        return answer;
    }

    private void touch(JsonObject session) {
        JsonObject state = store.object("imState");
        long seq = (state.has("seq") ? state.get("seq").getAsLong() : 0) + 1;
        state.addProperty("seq", seq);
        session.addProperty("seq", seq);
    }

    private static long seqOf(JsonObject item) {
        return item.has("seq") ? item.get("seq").getAsLong() : 0;
    }

    /** A message body sent as JSON is kept as JSON; plain text is kept as {"msgBody": text}. */
    private static JsonElement body(String content) {
        if (content != null && content.trim().startsWith("{")) {
            return JsonParser.parseString(content);
        }
        JsonObject body = new JsonObject();
        body.addProperty("msgBody", content);
        return body;
    }
}
