/*
 * Stores each model through PreferencesUtil under the key from getStorageKey, so every model class
 * maps to one stored object per key.
 */
package com.baidu.newbridge.utils.data.save;

import com.baidu.crm.utils.app.PreferencesUtil;

/**
 * SP持久化保存方式
 *
 */
public class SPCacheSave extends BaseSaveType {

    @Override
    public void remove(Class clazz) {
        String key = getStorageKey(clazz);
        PreferencesUtil.remove(key);
    }

    @Override
    public Object get(Class clazz) {
        String key = getStorageKey(clazz);
        // The class is passed so the stored value is read back as that type.
        return PreferencesUtil.getObject(key, clazz);
    }

    @Override
    public void put(Class clazz, Object obj) {
        String key = getStorageKey(clazz);
        PreferencesUtil.putObject(key, obj);
    }
}
