// Stand-in for the maker's analytics SDK (com.baidu.mobstat.StatService), which no registry
// serves. Analytics is a hosted service: events are only written to the log.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatService {
    private static final String TAG = "StatService";

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
        Log.d(TAG, eventId + " " + label + " x" + count + " " + attributes);
    }
}
