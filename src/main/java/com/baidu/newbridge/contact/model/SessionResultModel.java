/*
 * Gson-mapped reply holding the sessionId requested through ContactDetailSource.getSessionId.
 */
package com.baidu.newbridge.contact.model;

import com.google.gson.annotations.SerializedName;

public class SessionResultModel {


    @SerializedName("sessionId")
    private String sessionId;


    public String getSessionId() {
        return sessionId;
    }

}
