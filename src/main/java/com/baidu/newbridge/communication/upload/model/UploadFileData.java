package com.baidu.newbridge.communication.upload.model;

/**
 * One upload in progress: the local file, the chat it goes to, and the token answer the first
 * step stores for the later ones.
 */
public class UploadFileData {
    public String fileName;
    public String filePath;
    public String fileType;
    public String appId;
    public String fromId;
    public String toId;
    public String sessionId;
    public String token;
    public String timeStamp;
    public UploadFileModel uploadFileModel;
}
