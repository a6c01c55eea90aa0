package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the server stand-in (see StubServer): the app shell's paths (ConfigRequest,
 * AppConfigRequest) and the update check (ClientUpdater). Data: "configs" (key -> value of the device configuration, e.g.
 * b2bScreenShowSetting, visitTimeOut), "configServer" (records configName, configKey, config),
 * "agreements" (records accordId, version), "ufo" (reportPath: the feedback page, answered on
 * this server), "update" (the app's newest version for the update check: version, force,
 * changelog, file: the package's path on this server, fileSize); app opens are counted in the
 * list "appOpens".
 */
public class ShellPaths implements Paths {
    @Override
    public void register(StubServer server) {
        Store store = server.store();
        // SplashConfigParam / AppScreenConfigParam: the values of the keys asked for
        server.gateway("/im/common/getConfigByDeviceNum", call -> {
            JsonObject configs = store.object("configs");
            JsonObject answer = new JsonObject();
            List<String> keys = keys(call);
            for (String key : keys.isEmpty() ? configs.keySet() : keys) {
                if (configs.has(key)) {
                    answer.add(key, configs.get(key));
                }
            }
            return answer;
        });
        server.gateway("/u/sajax", call -> {
            JsonObject open = new JsonObject();
            open.addProperty("time", System.currentTimeMillis());
            store.list("appOpens").add(open);
            return null;
        });
        // AppConfigParam: configName + configKey -> {config}
        server.gateway("/config/queryConfigServer", call -> {
            String name = call.required("configName");
            String key = call.param("configKey");
            for (JsonObject item : store.where("configServer", item -> name.equals(Store.text(item, "configName")))) {
                if (key == null || key.equals(Store.text(item, "configKey"))) {
                    return Store.pick(item, "config");
                }
            }
            return new JsonObject();
        });
        server.gateway("/aff/getUfoUrl", call -> {
            JsonObject answer = new JsonObject();
            String path = Store.text(store.object("ufo"), "reportPath");
            if (path != null) {
                answer.addProperty("reportUrl", call.baseUrl() + path);
            }
            return answer;
        });
        // AgreementParam: the current version of each agreement (or of the one asked for)
        server.gateway("/accord/getAccordVersion", call -> {
            String accordId = call.param("accordId");
            JsonArray answer = new JsonArray();
            for (JsonObject item : store.where("agreements", item -> accordId == null || accordId.equals(Store.text(item, "accordId")))) {
                answer.add(item);
            }
            return answer;
        });
        registerUpdate(server);
    }

    /**
     * The update check (ClientUpdater): an update is there when the record's version is above the
     * app's; its package, at the record's file path on this server, is fileSize bytes long.
     */
    private void registerUpdate(StubServer server) {
        Store store = server.store();
        server.gateway("/clientupdate/check", call -> {
            JsonObject update = store.object("update");
            String version = Store.text(update, "version");
            JsonObject answer = new JsonObject();
            if (version == null || compareVersions(version, call.required("versionName")) <= 0) {
                answer.addProperty("status", "0");
                return answer;
            }
            String file = Store.text(update, "file");
            int size = update.has("fileSize") ? update.get("fileSize").getAsInt() : 0;
            server.raw(file, get -> {
                get.reply(200, "application/vnd.android.package-archive", new byte[size]);
                return null;
            });
            answer.addProperty("status", "1");
            answer.addProperty("isForceUpdate", update.has("force") && update.get("force").getAsBoolean() ? "1" : "0");
            answer.addProperty("version", version);
            answer.addProperty("changelog", Store.text(update, "changelog"));
            answer.addProperty("downloadUrl", call.fullUrl(file));
            return answer;
        });
    }

    /** Compares dotted versions part by part as numbers ("1.10" is above "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].trim()) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].trim()) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    /** "keys" as a JSON list, or as the text a form body makes of it ("[a, b]"). */
    private static List<String> keys(Call call) {
        List<String> keys = new ArrayList<>();
        JsonElement json = call.jsonParam("keys");
        if (json != null && json.isJsonArray()) {
            for (JsonElement key : json.getAsJsonArray()) {
                keys.add(key.getAsString());
            }
            return keys;
        }
        String text = call.param("keys");
        if (text != null) {
            for (String key : text.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!key.trim().isEmpty()) {
                    keys.add(key.trim());
                }
            }
        }
        return keys;
    }
}
