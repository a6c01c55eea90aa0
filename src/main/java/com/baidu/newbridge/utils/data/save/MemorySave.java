/*
 * Keeps objects in memory under each data class's storage key.
 */
package com.baidu.newbridge.utils.data.save;

import java.util.HashMap;
import java.util.Map;

public class MemorySave extends BaseSaveType {

    /**
     * Static, so all instances share this map, and two stores whose keys resolve to the same
     * string read and overwrite the same entry.
     */
    public static Map<String, Object> cache = new HashMap<>();

    @Override
    public void remove(Class dataClass) {
        cache.remove(getStorageKey(dataClass));
    }

    @Override
    public Object get(Class dataClass) {
        return cache.get(getStorageKey(dataClass));
    }

    @Override
    public void put(Class dataClass, Object data) {
        cache.put(getStorageKey(dataClass), data);
    }
}
