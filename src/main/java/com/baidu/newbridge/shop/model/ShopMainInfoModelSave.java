/*
 * Saves, loads and removes one object per class through PreferencesUtil, with every call keyed by
 * getStorageKey(dataClass), so put, get and remove for the same class address the same entry.
 */
package com.baidu.newbridge.shop.model;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.utils.data.save.BaseSaveType;

public class ShopMainInfoModelSave extends BaseSaveType {

    @Override
    public void put(Class dataClass, Object data) {
        PreferencesUtil.putObject(getStorageKey(dataClass), data);
    }

    @Override
    public Object get(Class dataClass) {
        return PreferencesUtil.getObject(getStorageKey(dataClass), dataClass);
    }

    @Override
    public void remove(Class dataClass) {
        PreferencesUtil.remove(getStorageKey(dataClass));
    }
}
