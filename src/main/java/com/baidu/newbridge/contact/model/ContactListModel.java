/*
 * Gson-mapped page of the contact list. It holds the rows under the key custs together with
 * lastTime, lastId and dataVersion values. Setters let code build or adjust the page after
 * parsing. toString prints lastTime, lastId and the rows but leaves out dataVersion.
 */
package com.baidu.newbridge.contact.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactListModel {

    /**
     * Stays null when the custs key is absent, since Gson leaves unmatched fields unset.
     */
    @SerializedName("custs")
    private List<ContactItemModel> mContactItemModels;

    @SerializedName("lastTime")
    private long lastTime;

    @SerializedName("lastId")
    private long lastId;

    @SerializedName("dataVersion")
    private String dataVersion;


    public List<ContactItemModel> getContactItemModels() {
        return mContactItemModels;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public long getLastId() {
        return lastId;
    }

    public long getLastTime() {
        return lastTime;
    }


    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setMContactItemModels(List<ContactItemModel> mContactItemModels) {
        this.mContactItemModels = mContactItemModels;
    }


    @Override
    public String toString() {
        return "ContactListModel{" +
                "lastTime=" + lastTime +
                ", lastId=" + lastId +
                ", mContactItemModels=" + mContactItemModels +
                '}';
    }
}
