package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Part of the server stand-in (see StubServer): the Mine tab and settings (NameCardInfoRequest's
 * configuration, login notice, certification and name-card sharing; WeChatBindRequest;
 * APPSwitchRequest; FeedbackRequest's questions; QuestionnaireRequest; PrivacyRequest).
 *
 * Data, per account (accId of the signed-in account):
 * "mineConfigs" (accId, config: the ConfigModel object of /aff/config),
 * "wechatBindings" (accId, openid, subscribe 1 = bound, recommend, theOne, unreadRemind,
 * nicheSubscribe; a bind adds or updates one, an unbind sets subscribe 0),
 * "appSwitches" (accId, key, value), "certifications" (accId, isCert 1 = done, url),
 * "cardShares" (accId, title, description, thumbUrl, mediaObject), "nameCardActs" (accId, show, url);
 * shared: "pushTutorials" (brandName, helpUrl, voiceHelpDoucument, voiceHelpUrl,
 * voiceHelpUrlTitle; one with no brandName serves every other brand),
 * "questionCategories" (id, classificationName, icon, showFlag, acgQuestionVoList: [{id, title}]),
 * "questionDetails" (id, title, detail, videoUrl, coverUrl, createTime, solved / unsolved: counts
 * that "solved / not solved" raises), "surveys" (id, title, url, createTime, isSubmited: list of
 * accIds that submitted, newest last), "surveyTasks" (path, url, title).
 * The stand-in adds "loginNotices", "certRequests", "deviceReports", "permissionReports" and the
 * per-account "ucTokens".
 */
public class MinePaths implements Paths {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        registerAccountPaths(server);
        registerWeChat(server);
        registerQuestions(server);
        registerSurveys(server);
        registerPrivacy(server);
    }

    private void registerAccountPaths(StubServer server) {
        // ConfigParam: the account's configuration (ConfigModel), its help page and name card page
        // on this server as their full URLs; an account without one gets {}
        server.gateway("/aff/config", call -> {
            JsonObject config = forAccount("mineConfigs", call.user());
            if (config == null || !config.has("config")) {
                return new JsonObject();
            }
            JsonObject answer = config.getAsJsonObject("config").deepCopy();
            call.fullUrl(answer.getAsJsonObject("diaryhelp"), "url");
            call.fullUrl(answer.has("wxcard") ? answer.getAsJsonObject("wxcard").getAsJsonObject("my") : null, "url");
            return answer;
        });
        // LoginNotifyParams: one notice per login, with the push parameters sent beside it
        server.gateway("/aff/notify", call -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("accId", accId(call.user()));
            for (String name : new String[]{"member_id", "status", "type", "version", "clientType", "loginId"}) {
                String value = call.param(name);
                if (value != null) {
                    notice.addProperty(name, value);
                }
            }
            store.list("loginNotices").add(notice);
            return null;
        });
        server.gateway("/aff/certEntMiniProgram", call -> {
            JsonObject request = new JsonObject();
            request.addProperty("accId", accId(call.user()));
            store.list("certRequests").add(request);
            return null;
        });
        // MiniProCertModel {isCert, url}: not certified until the data says so
        server.gateway("/aff/isEntMiniProgramCert", call -> {
            JsonObject cert = forAccount("certifications", call.user());
            JsonObject answer = new JsonObject();
            answer.addProperty("isCert", cert == null ? 0 : cert.get("isCert").getAsInt());
            if (cert != null && cert.has("url")) {
                answer.add("url", cert.get("url"));
            }
            return answer;
        });
        // NameCardActiveParam -> NameCardActiveModel {show, url}: the account's name-card
        // campaign from "nameCardActs" (accId, show 1 = shown, url); none shows nothing
        server.gateway("/act1/isShowAct", call -> {
            JsonObject act = forAccount("nameCardActs", call.user());
            JsonObject answer = new JsonObject();
            answer.addProperty("show", act == null || !act.has("show") ? 0 : act.get("show").getAsInt());
            if (act != null && act.has("url")) {
                answer.add("url", act.get("url"));
            }
            return answer;
        });
        // NameCardShareModel: the account's mini-program card
        server.gateway("/aff/getCardMpParams", call -> {
            JsonObject share = forAccount("cardShares", call.user());
            if (share == null) {
                throw new ApiError(ApiError.BAD_PARAM, "名片信息不存在");
            }
            return Store.pick(share, "title", "description", "thumbUrl", "appId", "mediaObject");
        });
        // PushSetParams: the tutorial of the phone's brand, else the general one
        server.gateway("/im/common/getVoiceDocuAndUrlByBrand", call -> {
            String brand = call.param("brandName", "");
            JsonObject general = null;
            for (JsonObject item : store.where("pushTutorials", any -> true)) {
                String itemBrand = Store.text(item, "brandName");
                if (itemBrand != null && itemBrand.equalsIgnoreCase(brand)) {
                    return tutorial(item);
                }
                if (itemBrand == null) {
                    general = item;
                }
            }
            return general == null ? new JsonObject() : tutorial(general);
        });
        // APPSwitchGetParam: scene = ["key", ...] -> {key: value}; unset keys are 0
        server.gateway("/aff/switchStatus", call -> {
            JsonObject user = call.user();
            JsonObject answer = new JsonObject();
            for (JsonElement key : JsonParser.parseString(call.required("scene")).getAsJsonArray()) {
                JsonObject item = switchOf(user, key.getAsString());
                answer.addProperty(key.getAsString(), item == null ? 0 : item.get("value").getAsInt());
            }
            return answer;
        });
        // APPSwitchEditParam: scene = {"key": value, ...}, each stored for the account
        server.gateway("/aff/switchSetting", call -> {
            JsonObject user = call.user();
            JsonObject scene = JsonParser.parseString(call.required("scene")).getAsJsonObject();
            for (String key : scene.keySet()) {
                JsonObject item = switchOf(user, key);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("accId", accId(user));
                    item.addProperty("key", key);
                    store.list("appSwitches").add(item);
                }
                item.add("value", scene.get(key));
            }
            return null;
        });
    }

    private void registerWeChat(StubServer server) {
        // CheckBindWeChatModel: not bound (subscribe 0) until a bind
        server.gateway("/aff/wechatinfo", call -> {
            JsonObject binding = forAccount("wechatBindings", call.user());
            JsonObject answer = new JsonObject();
            answer.addProperty("subscribe", 0);
            if (binding != null) {
                answer = Store.pick(binding, "subscribe", "recommend", "theOne", "unreadRemind", "nicheSubscribe");
            }
            return answer;
        });
        // TokenModel: a token for the binding mini-program page, kept for the account
        server.gateway("/aff/getUcToken", call -> {
            JsonObject user = call.user();
            String token = "wx-" + accId(user) + "-" + (store.list("ucTokens").size() + 1);
            JsonObject record = new JsonObject();
            record.addProperty("accId", accId(user));
            record.addProperty("token", token);
            store.list("ucTokens").add(record);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return answer;
        });
        // BindWeChatParam: openid (+ code) binds the account's WeChat notifications
        server.gateway("/aff/bindopenid", call -> {
            JsonObject user = call.user();
            String openid = call.required("openid");
            JsonObject binding = bindingOf(user);
            binding.addProperty("openid", openid);
            binding.addProperty("subscribe", 1);
            return null;
        });
        // ChangeStateParam: the switches sent ("1"/"0") are stored on the binding
        server.gateway("/aff/wechatNoticeSwitch", call -> {
            JsonObject binding = forAccount("wechatBindings", call.user());
            if (binding == null || binding.get("subscribe").getAsInt() != 1) {
                throw new ApiError(ApiError.BAD_PARAM, "未绑定微信");
            }
            for (String name : new String[]{"recommend", "theOne", "unreadRemind", "nicheSubscribe"}) {
                String value = call.param(name);
                if (value != null) {
                    binding.addProperty(name, Integer.parseInt(value));
                }
            }
            return null;
        });
        server.gateway("/aff/unbind", call -> {
            JsonObject binding = forAccount("wechatBindings", call.user());
            if (binding == null || binding.get("subscribe").getAsInt() != 1) {
                throw new ApiError(ApiError.BAD_PARAM, "未绑定微信");
            }
            binding.addProperty("subscribe", 0);
            binding.remove("openid");
            return null;
        });
    }

    private void registerQuestions(StubServer server) {
        // QuestionParams: the categories, paged by pageNo/pageSize
        server.gateway("/callCenter/query/questionClassification/byPage", call -> {
            List<JsonObject> all = store.where("questionCategories", item -> true);
            return Store.page(all, call.intParam("pageNo", 1), call.intParam("pageSize", 0));
        });
        server.gateway("/callCenter/query/questionDetail", call -> {
            JsonObject detail = store.find("questionDetails", "id", call.required("id"));
            if (detail == null) {
                throw new ApiError(ApiError.BAD_PARAM, "问题不存在");
            }
            return Store.pick(detail, "id", "title", "detail", "videoUrl", "coverUrl", "createTime");
        });
        // SolveParam: type 1 = solved, 0 = not solved; counted on the question
        server.gateway("/callCenter/solve/question", call -> {
            JsonObject detail = store.find("questionDetails", "id", call.required("id"));
            if (detail == null) {
                throw new ApiError(ApiError.BAD_PARAM, "问题不存在");
            }
            String counter = "1".equals(call.required("type")) ? "solved" : "unsolved";
            detail.addProperty(counter, detail.has(counter) ? detail.get(counter).getAsInt() + 1 : 1);
            return null;
        });
    }

    private void registerSurveys(StubServer server) {
        // QuestionnaireParam p/s: the surveys, newest first, with the account's submitted state and
        // their pages on this server as full URLs
        server.gateway("/appapi/survey/list_letter", call -> {
            String accId = accId(call.user());
            List<JsonObject> all = store.where("surveys", item -> true);
            java.util.Collections.reverse(all);
            JsonArray page = new JsonArray();
            for (JsonElement element : Store.page(all, call.intParam("p", 1), call.intParam("s", 10))) {
                JsonObject survey = element.getAsJsonObject();
                JsonObject row = call.fullUrl(Store.pick(survey, "id", "title", "url", "createTime"), "url");
                row.addProperty("isSubmited", submitted(survey, accId) ? 1 : 0);
                page.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", page);
            answer.addProperty("p", call.intParam("p", 1));
            answer.addProperty("s", call.intParam("s", 10));
            return answer;
        });
        // QuestionnaireQueryModel: has = 1 when the account has a survey not yet submitted, else 0
        server.gateway("/appapi/survey/hasNotSubmit", call -> {
            String accId = accId(call.user());
            int open = store.where("surveys", survey -> !submitted(survey, accId)).size();
            JsonObject answer = new JsonObject();
            answer.addProperty("has", open > 0 ? 1 : 0);
            return answer;
        });
        // QuestionnaireTaskListModel: the survey of each page, its survey page as a full URL
        server.gateway("/appapi/survey/tasks", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonObject task : store.where("surveyTasks", item -> true)) {
                list.add(call.fullUrl(Store.pick(task, "path", "url", "title"), "url"));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
    }

    private void registerPrivacy(StubServer server) {
        // UploadDeviceParam: one record per report, with the identifier types sent
        server.gateway("/aff/addAppDeviceInfoAjax", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("accId", accId(call.user()));
            for (String name : new String[]{"IMEI", "MAC", "AndroidID", "OAID"}) {
                String value = call.param(name);
                if (value != null) {
                    report.addProperty(name, value);
                }
            }
            store.list("deviceReports").add(report);
            return null;
        });
        // UploadInfoParam: picture / location = "1" for the permission used
        server.gateway("/aff/addAppUserActionAjax", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("accId", accId(call.user()));
            for (String name : new String[]{"picture", "location"}) {
                String value = call.param(name);
                if (value != null) {
                    report.addProperty(name, value);
                }
            }
            store.list("permissionReports").add(report);
            return null;
        });
    }

    private static JsonObject tutorial(JsonObject item) {
        return Store.pick(item, "helpUrl", "voiceHelpDoucument", "voiceHelpUrl", "voiceHelpUrlTitle");
    }

    private static String accId(JsonObject user) {
        String id = Store.text(user, "accId");
        return id != null ? id : Store.text(user, "subAcctId");
    }

    private JsonObject forAccount(String list, JsonObject user) {
        return store.find(list, "accId", accId(user));
    }

    private JsonObject bindingOf(JsonObject user) {
        JsonObject binding = forAccount("wechatBindings", user);
        if (binding == null) {
            binding = new JsonObject();
            binding.addProperty("accId", accId(user));
            binding.addProperty("recommend", 0);
            binding.addProperty("theOne", 0);
            binding.addProperty("unreadRemind", 1);
            binding.addProperty("nicheSubscribe", 1);
            store.list("wechatBindings").add(binding);
        }
        return binding;
    }

    private JsonObject switchOf(JsonObject user, String key) {
        String accId = accId(user);
        List<JsonObject> found = store.where("appSwitches",
                item -> accId.equals(Store.text(item, "accId")) && key.equals(Store.text(item, "key")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean submitted(JsonObject survey, String accId) {
        JsonElement done = survey.get("isSubmited");
        if (done == null || !done.isJsonArray()) {
            return false;
        }
        for (JsonElement id : done.getAsJsonArray()) {
            if (id.getAsString().equals(accId)) {
                return true;
            }
        }
        return false;
    }
}
