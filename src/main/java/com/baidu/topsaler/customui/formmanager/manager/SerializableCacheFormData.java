/*
 * Serializable holder of a cached form page as JSON text, which getRowCacheData parses into an
 * object.
 */
package com.baidu.topsaler.customui.formmanager.manager;

import java.io.Serializable;

public class SerializableCacheFormData implements Serializable {
    public String getCacheData() {
        return cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }

    private String cacheData;
}
