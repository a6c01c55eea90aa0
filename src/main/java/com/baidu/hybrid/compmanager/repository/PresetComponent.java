/*
 * Builds a component from either an org.json or a Gson root and turns its files field into an
 * ordered array of asset names through parseFiles.
 */
package com.baidu.hybrid.compmanager.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A component shipped in the app's assets: its "files" name the asset parts (a JSON array, or a
 * comma-separated list) that, joined in order, give its zip.
 */
public class PresetComponent extends Component {
    private final String[] presetFiles;

    public PresetComponent(JSONObject root, String configJson) throws JSONException {
        super(root, configJson);
        presetFiles = parseFiles(root.optString("files"));
    }

    public PresetComponent(JsonObject root, String configJson) throws JsonParseException {
        super(root, configJson);
        // A string value is passed through as is. Any other element, such as an array, is passed
        // as its JSON text, so an array of names is parsed as JSON. A missing field gives an empty
        // array.
        presetFiles = parseFiles(root.get("files") == null ? "" : root.get("files").isJsonPrimitive()
                ? root.get("files").getAsString() : root.get("files").toString());
    }

    private static String[] parseFiles(String files) {
        List<String> list = new ArrayList<>();
        String s = files == null ? "" : files.trim();
        // For example, the text ["p1","p2"] gives {p1, p2}. A parse error stops reading and keeps
        // the names added before it.
        if (s.startsWith("[")) {
            try {
                JSONArray a = new JSONArray(s);
                for (int i = 0; i < a.length(); i++) {
                    list.add(a.getString(i));
                }
            } catch (JSONException ignored) {
            }
        } else {
            // For example, " a.zip, b.zip,,c " gives {a.zip, b.zip, c}: pieces are trimmed and
            // blank ones dropped.
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public String[] getPresetFiles() {
        return presetFiles;
    }
}
