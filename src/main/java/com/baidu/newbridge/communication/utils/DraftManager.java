/*
 * Keeps message drafts per key in a cache loaded from DataManger storage, and writes the whole
 * cache back after each change. getInstance builds one shared manager on first use, and its
 * constructor loads the cache. Reads go through getDraft and getDraftValue, while saveDraft stores
 * a timestamped entry or drops the key when the text is empty.
 */
package com.baidu.newbridge.communication.utils;

import android.text.TextUtils;

import com.baidu.newbridge.utils.data.manger.DataManger;

/**
 * 消息草稿管理
 */
public class DraftManager {


    public static DraftManager instance;
    public DraftCacheModel draftCache;

    public DraftManager() {
        draftCache = (DraftCacheModel) DataManger.getInstance().load(DraftCacheModel.class);
        // With nothing stored yet, start from an empty cache.
        if (draftCache == null) {
            draftCache = new DraftCacheModel();
        }
    }

    public static DraftManager getInstance() {
        if (instance == null) {
            instance = new DraftManager();
        }
        return instance;
    }


    public DraftData getDraft(String key) {
        return draftCache.get(key);
    }

    public String getDraftValue(String key) {
        DraftData draftData = getDraft(key);
        if (draftData == null) {
            return null;
        }
        return draftData.getValue();
    }

    public void saveDraft(String key, String value) {
        // Null or empty text deletes the draft; storage is rewritten only if an entry was actually
        // removed.
        if (TextUtils.isEmpty(value)) {
            DraftData remove = draftCache.remove(key);
            if (remove != null) {
                DataManger.getInstance().saveObject(draftCache);
            }
        } else {
            DraftData draftData = new DraftData();
            draftData.setValue(value);
            draftData.setTime(System.currentTimeMillis());
            draftCache.put(key, draftData);
            DataManger.getInstance().saveObject(draftCache);
        }
    }

}
