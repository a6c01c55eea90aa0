/*
 * Holds one file's metadata for the material check. It has only setters, so its fields are read
 * only when the whole object becomes the request body, and their names are the keys there.
 */
package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * InspectRequest.checkAndUploadFile: announces a file by its MD5 (/appapi/material/create); with uploadTicket set, its JSON is the data field of the upload.
 */
public class CheckFileParam implements KeepAttr {
    private int parentId;
    private String fileMd5;
    private int width;
    private int height;
    /**
     * A long, so a millisecond time value fits.
     */
    private long timeStamp;
    private String fileName;
    private int fileType;
    /**
     * A long, so byte counts above the int limit of 2,147,483,647 fit.
     */
    private long fileSize;
    /**
     * Stays null on the first announcement; the same object is sent again with the ticket filled
     * in.
     */
    private String uploadTicket;

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUploadTicket(String uploadTicket) {
        this.uploadTicket = uploadTicket;
    }
}
