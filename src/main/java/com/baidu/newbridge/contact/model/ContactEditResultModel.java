/*
 * Gson-mapped reply to saving a contact edit. It carries the returned dataVersion and custName
 * strings, each exposed through a plain getter.
 */
package com.baidu.newbridge.contact.model;

import com.google.gson.annotations.SerializedName;

public class ContactEditResultModel {


    @SerializedName("dataVersion")
    private String dataVersion;

    @SerializedName("custName")
    private String custName;


    public String getDataVersion() {
        return dataVersion;
    }

    public String getCustName() {
        return custName;
    }
}
