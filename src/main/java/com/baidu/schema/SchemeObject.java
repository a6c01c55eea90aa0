/*
 * Adds feature tags and rule-driven rewriting to a parsed scheme. hasFeatures checks a
 * comma-separated list against the tags that addFeatures stored. convertScheme applies the JSON
 * rules set on the object to its host and query properties. buildUrl runs convertScheme and
 * rebuilds the URL from the scheme, the possibly new host and the enabled properties. It falls
 * back to the original URL when the object is invalid or conversion fails.
 */
package com.baidu.schema;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.schema.internal.BaseSchemeObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeObject extends BaseSchemeObject {
    public List<String> features;

    public SchemeObject(String url) {
        super(url);
        this.features = new ArrayList<String>();
    }

    public boolean hasFeatures(String matchSid) {

        // An empty or null list matches any object; otherwise every comma-separated entry must be
        // a tag. With tags [a, b], "a,b" matches and "a,c" does not. Only the whole string is
        // trimmed, so " b" in "a, b" keeps its space and fails to match.
        if (TextUtils.isEmpty(matchSid)) {
            return true;
        }
        String[] dbFeatures = matchSid.trim().split(",");
        for (String dbFeature : dbFeatures) {
            if (!features.contains(dbFeature)) {
                return false;
            }
        }
        return true;
    }

    public boolean convertScheme() {

        // No rules means false, so buildUrl returns the original URL unchanged.
        if (rules == null || rules.length == 0) {
            return false;
        }

        // Rules run in order, and each one replaces the property list through setProps, so a later
        // rule sees the keys, values and flags an earlier one left.
        for (String rule : rules) {
            List<SchemeObjectProp> newProps = new ArrayList<SchemeObjectProp>();
            if (!TextUtils.isEmpty(rule)) {
                try {
                    JSONObject jsonRule = new JSONObject(rule);
                    String newHost = jsonRule.optString("h");
                    if (!TextUtils.isEmpty(newHost)) {
                        host = newHost;
                    }

                    // For each property, renames run before updates and removals, so "u" and "r"
                    // entries must name the new key. Renames also chain within "k":
                    // [{k:a,v:b},{k:b,v:c}] turns a into c.
                    for (SchemeObjectProp prop : getProps()) {
                        // 替换key
                        JSONArray arrayK = jsonRule.optJSONArray("k");
                        if (arrayK != null && arrayK.length() > 0) {
                            for (int j = 0; j < arrayK.length(); j++) {
                                JSONObject jsonObject = arrayK.getJSONObject(j);
                                // 找到old key
                                if (prop.getKey().equals(jsonObject.optString("k"))) {
                                    prop.setKey(jsonObject.optString("v"));
                                }
                            }
                        }

                        // 更新已存在属性
                        JSONArray arrayU = jsonRule.optJSONArray("u");
                        if (arrayU != null && arrayU.length() > 0) {
                            for (int j = 0; j < arrayU.length(); j++) {
                                JSONObject jsonObject = arrayU.getJSONObject(j);
                                // 找到old key
                                if (prop.getKey().equals(jsonObject.optString("k"))) {
                                    // A matched update without "v" sets the value to the empty
                                    // string.
                                    prop.setValue(jsonObject.optString("v"));
                                }
                            }
                        }

                        // 移除属性
                        JSONArray arrayR = jsonRule.optJSONArray("r");
                        if (arrayR != null && arrayR.length() > 0) {
                            for (int j = 0; j < arrayR.length(); j++) {
                                JSONObject jsonObject = arrayR.getJSONObject(j);
                                // 找到old key
                                if (prop.getKey().equals(jsonObject.optString("k"))) {
                                    // Removal only disables the property; it stays in the list and
                                    // buildUrl skips it.
                                    prop.setEnabled(false);
                                }
                            }
                        }

                        newProps.add(prop);
                    }

                    // 添加新属性
                    JSONArray arrayU = jsonRule.optJSONArray("u");
                    if (arrayU != null && arrayU.length() > 0) {
                        for (int j = 0; j < arrayU.length(); j++) {
                            JSONObject jsonObject = arrayU.getJSONObject(j);
                            String jsonObjectK = jsonObject.optString("k");
                            String jsonObjectV = jsonObject.optString("v");
                            // An entry becomes a new property only if its key matches no property
                            // and both key and value are non-empty; matched keys were already
                            // updated above.
                            if (!TextUtils.isEmpty(jsonObjectK) && !TextUtils.isEmpty(jsonObjectV)) {
                                // 查找该属性是否已经存在
                                boolean exists = false;
                                for (SchemeObjectProp newProp : newProps) {
                                    // 找到old key
                                    if (jsonObjectK.equals(newProp.getKey())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                // 不存在则添加新属性
                                if (!exists) {
                                    newProps.add(new SchemeObjectProp(jsonObjectK, jsonObjectV));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // A malformed rule returns false. The host change and any in-place property
                    // changes already made stay on the object.
                    Log.d("srcomp_schema", "doConvertScheme: " + e);
                    return false;
                }
                setProps(newProps);
            }
        }
        return true;
    }

    public String buildUrl() {

        if (!isValid()) {
            return url;
        }
        if (!convertScheme()) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        sb.append(scheme).append("://").append(host);
        for (SchemeObjectProp prop : getProps()) {
            if (prop != null && prop.isEnabled()) {
                if (!first) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                first = false;
                sb.append(prop.getKey()).append("=").append(prop.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * 添加feature 标识
     */
    public SchemeObject addFeatures(String now_features) {
        if (!TextUtils.isEmpty(now_features)) {
            // Splits on underscores, unlike the commas hasFeatures uses: "a_b" adds a and b.
            // Returns this so calls can be chained.
            String[] a_features = now_features.split("_");
            for (String feature : a_features) {
                features.add(feature);
            }
        }
        return this;
    }

}
