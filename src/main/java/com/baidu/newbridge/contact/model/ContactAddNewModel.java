/*
 * Gson-mapped reply that holds only the dataVersion string and exposes it through its single
 * getter.
 */
package com.baidu.newbridge.contact.model;

import com.google.gson.annotations.SerializedName;

public class ContactAddNewModel {

    @SerializedName("dataVersion")
    private String dataVersion;


    public String getDataVersion() {
        return dataVersion;
    }

}
