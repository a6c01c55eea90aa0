/*
 * Tracks red point badges by string id and pushes an aggregate to listeners. Each setter creates
 * the id's entry on first use, updates it, then recomputes totals over every entry and notifies
 * every listener. Lookups for unknown ids return 0 or false without creating entries.
 */
package com.baidu.newbridge.utils.redpoint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPointManager {

    public Map<String, PointData> pointDataMap = new HashMap<>();
    public List<OnCountChangeListener> listeners = new ArrayList<>();

    public void addListener(OnCountChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Recomputes from scratch on each change; for entries with counts 2 and 3, one visible,
     * listeners get (5, true).
     */
    public final void notifyListeners() {
        int count = 0;
        boolean visible = false;
        for (Map.Entry<String, PointData> entry : pointDataMap.entrySet()) {
            count += entry.getValue().getCount();
            // True once any entry is visible.
            visible = visible | entry.getValue().isVisible();
        }
        for (OnCountChangeListener listener : listeners) {
            // Listeners run synchronously in registration order; one added twice is called twice.
            listener.onCountChanged(count, visible);
        }
    }

    public int getCount(String id) {
        PointData pointData = pointDataMap.get(id);
        return pointData != null ? pointData.getCount() : 0;
    }

    public boolean isVisible(String id) {
        PointData pointData = pointDataMap.get(id);
        return pointData != null ? pointData.isVisible() : false;
    }

    public void setCount(String id, int count) {
        // Null and empty ids are both ignored, so they never reach the map.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PointData pointData = pointDataMap.get(id);
        if (pointData == null) {
            pointData = new PointData();
            pointDataMap.put(id, pointData);
        }
        pointData.setCount(count);
        // Notifies even when the new count equals the old one.
        notifyListeners();
    }

    public void setVisible(String id, boolean visible) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PointData pointData = pointDataMap.get(id);
        // A point first made visible here keeps count 0 until setCount is called.
        if (pointData == null) {
            pointData = new PointData();
            pointDataMap.put(id, pointData);
        }
        pointData.setVisible(visible);
        notifyListeners();
    }
}
