/*
 * Serializable holder for one cached string, which NativeFormRowModel parses as a JSON object when
 * building a row's cache data.
 */
package com.baidu.crm.customui.formmanager.manager;

import java.io.Serializable;

public class SerializableCacheFormData implements Serializable {

    private String cacheData;

    public String getCacheData() {
        return cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }
}
