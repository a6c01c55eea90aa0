package com.baidu.newbridge.communication.upload.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The uploaded file as the chat knows it: its URL, both sides and its file type.
 */
public class GetFileUrlModel implements KeepAttr {
    private String fileUrl;
    private String appId;
    private String fromId;
    private String toId;
    private int typeCode;
    private String typeName;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }
}
