/*
 * Gson-mapped form group: each field is bound to a JSON key by SerializedName, and the getters
 * return the fields unchanged. It is Serializable, as is its row type, so FormJavaTool.deepCopy
 * can copy a parsed group through object streams.
 */
package com.baidu.topsaler.customui.formmanager.servermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServerFormGroup implements Serializable {

    @SerializedName("displayName")
    public String mGroupName;
    @SerializedName("tag")
    public String mGroupTag;
    @SerializedName("visible")
    public boolean mVisible;
    @SerializedName("order")
    public int order;

    @SerializedName("formTemplateItems")
    public List<ServerFromRowItem> mSeverFromRowItems;

    public boolean isVisible() {
        return mVisible;
    }

    public String getGroupTag() {
        return mGroupTag;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public int getOrder() {
        return order;
    }

    public List<ServerFromRowItem> getSeverFromRowItems() {
        return mSeverFromRowItems;
    }

}
