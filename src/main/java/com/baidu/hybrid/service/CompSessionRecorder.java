/*
 * Counts how many live hybrid containers show pages of each offline component. It sends a
 * "CompPackageSession" start event when a component's count rises from zero. openPage records the
 * component a container shows and registers an onDestroy listener the first time it sees that
 * container. compPageClosed counts down when the container is destroyed or moves to another
 * component. Both share two lazily created static maps.
 */
package com.baidu.hybrid.service;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.hybrid.context.HybridContainer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

public class CompSessionRecorder {
    /**
     * Maps a container to its current component id; the id becomes null once counted down, and the
     * WeakHashMap drops the entry when the container is collected.
     */
    private static WeakHashMap<HybridContainer, String> recorder;
    /**
     * Open-page counts keyed by compId.hashCode(), not by the string itself.
     */
    private static SparseArray<Integer> sessionArray;

    private static void compPageClosed(HybridContainer container) {
        if (container != null && CompSessionRecorder.sessionArray != null && CompSessionRecorder.recorder != null
                && CompSessionRecorder.recorder.containsKey(container)) {
            String compId = CompSessionRecorder.recorder.get(container);

            if (!TextUtils.isEmpty(compId)) {
                int sessions = CompSessionRecorder.sessionArray.get(compId.hashCode(), 0);
                if (sessions > 0) {
                    sessions--;
                    CompSessionRecorder.sessionArray.put(compId.hashCode(), sessions);
                }
            }

            CompSessionRecorder.recorder.put(container, null);
        }
    }

    public static void openPage(HybridContainer container, String compId, String url) {
        if (container == null || TextUtils.isEmpty(compId)
                || TextUtils.isEmpty(url)
                || url.startsWith("http://") || url.startsWith("https://")) {
            return;
        }

        if (CompSessionRecorder.sessionArray == null) {
            CompSessionRecorder.sessionArray = new SparseArray<Integer>();
        }

        if (CompSessionRecorder.recorder == null) {
            CompSessionRecorder.recorder = new WeakHashMap<HybridContainer, String>();
        }

        if (CompSessionRecorder.recorder.containsKey(container) && compId.equals(CompSessionRecorder.recorder.get(container))) {
            return;
        }
        else if (!CompSessionRecorder.recorder.containsKey(container)) {
            final WeakReference<HybridContainer> reference = new WeakReference<HybridContainer>(container);
            container.registerLifeCycleListener(new HybridContainer.DefaultLifeCycleListener() {
                @Override
                public void onDestroy() {
                    HybridContainer container = reference.get();
                    if (container != null) {
                        compPageClosed(container);
                    }
                }
            });
        }
        else {
            // 当前到新的离线包环境,需要多一次操作,用于恢复 session 数量
            compPageClosed(container);
        }

        CompSessionRecorder.recorder.put(container, compId);

        int sessions = CompSessionRecorder.sessionArray.get(compId.hashCode(), 0);
        if (sessions < 0) {
            sessions = 0;
        }

        // Example: the first container for "a" finds 0, sends the event and stores 1; a second
        // finds 1 and stores 2; after both close the count is 0 and the next open sends the event
        // again.
        if (sessions == 0) {
            statistics(compId);
        }

        sessions ++;
        CompSessionRecorder.sessionArray.put(compId.hashCode(), sessions);
    }

    private static void statistics(String compId) {
        if (!TextUtils.isEmpty(compId)) {
            HashMap<String, Object> value_forStat = new HashMap<String, Object>();

            value_forStat.put("compid", compId);
            ServiceManager.instance().statisticsService().onEvent("CompPackageSession", "start", null, value_forStat);
        }
    }
}
