/*
 * Holds a category id, read from the cate_id JSON key, and a name, and fits into select-text lists
 * through SelectTextData.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.inspect.edit.view.select.SelectTextData;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class CategoriesModel extends SelectTextData implements KeepAttr {

    @SerializedName("cate_id")
    private String cateId;

    private String name;

    public String getCateId() {
        return cateId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null instead of name, so this type supplies no display text to the select view.
     */
    @Override
    public String getShowText() {
        return null;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
