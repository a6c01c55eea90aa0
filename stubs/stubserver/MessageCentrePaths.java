package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the server stand-in (see StubServer): the message centre and the enquiries
 * (MessageRequest, MessageCenterCallApi, FeedbackRequest, InquiryManagerRequest) and
 * the chat auto-reply settings (ChatApi). "/push/batchUpdate" (mark a message type read) is
 * answered by ChatPaths with the system notices; it marks the clues of the types read too.
 *
 * Data: "clues" (one message-centre message or enquiry each: accId = the seller's account,
 * msgId, dispId, msgTypeId (8 matched enquiry, 9 direct enquiry, 12 data daily, 20 card),
 * inquiryType ("13" shop, "14" goods, "15" recommended), unRead (0 = unread), createTime (ms),
 * status (5 = the buyer can be called), statusName, clueStatus (待响应 / 已响应 / 已失效),
 * origin, isSjt, title, product, tags, feedback (the last rating: pos / neg), msgContent = an object with the fields of
 * InquiryManagerMsgContentModel, sent to the app as JSON text, its attachments in appendix: ext,
 * fileName, url, a path of this server, where the file is served); "feedbackTags" (an object: rating
 * kind, e.g. "posFeedback", to its tag list); "customerCalls" (accId and the fields of
 * CallMsgItemModel); "chatWelcome" (per seller: fromId, welcomeSwitch, welcomeWords, questions
 * with questionId, questionContent, answerContent); "virtualNumbers" (numX), shared with ContactPaths.
 * A call through a virtual number binds it to the caller's phone and the enquiry in
 * "virtualBindings" until it expires.
 */
