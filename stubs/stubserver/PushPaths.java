package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): push devices and push-type switches
 * (BdPushRequest).
 *
 * Data: shared "pushTypes" (msgType, name, start: 1 = on, the default of every account);
 * per account "pushSettings" (accId, msgType, name, start), which a save adds or updates and a
 * query lays over pushTypes. The stand-in adds "pushDevices" (accId when signed in, and the
 * fields of the bind params the app sends: channelId, userId, agentPackage, appName, cuId, ...);
 * a save replaces the device with the same channelId, a remove drops it.
 */
public class PushPaths implements Paths {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        // BaiduPushParam {param: bind params + fromPush}
        server.gateway("/bizcrm/push/device/saveAppDevice", call -> {
            JsonObject device = bindParams(call.jsonParam("param"));
            String channelId = Store.text(device, "channelId");
            if (channelId == null || channelId.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "缺少参数 channelId");
            }
            JsonObject user = signedIn(call);
            if (user != null) {
                device.addProperty("accId", accId(user));
            }
            store.remove("pushDevices", "channelId", channelId);
            store.list("pushDevices").add(device);
            return device;
        });
        // BaiduPushRemoveParam {param: bind params without badgeClass}
        server.gateway("/bizcrm/push/device/removeAppDevice", call -> {
            String channelId = Store.text(bindParams(call.jsonParam("param")), "channelId");
            JsonObject answer = new JsonObject();
            answer.addProperty("removed", store.remove("pushDevices", "channelId", channelId));
            return answer;
        });
        // ChangePushSwitchStatusParam {appPushSettingVo: {msgType, name, start}}
        server.gateway("/reach/center/msgtypesetting/save", call -> {
            String accId = accId(call.user());
            String msgType = call.required("msgType");
            JsonObject setting = settingOf(accId, msgType);
            if (setting == null) {
                setting = new JsonObject();
                setting.addProperty("accId", accId);
                setting.addProperty("msgType", call.intParam("msgType", -1));
                store.list("pushSettings").add(setting);
            }
            setting.addProperty("start", call.intParam("start", 1));
            if (call.param("name") != null) {
                setting.addProperty("name", call.param("name"));
            }
            return null;
        });
        // QueryPushSwitchStatusParam: every push type with the account's own state
        server.gateway("/reach/center/msgtypesetting/query", call -> {
            String accId = accId(call.user());
            JsonArray answer = new JsonArray();
            for (JsonElement element : store.list("pushTypes")) {
                JsonObject type = element.getAsJsonObject().deepCopy();
                JsonObject own = settingOf(accId, Store.text(type, "msgType"));
                if (own != null && own.has("start")) {
                    type.add("start", own.get("start"));
                }
                answer.add(type);
            }
            return answer;
        });
    }

    private static JsonObject bindParams(JsonElement param) {
        JsonObject device = new JsonObject();
        if (param != null && param.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : param.getAsJsonObject().entrySet()) {
                device.add(entry.getKey(), entry.getValue());
            }
        }
        return device;
    }

    private JsonObject signedIn(Call call) {
        try {
            return call.user();
        } catch (ApiError e) {
            return null;
        }
    }

    private JsonObject settingOf(String accId, String msgType) {
        for (JsonObject item : store.where("pushSettings", item -> accId.equals(Store.text(item, "accId")))) {
            if (msgType != null && msgType.equals(Store.text(item, "msgType"))) {
                return item;
            }
        }
        return null;
    }

    private static String accId(JsonObject user) {
        String id = Store.text(user, "accId");
        return id != null ? id : Store.text(user, "subAcctId");
    }
}
