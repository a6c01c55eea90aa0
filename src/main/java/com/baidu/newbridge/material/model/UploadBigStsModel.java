package com.baidu.newbridge.material.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The temporary object-storage credentials that createv2 hands out for a large file: bucket,
 * resource (the key prefix), endpoint and the session key triple.
 */
public class UploadBigStsModel implements KeepAttr {
    private String bucket;
    private String resource;
    private String endpoint;
    private String accessKeyID;
    private String secretAccessKey;
    private String sessionToken;

    public String getBucket() {
        return bucket;
    }

    public String getResource() {
        return resource;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyID() {
        return accessKeyID;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
