/*
 * Holds a package's version rules, a current one and an optional latest one, and allows a
 * component only when both allow it.
 */
package com.baidu.hybrid.security;

import com.baidu.hybrid.compmanager.repository.Component;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageSecurity extends Security {
    private VersionSecurity curState;
    private VersionSecurity latestState;
    private static final String PREFIX = "__";

    @Override
    public boolean auth(Component component) {
        // With a single rule both fields point to it, so that one rule decides both checks.
        return curState.auth(component) && latestState.auth(component);
    }

    @Override
    public void parseParams(Object params) throws Exception {
        if (params instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) params;
            int count = jsonArray.length();
            if (count >= 1) {
                JSONObject cur = jsonArray.getJSONObject(0);
                // A package whose name starts with the __ prefix parses its first rule as
                // UrlVersionSecurity.
                if (name.startsWith(PREFIX)) {
                    curState = Security.parse(cur, UrlVersionSecurity.class);
                } else {
                    curState = Security.parse(cur, VersionSecurity.class);
                }
                latestState = curState;
            }
            // With three or more entries, only the first is used, because latestState is replaced
            // only when there are exactly two.
            if (count == 2) {
                JSONObject latest = jsonArray.getJSONObject(1);
                latestState = Security.parse(latest, VersionSecurity.class);
            }
        }
    }


}
