package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the server stand-in (see StubServer): customers and phone calls (ContactApi,
 * CallRequest). Every record belongs to the signed-in account (its accId; a sub-account works on
 * its main account's records).
 *
 * Data: "customers" (accId, id, passportId, passportName, custName, headPhoto, remark,
 * custStatus 0 = customer, 1 = new and added, 2 = new and not yet added, custSource,
 * custSourceShow, custGroup 1 core / 2 important / 3 normal, gender, isBlackList 1 = black-listed,
 * hasMessage, mobilePhone: list, pushTime, createTime, updateTime: ms of the last change),
 * "calls" (accId, billId, buyerPhone, sellerPhone, passportId, createTime: ms, talkTime, province,
 * city, status 1 = answered, callerType "1" in / "2" out, prodType, isSmartListen, address,
 * answerTime: ms talked, wantGoodsUrl, soundRecordUrl; the detail adds callTimeStamp and
 * callStatus from createTime and status), "phoneBlacklist" (accId, billId, phoneNum, passportId, reason),
 * "virtualNumbers" (numX, numXTag, numType: the pool a call back borrows a number from).
 * The stand-in adds "contactVersions" (accId -> data version, raised by each change),
 * "chatSessions" (sessionId, fromId, toId), "numberBindings" (accId, calleeNum, numX) and
 * "callOuts" (accId, calleePhone, callerPhone, passportId).
 */
public class ContactPaths implements Paths {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        registerCustomers(server);
        registerCalls(server);
    }

    private void registerCustomers(StubServer server) {
        // ContactListParam: refresh false = all customers; true = those changed after
        // (lastTime, lastId); the answer carries the position of the last one and the data version
        server.gateway("/bizcrm/acg/queryCustList", call -> {
            String accId = accId(call.user());
            boolean more = Boolean.parseBoolean(call.param("refresh", "false"));
            long lastTime = longParam(call, "lastTime");
            long lastId = longParam(call, "lastId");
            List<JsonObject> found = store.where("customers", item -> accId.equals(Store.text(item, "accId"))
                    && (!more || after(item, lastTime, lastId)));
            found.sort(Comparator.comparingLong((JsonObject item) -> number(item, "updateTime"))
                    .thenComparingLong(item -> number(item, "id")));
            JsonArray custs = new JsonArray();
            for (JsonObject item : found) {
                custs.add(Store.pick(item, "id", "passportId", "headPhoto", "custName", "custStatus", "custSource",
                        "custGroup", "custSourceShow", "pushTime", "createTime"));
            }
            JsonObject answer = new JsonObject();
            answer.add("custs", custs);
            JsonObject last = found.isEmpty() ? null : found.get(found.size() - 1);
            answer.addProperty("lastTime", last == null ? lastTime : number(last, "updateTime"));
            answer.addProperty("lastId", last == null ? lastId : number(last, "id"));
            answer.addProperty("dataVersion", version(accId));
            return answer;
        });
        // ContactListRefreshParam: whether the app's data version is behind, and the new customers
        // not yet added
        server.gateway("/bizcrm/acg/querySyncData", call -> {
            String accId = accId(call.user());
            JsonObject answer = new JsonObject();
            answer.addProperty("needRefresh", !version(accId).equals(call.param("dataVersion", "")));
            answer.addProperty("newCustCnt", store.where("customers", item -> accId.equals(Store.text(item, "accId"))
                    && number(item, "custStatus") == 2).size());
            return answer;
        });
        server.gateway("/bizcrm/acg/queryCustDetail", call -> {
            JsonObject item = customer(call);
            JsonObject answer = Store.pick(item, "id", "passportId", "passportName", "headPhoto", "custName", "remark",
                    "custStatus", "isBlackList", "custGroup", "gender", "hasMessage");
            JsonObject contactInfo = new JsonObject();
            contactInfo.add("mobilePhone", item.has("mobilePhone") ? item.get("mobilePhone").deepCopy() : new JsonArray());
            answer.add("contactInfo", contactInfo);
            return answer;
        });
        // ContactEditModel: an id of a stored customer edits it, else a customer is created; a name
        // is required
        server.gateway("/bizcrm/acg/saveCustDetail", call -> {
            String accId = accId(call.user());
            String name = call.required("custName");
            String id = call.param("id", "0");
            JsonObject item = store.where("customers", other -> accId.equals(Store.text(other, "accId"))
                    && id.equals(Store.text(other, "id"))).stream().findFirst().orElse(null);
            long now = System.currentTimeMillis();
            if (item == null) {
                item = new JsonObject();
                item.addProperty("accId", accId);
                item.addProperty("custStatus", 0);
                item.addProperty("createTime", now);
                item.addProperty("pushTime", now);
                store.insert("customers", "id", item);
            }
            item.addProperty("custName", name);
            item.addProperty("remark", call.param("remark", ""));
            item.addProperty("custGroup", call.intParam("custGroup", 0));
            JsonElement phones = call.jsonParam("mobilePhone");
            if (phones != null && phones.isJsonArray()) {
                item.add("mobilePhone", phones.deepCopy());
            }
            item.addProperty("updateTime", now);
            JsonObject answer = new JsonObject();
            answer.addProperty("dataVersion", raise(accId));
            answer.addProperty("custName", name);
            return answer;
        });
        // ContactUpdateContactParam: a new customer (custStatus 2) is added (1)
        server.gateway("/bizcrm/acg/addCust", call -> {
            JsonObject item = customer(call);
            if (number(item, "custStatus") == 2) {
                item.addProperty("custStatus", 1);
            }
            item.addProperty("updateTime", System.currentTimeMillis());
            JsonObject answer = new JsonObject();
            answer.addProperty("dataVersion", raise(Store.text(item, "accId")));
            return answer;
        });
        server.gateway("/bizcrm/acg/deleteCust", call -> {
            JsonObject item = customer(call);
            store.list("customers").remove(item);
            raise(Store.text(item, "accId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("isDel", true);
            return answer;
        });
        // ChangeBlackParam: dragBlackListWay 1 puts the customer on the black-list, 2 takes it off
        server.gateway("/bizcrm/acg/dragIntoBlankList", call -> {
            JsonObject item = customer(call);
            item.addProperty("isBlackList", call.intParam("dragBlackListWay", 0) == 1 ? 1 : 0);
            item.addProperty("updateTime", System.currentTimeMillis());
            raise(Store.text(item, "accId"));
            return null;
        });
        // CreateChatParam: the session of the two parties, made on first use
        server.gateway("/im/chat/create", call -> {
            call.user();
            String fromId = call.required("fromId");
            String toId = call.required("toId");
            List<JsonObject> found = store.where("chatSessions", item -> fromId.equals(Store.text(item, "fromId"))
                    && toId.equals(Store.text(item, "toId")));
            JsonObject session;
            if (found.isEmpty()) {
                session = new JsonObject();
                session.addProperty("fromId", fromId);
                session.addProperty("toId", toId);
                session.addProperty("sessionId", fromId + "_" + toId);
                store.list("chatSessions").add(session);
            } else {
                session = found.get(0);
            }
            return Store.pick(session, "sessionId");
        });
    }

    private void registerCalls(StubServer server) {
        // CallParam: page p of s call records, newest first
        server.gateway("/aff/getPrivicyList", call -> {
            String accId = accId(call.user());
            List<JsonObject> found = store.where("calls", item -> accId.equals(Store.text(item, "accId")));
            found.sort(Comparator.comparingLong((JsonObject item) -> number(item, "createTime")).reversed());
            JsonArray page = Store.page(found, call.intParam("p", 1), call.intParam("s", 20));
            JsonArray answer = new JsonArray();
            for (JsonElement item : page) {
                answer.add(withBlackState(accId, item.getAsJsonObject()));
            }
            return answer;
        });
        server.gateway("/aff/getPhoneDetail", call -> {
            String accId = accId(call.user());
            String billId = call.required("billId");
            List<JsonObject> found = store.where("calls", item -> accId.equals(Store.text(item, "accId"))
                    && billId.equals(Store.text(item, "billId")));
            if (found.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "通话记录不存在");
            }
            // the detail shows the call's time as text and its state in words
            JsonObject detail = withBlackState(accId, found.get(0));
            detail.addProperty("callTimeStamp", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(number(detail, "createTime"))));
            detail.addProperty("callStatus", number(detail, "status") == 1 ? "已接通" : "未接通");
            return detail;
        });
        // CallBlackListParam: page p of s black-listed numbers
        server.gateway("/aff/getPhoneBlacklistByUser", call -> {
            String accId = accId(call.user());
            List<JsonObject> found = store.where("phoneBlacklist", item -> accId.equals(Store.text(item, "accId")));
            int p = call.intParam("p", 1);
            int s = call.intParam("s", 20);
            JsonArray list = new JsonArray();
            for (JsonElement item : Store.page(found, p, s)) {
                JsonObject row = Store.pick(item.getAsJsonObject(), "billId", "phoneNum");
                row.addProperty("callerId", accId);
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("page", p);
            answer.addProperty("size", s);
            answer.addProperty("total", found.size());
            answer.addProperty("hasNextPage", (long) p * s < found.size());
            return answer;
        });
        // CallAddBlackParam: the number goes on the account's black-list once
        server.gateway("/aff/dragIntoUserPhoneBlackList", call -> {
            String accId = accId(call.user());
            String phone = call.required("phoneNum");
            if (blackListed(accId, phone) == null) {
                JsonObject item = new JsonObject();
                item.addProperty("accId", accId);
                item.addProperty("phoneNum", phone);
                item.addProperty("billId", call.param("billId", ""));
                item.addProperty("passportId", call.param("passportId", ""));
                item.addProperty("reason", call.param("reason", ""));
                store.list("phoneBlacklist").add(item);
            }
            return null;
        });
        // CallCancelBlackParam: the number comes off the black-list
        server.gateway("/aff/updatePhoneBlackList", call -> {
            String accId = accId(call.user());
            JsonObject item = blackListed(accId, call.required("phoneNum"));
            if (item != null) {
                store.list("phoneBlacklist").remove(item);
            }
            return null;
        });
        // CallTrueParam: a call to the buyer's real number, recorded
        server.gateway("/aff/callByTruthnum", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("accId", accId(call.user()));
            out.addProperty("calleePhone", call.required("calleePhone"));
            out.addProperty("callerPhone", call.param("callerPhone", ""));
            out.addProperty("passportId", call.param("passportId", ""));
            store.list("callOuts").add(out);
            return null;
        });
        // VirtualNumberParam: the number bound to this callee, else the next free one of the pool
        server.gateway("/bizcrm/push/queryCallOutPrivateNum", call -> {
            String accId = accId(call.user());
            String callee = call.required("calleeNum");
            List<JsonObject> bound = store.where("numberBindings", item -> accId.equals(Store.text(item, "accId"))
                    && callee.equals(Store.text(item, "calleeNum")));
            String numX = bound.isEmpty() ? null : Store.text(bound.get(0), "numX");
            for (JsonObject number : store.where("virtualNumbers", item -> true)) {
                String candidate = Store.text(number, "numX");
                boolean taken = !store.where("numberBindings", item -> candidate.equals(Store.text(item, "numX"))).isEmpty();
                if (numX == null && !taken || candidate.equals(numX)) {
                    if (numX == null) {
                        JsonObject binding = new JsonObject();
                        binding.addProperty("accId", accId);
                        binding.addProperty("calleeNum", callee);
                        binding.addProperty("numX", candidate);
                        store.list("numberBindings").add(binding);
                    }
                    return Store.pick(number, "numType", "numX", "numXTag");
                }
            }
            throw new ApiError(ApiError.BAD_PARAM, "暂无可用的隐私号");
        });
        server.gateway("/api/auth/getUserInfo", call -> Store.pick(call.user(), "accId", "ucId", "loginName", "mobile"));
    }

    /** The customer named by "id" among the signed-in account's; a missing one is a bad parameter. */
    private JsonObject customer(Call call) throws ApiError {
        String accId = accId(call.user());
        String id = call.required("id");
        List<JsonObject> found = store.where("customers", item -> accId.equals(Store.text(item, "accId"))
                && id.equals(Store.text(item, "id")));
        if (found.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "客户不存在");
        }
        return found.get(0);
    }

    private JsonObject withBlackState(String accId, JsonObject call) {
        JsonObject copy = call.deepCopy();
        copy.remove("accId");
        copy.addProperty("isInBlackList", blackListed(accId, Store.text(call, "buyerPhone")) != null);
        return copy;
    }

    private JsonObject blackListed(String accId, String phone) {
        List<JsonObject> found = store.where("phoneBlacklist", item -> accId.equals(Store.text(item, "accId"))
                && phone != null && phone.equals(Store.text(item, "phoneNum")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean after(JsonObject item, long lastTime, long lastId) {
        long time = number(item, "updateTime");
        return time > lastTime || time == lastTime && number(item, "id") > lastId;
    }

    private String version(String accId) {
        JsonObject versions = store.object("contactVersions");
        return versions.has(accId) ? versions.get(accId).getAsString() : "1";
    }

    private String raise(String accId) {
        String next = String.valueOf(Long.parseLong(version(accId)) + 1);
        store.object("contactVersions").addProperty(accId, next);
        return next;
    }

    /** The account whose records these are: a sub-account's main account, else the account. */
    private static String accId(JsonObject user) {
        String main = Store.text(user, "mainAcctId");
        return main != null ? main : Store.text(user, "accId");
    }

    private static long longParam(Call call, String name) {
        try {
            return Long.parseLong(call.param(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long number(JsonObject item, String field) {
        try {
            String text = Store.text(item, field);
            return text == null ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
