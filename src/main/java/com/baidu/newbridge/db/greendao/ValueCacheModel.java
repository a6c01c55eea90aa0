/*
 * A greenDAO entity for one cached string value, tied to a key and a user id, with an
 * auto-incrementing row id.
 */
package com.baidu.newbridge.db.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached value of cache_ue.db (table VALUE_CACHE_MODEL): a value stored per user under a key,
 * written and read through GreenDaoHelper.
 */
@Entity
public class ValueCacheModel {
    /**
     * Leave id null for a new row so the database assigns one on insert.
     */
    @Id(autoincrement = true)
    private Long id;

    private String key;

    private String userId;

    private String value;

    /**
     * Sets all four columns at once, including the row id.
     */
    public ValueCacheModel(Long id, String key, String userId, String value) {
        this.id = id;
        this.key = key;
        this.userId = userId;
        this.value = value;
    }

    /**
     * An empty instance whose fields are all null until set.
     */
    public ValueCacheModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
