/*
 * Parses the ext_tpl array once at construction into an ordered map from template URL to its
 * domain list, and keeps the raw array for toString.
 */
package com.baidu.hybrid.compmanager.repository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A component's "ext_tpl" config: further sign-in templates, each with the domains that get its
 * token cookie ([{"tpl": url, "domainlist": [domain, ...]}, ...]).
 */
public class ExtTpl {
    private final JSONArray json;
    /**
     * LinkedHashMap keeps the array's order. A repeated tpl replaces the earlier domain list but
     * keeps its first position.
     */
    private final Map<String, List<String>> extTpl = new LinkedHashMap<>();

    public ExtTpl(JSONArray json) {
        this.json = json == null ? new JSONArray() : json;
        for (int i = 0; i < this.json.length(); i++) {
            JSONObject o = this.json.optJSONObject(i);
            // Entries that are not objects, or that lack a non-empty tpl, are left out of the map,
            // though toString still shows them.
            if (o == null || o.optString("tpl").isEmpty()) {
                continue;
            }
            List<String> domains = new ArrayList<>();
            JSONArray d = o.optJSONArray("domainlist");
            if (d != null) {
                for (int j = 0; j < d.length(); j++) {
                    // optString turns non-string items into text; for example, 5 becomes "5".
                    domains.add(d.optString(j));
                }
            }
            // A missing domainlist gives an empty list for the template.
            extTpl.put(o.optString("tpl"), domains);
        }
    }

    public ExtTpl(String json) throws JSONException {
        this(new JSONArray(json));
    }

    public Map<String, List<String>> getExtTpl() {
        return extTpl;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