public class MessageCentrePaths implements Paths {
    /** How long a virtual number stays bound to one caller and enquiry. */
    private static final int BINDING_SECONDS = 180;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        server.gateway("/aff/clueList", call -> {
            String accId = accId(call.user());
            List<JsonObject> found = new ArrayList<>();
            Set<String> types = tokens(call.param("msgTypeList"));
            String responseType = call.param("responseType", "0");
            long from = time(call.param("stime"), 0);
            long to = time(call.param("etime"), Long.MAX_VALUE);
            for (JsonObject clue : cluesOf(accId)) {
                long created = longOf(clue, "createTime");
                if (matchesType(clue, types) && matchesResponse(clue, responseType) && created >= from && created <= to) {
                    found.add(clue);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject clue) -> longOf(clue, "createTime")).reversed());
            int pageNo = call.intParam("pageNo", 1);
            int pageSize = call.intParam("pageSize", 10);
            JsonArray list = new JsonArray();
            for (JsonElement clue : Store.page(found, pageNo, pageSize)) {
                list.add(forApp(call, clue.getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.add("msgList", list);
            answer.addProperty("curPage", pageNo);
            answer.addProperty("total", found.size());
            answer.addProperty("hasNextPage", (long) pageNo * pageSize < found.size());
            answer.addProperty("lastDataTime", list.size() == 0 ? ""
                    : String.valueOf(longOf(list.get(list.size() - 1).getAsJsonObject(), "createTime")));
            return answer;
        });
        server.gateway("/aff/clueDetail", call -> forApp(call, clue(call)));
        // each enquiry attachment's file, made from its record: its name as its text
        for (JsonObject clue : store.where("clues", clue -> clue.has("msgContent") && clue.get("msgContent").isJsonObject()
                && clue.getAsJsonObject("msgContent").has("appendix"))) {
            for (JsonElement element : clue.getAsJsonObject("msgContent").getAsJsonArray("appendix")) {
                JsonObject file = element.getAsJsonObject();
                String url = Store.text(file, "url");
                if (url != null && url.startsWith("/")) {
                    server.raw(url, call -> {
                        call.reply(200, "application/octet-stream", Store.text(file, "fileName").getBytes(StandardCharsets.UTF_8));
                        return null;
                    });
                }
            }
        }
        server.gateway("/push/update", call -> {
            clue(call).addProperty("unRead", 1);
            return "";
        });
        server.gateway("/push/delete", call -> {
            JsonObject clue = clue(call);
            store.list("clues").remove(clue);
            return "";
        });
        server.gateway("/push/queryCallList", call -> {
            String accId = accId(call.user());
            List<JsonObject> calls = store.where("customerCalls", item -> accId.equals(Store.text(item, "accId")));
            Comparator<JsonObject> byTime = Comparator.comparing(item -> String.valueOf(Store.text(item, "callTime")));
            calls.sort("asc".equals(call.param("order")) ? byTime : byTime.reversed());
            int pageNo = call.intParam("pageNo", 1);
            int pageSize = call.intParam("pageSize", 20);
            JsonObject answer = new JsonObject();
            answer.add("list", Store.page(calls, pageNo, pageSize));
            answer.addProperty("pageNo", pageNo);
            answer.addProperty("hasNext", (long) pageNo * pageSize < calls.size());
            return answer;
        });
        server.gateway("/aff/getInquiryPhone", call -> {
            JsonObject content = content(clue(call));
            JsonObject answer = new JsonObject();
            answer.addProperty("phone", Store.text(content, "buyerMobile"));
            answer.addProperty("contact", Store.text(content, "contacts"));
            return answer;
        });
        server.gateway("/aff/getvirtualTelaList", call -> {
            JsonObject user = call.user();
            JsonArray phones = new JsonArray();
            if (Store.text(user, "mobile") != null) {
                phones.add(Store.text(user, "mobile"));
            }
            if (user.has("callerPhones")) {
                user.getAsJsonArray("callerPhones").forEach(phones::add);
            }
            return phones;
        });
        server.gateway("/aff/getvirtualNumber", call -> {
            call.user();
            String telA = call.required("telA");
            String dispId = call.required("dispId");
            long now = System.currentTimeMillis();
            JsonObject binding = null;
            for (JsonObject item : store.where("virtualBindings", item -> telA.equals(Store.text(item, "telA"))
                    && dispId.equals(Store.text(item, "dispId")))) {
                if (longOf(item, "expireAt") > now) {
                    binding = item;
                }
            }
            if (binding == null) {
                JsonArray numbers = store.list("virtualNumbers");
                if (numbers.size() == 0) {
                    throw new ApiError(ApiError.BAD_PARAM, "暂无可用的隐私号码");
                }
                binding = new JsonObject();
                binding.addProperty("telA", telA);
                binding.addProperty("dispId", dispId);
                binding.addProperty("telX", Store.text(numbers.get(0).getAsJsonObject(), "numX"));
                binding.addProperty("expireAt", now + BINDING_SECONDS * 1000L);
                store.list("virtualBindings").add(binding);
            }
            long expireAt = longOf(binding, "expireAt");
            JsonObject answer = new JsonObject();
            answer.addProperty("telX", Store.text(binding, "telX"));
            answer.addProperty("expiration", (int) ((expireAt - now) / 1000));
            answer.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expireAt));
            return answer;
        });
        server.gateway("/aff/getFeedBackList", call -> {
            String type = call.required("type");
            JsonObject answer = new JsonObject();
            JsonObject tags = store.object("feedbackTags");
            answer.add("feedBack", tags.has(type) ? tags.get(type).deepCopy() : new JsonArray());
            return answer;
        });
        server.gateway("/aff/submitFeedBacked", call -> {
            JsonObject clue = clue(call);
            JsonObject feedback = JsonParser.parseString(call.required("feedBack")).getAsJsonObject();
            feedback.addProperty("type", call.param("type"));
            content(clue).addProperty("feedback", feedback.toString());
            // the rating kind ("pos" / "neg") that the yes/no row of an origin-1 detail shows
            clue.addProperty("feedback", call.param("type"));
            return null;
        });
        server.gateway("/aff/inquiryClueResponsivity", call -> {
            int received = 0;
            int waiting = 0;
            for (JsonObject clue : cluesOf(accId(call.user()))) {
                if (isEnquiry(clue)) {
                    received++;
                    if ("待响应".equals(Store.text(clue, "clueStatus"))) {
                        waiting++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("receiveNum", received);
            answer.addProperty("unresponseNum", waiting);
            answer.addProperty("responsivity", received == 0 ? 0f : (received - waiting) * 100f / received);
            return answer;
        });
        registerWelcome(server);
    }

    /** The chat auto-reply settings (ChatApi), kept per seller (fromId). */
    private void registerWelcome(StubServer server) {
        server.gateway("/im/chat/welcome/switch/init", call -> welcomeAnswer(welcome(call)));
        server.gateway("/im/chat/welcome/list", call -> welcomeAnswer(welcome(call)));
        server.gateway("/im/chat/welcome/switch/update", call -> {
            JsonObject welcome = welcome(call);
            welcome.addProperty("welcomeSwitch", call.intParam("welcomeSwitch", 0));
            welcome.addProperty("welcomeWords", call.param("welcomeWords", ""));
            return null;
        });
        server.gateway("/im/chat/welcome/question/edit", call -> {
            JsonArray questions = welcome(call).getAsJsonArray("questions");
            String questionId = call.param("questionId");
            JsonObject question = null;
            if (questionId != null && !questionId.isEmpty()) {
                question = question(questions, questionId);
            } else {
                long max = 0;
                for (JsonElement item : questions) {
                    max = Math.max(max, longOf(item.getAsJsonObject(), "questionId"));
                }
                question = new JsonObject();
                question.addProperty("questionId", String.valueOf(max + 1));
                questions.add(question);
            }
            question.addProperty("questionContent", call.required("questionContent"));
            question.addProperty("answerContent", call.required("answerContent"));
            return Store.pick(question, "questionId");
        });
        server.gateway("/im/chat/welcome/question/delete", call -> {
            JsonArray questions = welcome(call).getAsJsonArray("questions");
            JsonObject question = question(questions, call.required("questionId"));
            questions.remove(question);
            return Store.pick(question, "questionId");
        });
    }

    private JsonObject welcome(Call call) throws ApiError {
        call.user();
        String fromId = call.required("fromId");
        JsonObject welcome = store.find("chatWelcome", "fromId", fromId);
        if (welcome == null) {
            welcome = new JsonObject();
            welcome.addProperty("fromId", fromId);
            welcome.addProperty("welcomeSwitch", 0);
            welcome.addProperty("welcomeWords", "");
            store.list("chatWelcome").add(welcome);
        }
        if (!welcome.has("questions")) {
            welcome.add("questions", new JsonArray());
        }
        return welcome;
    }

    private static JsonObject welcomeAnswer(JsonObject welcome) {
        JsonObject answer = new JsonObject();
        answer.add("welcomeSwitch", welcome.get("welcomeSwitch"));
        JsonObject info = new JsonObject();
        info.add("welcomeWords", welcome.get("welcomeWords"));
        answer.add("autoReplyInfo", info);
        answer.add("questionList", welcome.get("questions").deepCopy());
        return answer;
    }

    private static JsonObject question(JsonArray questions, String questionId) throws ApiError {
        for (JsonElement item : questions) {
            if (questionId.equals(Store.text(item.getAsJsonObject(), "questionId"))) {
                return item.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "问题不存在");
    }

    private List<JsonObject> cluesOf(String accId) {
        return store.where("clues", clue -> accId.equals(Store.text(clue, "accId")));
    }

    /**
     * The signed-in seller's message named by the request: its clue id (dispId) when one is sent
     * and it is not "-1", else its message id, as MessageRequest chooses.
     */
    private JsonObject clue(Call call) throws ApiError {
        String accId = accId(call.user());
        String dispId = call.param("dispId");
        boolean byDisp = dispId != null && !dispId.isEmpty() && !"-1".equals(dispId);
        String field = byDisp ? "dispId" : "msgId";
        String value = byDisp ? dispId : call.param("msgId");
        for (JsonObject clue : cluesOf(accId)) {
            if (value != null && value.equals(Store.text(clue, field))) {
                return clue;
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "消息不存在或已删除");
    }

    private static JsonObject content(JsonObject clue) {
        if (!clue.has("msgContent") || !clue.get("msgContent").isJsonObject()) {
            clue.add("msgContent", new JsonObject());
        }
        return clue.getAsJsonObject("msgContent");
    }

    /**
     * The record as the app reads it: msgContent travels as JSON text, with the clue id in it and
     * its page (a daily's url, which the app opens) and its attachments' urls as full URLs.
     */
    private static JsonObject forApp(Call call, JsonObject clue) {
        JsonObject copy = clue.deepCopy();
        copy.remove("accId");
        JsonObject content = content(clue).deepCopy();
        if (!content.has("dispId") && clue.has("dispId")) {
            content.add("dispId", clue.get("dispId"));
        }
        if (content.has("appendix")) {
            for (JsonElement file : content.getAsJsonArray("appendix")) {
                call.fullUrl(file.getAsJsonObject(), "url");
            }
        }
        copy.addProperty("msgContent", call.fullUrl(content, "url").toString());
        return copy;
    }

    /**
     * No types, or "16", asks for every enquiry (the enquiry list's default); otherwise a message
     * matches when its msgTypeId or its enquiry type is in the list.
     */
    private static boolean matchesType(JsonObject clue, Set<String> types) {
        if ((types.isEmpty() || types.contains("16")) && isEnquiry(clue)) {
            return true;
        }
        return types.contains(Store.text(clue, "msgTypeId")) || types.contains(Store.text(clue, "inquiryType"));
    }

    /** responseType: "1" waiting for a response, "2" responded, "3" expired, other values all. */
    private static boolean matchesResponse(JsonObject clue, String responseType) {
        String status = Store.text(clue, "clueStatus");
        switch (responseType) {
            case "1":
                return "待响应".equals(status);
            case "2":
                return "已响应".equals(status);
            case "3":
                return "已失效".equals(status);
            default:
                return true;
        }
    }

    private static boolean isEnquiry(JsonObject clue) {
        String type = Store.text(clue, "msgTypeId");
        return "8".equals(type) || "9".equals(type);
    }

    private static Set<String> tokens(String list) {
        Set<String> tokens = new HashSet<>();
        if (list != null) {
            for (String token : list.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!token.trim().isEmpty()) {
                    tokens.add(token.trim());
                }
            }
        }
        return tokens;
    }

    /** A time filter: milliseconds, or a day "yyyy-MM-dd" (an end day counts to its last moment). */
    private static long time(String value, long fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        String text = value.trim();
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        try {
            long day = new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
            return fallback == Long.MAX_VALUE ? day + 24L * 3600 * 1000 - 1 : day;
        } catch (ParseException e) {
            return fallback;
        }
    }

    private static long longOf(JsonObject item, String field) {
        try {
            return item.has(field) ? item.get(field).getAsLong() : 0;
        } catch (NumberFormatException | UnsupportedOperationException e) {
            return 0;
        }
    }

    private static String accId(JsonObject user) {
        String main = Store.text(user, "mainAcctId");
        return main != null ? main : Store.text(user, "accId");
    }
}
