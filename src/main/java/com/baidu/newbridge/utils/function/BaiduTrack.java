/*
 * Sends analytics events through StatService. The click and page-view helpers both go through one
 * private method that attaches a fixed label, while the params variant sends a fixed status label,
 * a count of 1 and the caller's map.
 */
package com.baidu.newbridge.utils.function;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.Map;

/**
 * 百度统计
 */
public class BaiduTrack {

    private static String clickLabel = "点击";
    private static String pvLabel = "PV";
    private static String statusLabel = "状态";

    /**
     * 点击事件
     *
     * @param C
     * @param eventId
     */
    public static void trackClick(Context C, String eventId) {
        trackEventWithLabel(C, eventId, clickLabel);
    }

    /**
     * pv事件
     *
     * @param C
     * @param eventId
     */
    public static void trackPageView(Context C, String eventId) {
        trackEventWithLabel(C, eventId, pvLabel);
    }

    public static void trackEventWithParams(Context C, String eventId, Map<String, String> map) {
        // Each call counts as one occurrence of the event, and the map is passed along with it.
        StatService.onEvent(C, eventId, statusLabel, 1, map);
    }

    private static void trackEventWithLabel(Context C, String eventId, String label) {
        StatService.onEvent(C, eventId, label);
    }

}
