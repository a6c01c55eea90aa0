/*
 * URL helpers. appendQuery adds one ready-made parameter string using the correct separator, and
 * buildUrl turns an object's non-empty fields into a query string through reflection.
 */
package com.baidu.newbridge.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {


    /**
     * URL 拼接函数。
     * <p>
     * 根据源 URL 中是否已有 "?" 选择连接符。
     *
     * @param url   源 URL。
     * @param param 需要追加到 URL 的参数内容，无需加前导标识符 "?" 或 "&"。
     * @return 返回拼接后的 URL，源 URL 为空时返回 null。
     */
    public static String appendQuery(String url, String param) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Example: "a?x=1" plus "y=2" gives "a?x=1&y=2", "a?" gives "a?y=2", and "a" gives
        // "a?y=2". The param is appended as is, without encoding.
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                return url + param;
            } else {
                return url + "&" + param;
            }
        } else {
            return url + "?" + param;
        }
    }


    /**
     * 创建URL
     *
     * @param target 目标对象
     * @param url    baseurl
     */
    public static String buildUrl(Object target, String url) {
        if (target == null) {
            return url;
        }
        Class<?> c = target.getClass();
        // Only fields declared on the target's own class are read; inherited fields are not
        // included.
        Field[] fields = c.getDeclaredFields();
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // isFirst becomes true after the first parameter is written, so the first pair gets "?"
        // and every later pair gets "&".
        boolean isFirst = false;
        Map<String, Object> param = new HashMap<String, Object>();
        for (Field f : fields) {
            f.setAccessible(true);
            Object o = null;
            try {
                o = f.get(target);
                // Transient fields are skipped. If the read throws, o stays null and the field is
                // dropped by the null check below.
                if (Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Null values and values whose toString is empty are left out of the query.
            if (o == null || TextUtils.isEmpty(o.toString())) {
                continue;
            }
            String name;
            // When a Gson SerializedName annotation is present, its value is used as the parameter
            // name instead of the field name.
            SerializedName annotation = f.getAnnotation(SerializedName.class);
            if (annotation != null) {
                name = annotation.value();
            } else {
                name = f.getName();
            }
            // Only String values are URL-encoded; all other values are written with their
            // toString, unencoded.
            if (o instanceof String) {
                param.put(name, UrlEncodeUtils.encode((String) o));
            } else {
                param.put(name, o);
            }
        }
        // Parameters come from a HashMap, so their order in the URL does not follow field order.
        // Example: base "u" with fields b=2 and a="x" gives "u?a=x&b=2" or "u?b=2&a=x".
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (isFirst) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            builder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue());
            isFirst = true;
        }
        return builder.toString();
    }
}
