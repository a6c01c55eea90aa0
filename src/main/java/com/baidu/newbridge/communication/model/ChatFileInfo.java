/*
 * Describes a chat file through string fields for sender and receiver ids, app id, original and
 * saved names, size, URL and type code and name, all with plain accessors.
 */
package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

public class ChatFileInfo implements KeepAttr {

    /**
     * appId
     */
    private String appId;
    /**
     * Gson skips transient fields by default, so the local path never appears in JSON and is null
     * after parsing until setFileLocalPath is called.
     */
    private transient String fileLocalPath;
    /**
     * fileSize
     */
    private String fileSize;
    /**
     * fileUrl
     */
    private String fileUrl;
    /**
     * fromId
     */
    private String fromId;
    /**
     * origFileName
     */
    private String origFileName;
    /**
     * savedFileName
     */
    private String savedFileName;
    /**
     * toId
     */
    private String toId;
    /**
     * typeCode
     */
    private String typeCode;
    /**
     * typeName
     */
    private String typeName;

    public String getAppId() {
        return appId;
    }

    /**
     * Null unless setFileLocalPath was called on this instance.
     */
    public String getFileLocalPath() {
        return fileLocalPath;
    }

    /**
     * Size is a String, so callers must parse it before any arithmetic; a null or unparsable value
     * is passed through unchanged.
     */
    public String getFileSize() {
        return fileSize;
    }

    /**
     * The URL is returned as stored, without any encoding or check.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public String getFromId() {
        return fromId;
    }

    public String getOrigFileName() {
        return origFileName;
    }

    public String getSavedFileName() {
        return savedFileName;
    }

    public String getToId() {
        return toId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Only this setter fills the local path; deserialized instances never carry it.
     */
    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setOrigFileName(String origFileName) {
        this.origFileName = origFileName;
    }

    public void setSavedFileName(String savedFileName) {
        this.savedFileName = savedFileName;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
