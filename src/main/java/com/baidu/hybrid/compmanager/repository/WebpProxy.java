/*
 * Parses a component's webp_proxy JSON once, in the constructor, into an enable flag and two lists
 * of compiled regular expressions, which the getters then hand out. toString returns the stored
 * JSON, so a null config prints as {}.
 */
package com.baidu.hybrid.compmanager.repository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A component's "webp_proxy" config: whether its images may be served as WebP, and the url
 * patterns (regular expressions) always or never served so.
 */
public class WebpProxy {
    private final JSONObject json;
    private final boolean enable;
    private final ArrayList<Pattern> whites;
    private final ArrayList<Pattern> blacks;

    public WebpProxy(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        // Only the number 1 enables the proxy; a missing key, 0 or any other number leaves it off.
        this.enable = this.json.optInt("enable", 0) == 1;
        this.whites = patterns(this.json.optJSONArray("whitelist"));
        this.blacks = patterns(this.json.optJSONArray("blacklist"));
    }

    public WebpProxy(String json) throws JSONException {
        this(new JSONObject(json));
    }

    private static ArrayList<Pattern> patterns(JSONArray array) {
        // A missing list gives null, not an empty list, so callers of the getters must check for
        // null. An array with no usable entries gives an empty list.
        if (array == null) {
            return null;
        }
        ArrayList<Pattern> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries read as null or empty are skipped. A malformed expression makes
            // Pattern.compile throw, and that exception escapes the constructor.
            String p = array.optString(i, null);
            if (p != null && !p.isEmpty()) {
                list.add(Pattern.compile(p));
            }
        }
        return list;
    }

    public boolean isEnableWebp() {
        return enable;
    }

    public ArrayList<Pattern> getWhitePatternList() {
        return whites;
    }

    public ArrayList<Pattern> getBlackPatternList() {
        return blacks;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
