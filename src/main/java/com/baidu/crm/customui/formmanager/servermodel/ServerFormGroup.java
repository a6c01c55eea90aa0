/*
 * A Gson-mapped group of form rows sent by the server. Each field is filled from the JSON key in
 * its @SerializedName annotation, so renaming a Java field is harmless but changing an annotation
 * string breaks parsing. Keys missing from the JSON leave the field at its Java default (null, 0
 * or false). The getters return the fields unchanged, so the row list may be null.
 */
package com.baidu.crm.customui.formmanager.servermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 对应服务端返回的formTemplateGroups结构，Gson 映射
 */
public class ServerFormGroup implements Serializable {
    @SerializedName("displayName")
    public String mGroupName;
    /**
     * Parsed as a plain int by Gson's default handling, because JsonUtil registers its custom
     * adapter only for double types.
     */
    @SerializedName("order")
    public int order;
    @SerializedName("visible")
    public boolean mVisible;
    @SerializedName("tag")
    public String mGroupTag;
    /**
     * Elements are ServerFromRowItem, which is also Serializable, so deepCopy of a group can reach
     * and copy every row.
     */
    @SerializedName("formTemplateItems")
    public List<ServerFromRowItem> mSeverFromRowItems;

    public String getGroupName() {
        return mGroupName;
    }

    public String getGroupTag() {
        return mGroupTag;
    }

    public int getOrder() {
        return order;
    }

    public List<ServerFromRowItem> getSeverFromRowItems() {
        return mSeverFromRowItems;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
