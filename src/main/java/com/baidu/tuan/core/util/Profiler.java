package com.baidu.tuan.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Timing sections for the data services: when {@link #sEnable} is on, each endSection logs the
 * time since the matching beginSection.
 */
public class Profiler {
    public static boolean sEnable = false;
    private static final Map<String, Long> sections = new HashMap<>();

    public static synchronized void beginSection(String name) {
        sections.put(name, System.currentTimeMillis());
    }

    public static synchronized void endSection(String name) {
        Long start = sections.remove(name);
        if (start != null) {
            Log.d("Profiler", name + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    public static void milestone(String name) {
        Log.d("Profiler", name + " @" + System.currentTimeMillis());
    }

    /** A short name of a request for the section names: its url without the query. */
    public static String shortName(Object request) {
        if (request == null) {
            return "null";
        }
        String s;
        try {
            s = (String) request.getClass().getMethod("url").invoke(request);
        } catch (Exception e) {
            s = request.toString();
        }
        if (s == null) {
            return "null";
        }
        int q = s.indexOf('?');
        return q < 0 ? s : s.substring(0, q);
    }
}
