package com.baidu.newbridge.communication.upload.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The upload token: session credentials for the object storage, its endpoint, and the bucket and
 * key the file goes to.
 */
public class UploadFileModel implements KeepAttr {
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String endpoint;
    private String bucketName;
    private String fileKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getFileKey() {
        return fileKey;
    }
}
