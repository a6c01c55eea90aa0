/*
 * Abstract base for stores that put, get and remove one object per data class, under a string key
 * from an optional SaveKey.
 */
package com.baidu.newbridge.utils.data.save;

import android.text.TextUtils;

public abstract class BaseSaveType {

    public SaveKey key;

    public String getStorageKey(Class dataClass) {
        if (key != null) {
            String baseKey = key.getKey(dataClass);
            if (!TextUtils.isEmpty(baseKey)) {
                return baseKey;
            }
        }
        // Used when no key is set or it returns null or empty, so a class named Foo maps to
        // data_Foo.
        return "data_" + dataClass.getSimpleName();
    }

    public abstract void remove(Class dataClass);

    public abstract Object get(Class dataClass);

    public abstract void put(Class dataClass, Object data);

    public void setKey(SaveKey key) {
        this.key = key;
    }
}
