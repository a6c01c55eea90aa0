// Stand-in for the object-storage SDK (com.baidubce, the maker's BOS client): one file to put under bucket/key.
package com.baidubce.services.bos.model;

import com.baidubce.services.bos.callback.BosProgressCallback;

import java.io.File;

public class PutObjectRequest {
    private final String bucketName;
    private final String key;
    private final File file;
    private BosProgressCallback<PutObjectRequest> progressCallback;
    private volatile boolean canceled;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public BosProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(BosProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Stops a put that is under way; the client ends it with an error.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
