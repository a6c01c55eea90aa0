/*
 * Serves chat, chat-side customer and system-notice requests from the shared store: each session
 * change stamps the session with the next value of a counter kept in imState, the new-session poll
 * returns the sessions stamped above the offset it sends, a sent message is stored and becomes its
 * session's last message, and a file token registers a raw path that keeps a PUT body in memory
 * and serves it back to later requests, or a 404 before any upload.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
 * "messages" (msgId, sessionId, fromId, toId, msgType, msgBody {msgBody: the text, or a typed
 * message's JSON text}, systemTime). Every change of a
 * session gives it the next "seq"; the new-session poll returns the sessions with a seq above the
 * offset it sends. A sent message is stored, becomes the session's last message, and is returned
 * by the next poll of that session. An uploaded file is kept in "files" and served at its URL.
 */
public class ChatPaths implements Paths {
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
            // 10 pins the session (startSession), 20 unpins it (pauseSession), -20 ends it
            // (endSession): an ended session is closed and leaves the list
            if (op == -20) {
                session.addProperty("chatStatus", 0);
            } else {
                session.addProperty("topStatus", op == 10 ? 1 : 0);
            }
            touch(session);
            return null;
        });
        server.gateway("/im/chat/agent/read", call -> {
            call.user();
            JsonObject session = session(call);
            // the seller has read the buyer's messages; readMsgId is how far the buyer has read the seller's
            session.addProperty("unreadCount", 0);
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
        registerChatHelpers(server);
        registerNotices(server);
    }

    /**
     * The chat page's side requests: customers from a chat (ContactPaths' "customers"), the phone to call,
     * inquiry requests, the AI assistant switch, unread counts and the inquiry card's status.
     * Data: "chatAssist" (selfChatAssist: 1 when the shop has the AI assistant), sessions'
     * chatAssistStatus (2 AI, 1 people) and askedTypes, "inquiries" (dispId, status) for cards.
     */
    private void registerChatHelpers(StubServer server) {
        server.gateway("/bizcrm/acg/isAddCust", call -> {
            JsonObject user = call.user();
            JsonObject answer = new JsonObject();
            JsonObject customer = customerOf(user, call.param("passportIdStr"));
            answer.addProperty("isAdd", customer != null && !"2".equals(Store.text(customer, "custStatus")));
            return answer;
        });
        server.gateway("/bizcrm/acg/addCustByMessage", call -> {
            JsonObject user = call.user();
            String passportId = call.required("passportIdStr");
            JsonObject answer = new JsonObject();
            JsonObject customer = customerOf(user, passportId);
            String accId = accIdOf(user);
            if (customer == null && store.where("customers", item -> accId.equals(Store.text(item, "accId"))).size() >= MAX_CUSTOMERS) {
                answer.addProperty("maxCount", true);
                answer.addProperty("hasCust", false);
                return answer;
            }
            long now = System.currentTimeMillis();
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("accId", accId);
                customer.addProperty("passportId", passportId);
                JsonObject session = sessionWith(passportId);
                String name = session == null ? passportId : Store.text(session, "displayName");
                customer.addProperty("passportName", name);
                customer.addProperty("custName", name);
                customer.addProperty("custSource", "im");
                customer.add("mobilePhone", new JsonArray());
                customer.addProperty("createTime", now);
                store.insert("customers", "id", customer);
            }
            customer.addProperty("custStatus", 0);
            customer.addProperty("updateTime", now);
            answer.addProperty("maxCount", false);
            answer.addProperty("hasCust", true);
            return answer;
        });
        server.gateway("/bizcrm/acg/saveCustMobilePhone", call -> {
            JsonObject user = call.user();
            String id = call.required("id");
            String phone = call.required("mobilePhone");
            JsonObject customer = store.find("customers", "id", id);
            JsonObject answer = new JsonObject();
            if (customer == null || !accIdOf(user).equals(Store.text(customer, "accId"))) {
                answer.addProperty("isAdd", false);
                return answer;
            }
            answer.addProperty("isAdd", true);
            JsonArray phones = customer.has("mobilePhone") && customer.get("mobilePhone").isJsonArray()
                    ? customer.getAsJsonArray("mobilePhone") : new JsonArray();
            if (phones.size() >= MAX_PHONES) {
                answer.addProperty("hasMaxPhoneCount", true);
                return answer;
            }
            phones.add(phone);
            customer.add("mobilePhone", phones);
            customer.addProperty("updateTime", System.currentTimeMillis());
            answer.addProperty("hasMaxPhoneCount", false);
            return answer;
        });
        server.gateway("/bizcrm/acg/queryCustBaseByPassportId", call -> {
            JsonObject user = call.user();
            JsonArray answer = new JsonArray();
            JsonElement ids = call.jsonParam("passportIdList");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject customer = customerOf(user, id.getAsString());
                    if (customer != null) {
                        answer.add(Store.pick(customer, "id", "custName", "passportId"));
                    }
                }
            }
            return answer;
        });
        // the buyer's phones: the plain numbers saved on the customer, and the first one masked as
        // the private number the call dialog offers
        server.gateway("/bizcrm/acg/queryCustContactWayByPassportId", call -> {
            JsonObject user = call.user();
            JsonObject customer = customerOf(user, call.param("passportId"));
            JsonObject answer = new JsonObject();
            JsonArray phones = customer != null && customer.has("mobilePhone") && customer.get("mobilePhone").isJsonArray()
                    ? customer.getAsJsonArray("mobilePhone") : new JsonArray();
            answer.add("mobilePhone", phones);
            if (phones.size() > 0) {
                String first = phones.get(0).getAsString();
                JsonObject secret = new JsonObject();
                secret.addProperty("valueText", first.length() > 7
                        ? first.substring(0, 3) + "****" + first.substring(first.length() - 4) : first);
                secret.addProperty("secretflag", 1);
                answer.add("mobilePhoneSecret", secret);
            }
            return answer;
        });
        // an inquiry request (1 the phone, 2 the purchase need) goes once per session and type
        server.gateway("/im/leavecard/canSend", call -> {
            call.user();
            JsonObject session = session(call);
            String type = String.valueOf(call.intParam("queryType", 0));
            JsonArray asked = session.has("askedTypes") ? session.getAsJsonArray("askedTypes") : new JsonArray();
            JsonObject answer = new JsonObject();
            boolean sent = asked.contains(new JsonPrimitive(type));
            answer.addProperty("canSend", !sent);
            if (sent) {
                answer.addProperty("reason", "已向买家发送过该请求，请等待买家回复");
            } else {
                asked.add(type);
                session.add("askedTypes", asked);
            }
            return answer;
        });
        server.gateway("/im/msg/changeSessionStatus", call -> {
            call.user();
            JsonObject session = session(call);
            session.addProperty("chatAssistStatus", call.intParam("chatFlag", 1));
            return null;
        });
        server.gateway("/appapi/member/getchatassist", call -> {
            call.user();
            JsonObject session = session(call);
            JsonObject assist = store.object("chatAssist");
            JsonObject answer = new JsonObject();
            answer.addProperty("selfChatAssist", assist.has("selfChatAssist") ? assist.get("selfChatAssist").getAsInt() : 0);
            answer.addProperty("chatAssistStatus", session.has("chatAssistStatus") ? session.get("chatAssistStatus").getAsInt() : 1);
            return answer;
        });
        server.gateway("/appapi/inquiry/imStatus", call -> {
            call.user();
            JsonObject inquiry = store.find("inquiries", "dispId", call.required("dispId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", inquiry == null ? "" : Store.text(inquiry, "status"));
            return answer;
        });
        // the share of the buyers' consultations answered within 3 minutes
        server.gateway("/appapi/clue/web_ask_data", call -> {
            call.user();
            List<JsonObject> mine = sessionsOf(call);
            int answered = 0;
            for (JsonObject item : mine) {
                if (!item.has("noReply") || !item.get("noReply").getAsBoolean()) {
                    answered++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("responseCounsellingIn3minRate", mine.isEmpty() ? 0f : (float) answered / mine.size());
            return answer;
        });
        server.gateway("/im/chat/queryImUnreadCount", call -> {
            call.user();
            int unread = 0;
            for (JsonObject item : sessionsOf(call)) {
                unread += item.has("unreadCount") ? item.get("unreadCount").getAsInt() : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("unreadCount", unread);
            return answer;
        });
        // the newest session with unread messages, for the new-message notice
        server.gateway("/aff/getUnreadImDetail", call -> {
            call.user();
            JsonObject latest = null;
            for (JsonObject item : sessionsOf(call)) {
                if (item.has("unreadCount") && item.get("unreadCount").getAsInt() > 0
                        && (latest == null || longOf(item, "leastMsgTime") > longOf(latest, "leastMsgTime"))) {
                    latest = item;
                }
            }
            if (latest == null) {
                return new JsonObject();
            }
            JsonObject answer = Store.pick(latest, "sessionId", "fromId", "toId", "toUserPicUrl", "fromUserPicUrl");
            answer.addProperty("toName", Store.text(latest, "displayName"));
            answer.addProperty("fromName", Store.text(latest, "fromName"));
            answer.addProperty("sendTime", longOf(latest, "leastMsgTime"));
            return answer;
        });
    }

    /**
     * System notices (store notices 90, rule notices 91): the paged list, unread counts by group
     * and marking a type read. Data: "systemNotices" (msgId, msgTypeId, title, createTime,
     * msgContent: the notice's content as JSON text, unRead 1 / 0); HomePaths' unread count of a type
     * name (NOTICE_NAMES) is counted from them too.
     */
    private void registerNotices(StubServer server) {
        server.gateway("/push/querylist", call -> {
            call.user();
            List<String> types = typeList(call.param("msgTypeList"));
            List<JsonObject> notices = store.where("systemNotices", item -> types.isEmpty()
                    || types.contains(Store.text(item, "msgTypeId")));
            notices.sort(Comparator.comparing((JsonObject item) -> Store.text(item, "createTime")).reversed());
            int pageNo = call.intParam("pageNo", 1);
            int pageSize = call.intParam("pageSize", 20);
            JsonArray page = Store.page(notices, pageNo, pageSize);
            JsonObject answer = new JsonObject();
            answer.add("msgList", page);
            answer.addProperty("total", notices.size());
            answer.addProperty("curPage", pageNo);
            answer.addProperty("hasNextPage", pageNo * pageSize < notices.size());
            answer.addProperty("lastDataTime", page.size() == 0 ? ""
                    : Store.text(page.get(page.size() - 1).getAsJsonObject(), "createTime"));
            return answer;
        });
        // per type: its unread system notices (unRead 1) and the seller's unread message-centre
        // messages ("clues", unRead 0, see MessageCentrePaths)
        server.gateway("/push/queryUnreadCountByGroup", call -> {
            JsonObject user = call.user();
            String accId = user.has("mainAcctId") ? Store.text(user, "mainAcctId") : Store.text(user, "accId");
            JsonArray answer = new JsonArray();
            for (String type : typeList(call.param("msgTypeList"))) {
                JsonObject group = new JsonObject();
                group.addProperty("msgTypeId", type);
                group.addProperty("unReadCount", unreadNotices(store, type)
                        + store.where("clues", item -> type.equals(Store.text(item, "msgTypeId"))
                        && accId.equals(Store.text(item, "accId")) && "0".equals(Store.text(item, "unRead"))).size());
                answer.add(group);
            }
            return answer;
        });
        // the listed types read: their system notices and the seller's message-centre messages
        server.gateway("/push/batchUpdate", call -> {
            String accId = accIdOf(call.user());
            JsonElement list = call.jsonParam("msgTypeList");
            List<String> types = new ArrayList<>();
            if (list != null && list.isJsonArray()) {
                list.getAsJsonArray().forEach(item -> types.add(item.getAsString()));
            }
            for (JsonObject item : store.where("systemNotices", notice -> types.contains(Store.text(notice, "msgTypeId")))) {
                item.addProperty("unRead", 0);
            }
            for (JsonObject item : store.where("clues", clue -> types.contains(Store.text(clue, "msgTypeId"))
                    && accId.equals(Store.text(clue, "accId")))) {
                item.addProperty("unRead", 1);
            }
            return null;
        });
    }

    private static int unreadNotices(Store store, String type) {
        return store.where("systemNotices", item -> type.equals(Store.text(item, "msgTypeId"))
                && "1".equals(Store.text(item, "unRead"))).size();
    }

    /** The unread system notices of a type name (b2bStoreMsg, b2bViolationMsg); null for other names. */
    static Integer unreadNoticesNamed(Store store, String name) {
        for (Map.Entry<String, String> entry : NOTICE_NAMES.entrySet()) {
            if (entry.getValue().equals(name)) {
                return unreadNotices(store, entry.getKey());
            }
        }
        return null;
    }

    private static final int MAX_CUSTOMERS = 3000;
    private static final int MAX_PHONES = 4;
    private static final Map<String, String> NOTICE_NAMES = new HashMap<>();

    static {
        NOTICE_NAMES.put("90", "b2bStoreMsg");
        NOTICE_NAMES.put("91", "b2bViolationMsg");
    }

    private JsonObject customerOf(JsonObject user, String passportId) {
        if (passportId == null) {
            return null;
        }
        String accId = accIdOf(user);
        List<JsonObject> found = store.where("customers", item -> accId.equals(Store.text(item, "accId"))
                && passportId.equals(Store.text(item, "passportId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A sub-account works on its main account's customers, as in ContactPaths. */
    private static String accIdOf(JsonObject user) {
        String main = Store.text(user, "mainAcctId");
        return main != null ? main : Store.text(user, "accId");
    }

    private JsonObject sessionWith(String toId) {
        List<JsonObject> found = store.where("sessions", item -> toId.equals(Store.text(item, "toId")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<String> typeList(String text) {
        List<String> types = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    types.add(part.trim());
                }
            }
        }
        return types;
    }

    private static long longOf(JsonObject item, String field) {
        try {
            return item.has(field) ? item.get(field).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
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
        for (JsonObject message : messages) {
            // ids travel as text (ChatListModel.msgId): the app reads a number through a double
            JsonObject copy = message.deepCopy();
            copy.addProperty("msgId", Store.text(message, "msgId"));
            list.add(copy);
        }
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

    /**
     * A message body as the app reads it (ChatMsgBody): the sent text, plain or the JSON text of
     * a typed message, under "msgBody".
     */
    private static JsonElement body(String content) {
        JsonObject body = new JsonObject();
        body.addProperty("msgBody", content);
        return body;
    }
}
