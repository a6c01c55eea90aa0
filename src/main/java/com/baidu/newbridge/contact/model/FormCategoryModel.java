package com.baidu.newbridge.contact.model;

/**
 * One customer group of the edit and detail forms: its code (key, the custGroup sent to the
 * server), its name (value) and whether it is the preselected one.
 */
public class FormCategoryModel {
    private long key;
    private String value;
    private boolean isDefault;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
