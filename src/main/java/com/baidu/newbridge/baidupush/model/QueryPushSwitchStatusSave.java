/*
 * Backs BaseSaveType with PreferencesUtil. Each of put, get and remove derives its key from
 * getStorageKey(clazz), so calls given the same class write, read and clear one shared entry.
 */
package com.baidu.newbridge.baidupush.model;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.utils.data.save.BaseSaveType;

public class QueryPushSwitchStatusSave extends BaseSaveType {
    /**
     * 清除数据
     */
    @Override
    public void remove(Class clazz) {
        PreferencesUtil.remove(getStorageKey(clazz));

    }

    /**
     * 查询单个对象
     */
    @Override
    public Object get(Class clazz) {
        return PreferencesUtil.getObject(getStorageKey(clazz), clazz);
    }

    /**
     * 添加
     */
    @Override
    public void put(Class clazz, Object object) {
        PreferencesUtil.putObject(getStorageKey(clazz), object);
    }


}
