/*
 * Layers MemorySave over SPCacheSave: writes and removals go to both stores, while reads try
 * memory first and fall back to the SP store.
 */
package com.baidu.newbridge.utils.data.save;

public class SPAndMemorySave extends BaseSaveType {

    public MemorySave memoryStore = new MemorySave();
    public SPCacheSave spStore = new SPCacheSave();

    @Override
    public void remove(Class dataClass) {
        memoryStore.remove(dataClass);
        spStore.remove(dataClass);
    }

    @Override
    public Object get(Class dataClass) {
        Object cache = memoryStore.get(dataClass);
        if (cache != null) {
            return cache;
        }
        // On a memory miss, a hit from the SP store is copied into memory so later reads stop
        // there; a null result is not cached.
        cache = spStore.get(dataClass);
        if (cache != null) {
            memoryStore.put(dataClass, cache);
        }
        return cache;
    }

    @Override
    public void put(Class dataClass, Object data) {
        memoryStore.put(dataClass, data);
        spStore.put(dataClass, data);
    }

    /**
     * Passes the key to both inner stores, since each works out its own storage key; this object's
     * own key field is not set here.
     */
    @Override
    public void setKey(SaveKey key) {
        memoryStore.setKey(key);
        spStore.setKey(key);
    }
}
