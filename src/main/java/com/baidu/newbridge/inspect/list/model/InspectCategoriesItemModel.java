/*
 * Holds one category's id and name, with Gson filling cateId from the JSON key cate_id;
 * InspectGoodsItemModel reads these to build its id list and name string.
 */
package com.baidu.newbridge.inspect.list.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class InspectCategoriesItemModel implements KeepAttr {

    @SerializedName(value = "cate_id")
    private String cateId;
    private String name;

    public String getCateId() {
        return cateId;
    }

    public String getName() {
        return name;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
