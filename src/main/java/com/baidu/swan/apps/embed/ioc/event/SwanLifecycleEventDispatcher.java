/*
 * Delivers lifecycle events to callbacks registered under an event id. Callbacks live in a map
 * keyed by id, and dispatchEvent reads it through getCallbacks. Dispatch is synchronized, and each
 * pass runs over a snapshot of the list.
 */
package com.baidu.swan.apps.embed.ioc.event;

import android.util.Log;

import com.baidu.swan.api.callbacks.ISwanLifecycleCallback;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.SwanAppLibConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swan application lifecycle event dispatcher.
 */
public class SwanLifecycleEventDispatcher {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "SwanLifecycleEventDispatcher";

    /**
     * Keyed by event id, and dispatchEvent looks up the entry for event.id. The field is public
     * and volatile, so the whole map can be swapped from outside.
     */
    public volatile Map<String, List<ISwanLifecycleCallback>> callbacks;

    {
        callbacks = new HashMap<>();
    }

    /**
     * Dispatch event.
     *
     * @param event SwanAppLifecycleEvent.
     */
    public synchronized void dispatchEvent(SwanAppLifecycleEvent event) {
        // Events that fail the validity check are dropped without notifying any callback.
        if (!SwanAppLifecycleEvent.isValid(event)) {
            return;
        }

        List<ISwanLifecycleCallback> listeners = getCallbacks(event.id);
        // Iterating a copy means changes made to the stored list during delivery do not affect
        // this pass.
        List<ISwanLifecycleCallback> iterList = new ArrayList<>(listeners);
        for (ISwanLifecycleCallback callback : iterList) {
            if (callback != null) {
                if (DEBUG) {
                    Log.d(TAG, "dispatchEvent event=" + event.toString());
                }
                callback.onEvent(event);
            }
        }
    }

    public final List<ISwanLifecycleCallback> getCallbacks(String id) {
        List<ISwanLifecycleCallback> callbackList = callbacks.get(id);
        // An unknown id yields a new empty list rather than null, so the caller can iterate
        // without a check. The empty list is not put into the map.
        if (callbackList == null) {
            return new ArrayList<>();
        }

        return callbackList;
    }

}
