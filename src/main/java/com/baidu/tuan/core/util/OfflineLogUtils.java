package com.baidu.tuan.core.util;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the extra-parameter field of the offline statistics records. */
public class OfflineLogUtils {

    public static ExtraParamsBuilder newExtraParamsBuilder() {
        return new ExtraParamsBuilder();
    }

    /** Collects key/value pairs (empty keys and null values skipped) into one JSON text. */
    public static class ExtraParamsBuilder {
        private final Map<String, Object> params = new LinkedHashMap<>();

        public ExtraParamsBuilder add(String key, Object value) {
            if (key != null && !key.isEmpty() && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public ExtraParamsBuilder add(Map<String, ?> values) {
            if (values != null) {
                for (Map.Entry<String, ?> e : values.entrySet()) {
                    add(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public String build() {
            return new JSONObject(params).toString();
        }
    }
}
