/*
 * Holds the server record of an uploaded media file on top of BaseUpLoadModel: audit state,
 * storage key, urls, name, extension, size, type, dimensions, reference count and timestamps. Its
 * getPath override lets a path set on the base class win and otherwise falls back to url. Code
 * that only knows the base type therefore gets a path whether the base path was set or only the
 * url came with the record.
 */
package com.baidu.newbridge.inspect.edit.model;

import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

public class CanonicalImageUpLoadModel extends BaseUpLoadModel {
    private String auditReason;
    private int auditStatus;
    private String bucketBosKey;
    private String downloadUrl;
    /**
     * duration is kept as a String, so any numeric use requires parsing it.
     */
    private String duration;
    private String fileExt;
    private String fileName;
    /**
     * fileSize is a String here, unlike the long in CheckFileModel.FileModel, so size arithmetic
     * requires parsing it first.
     */
    private String fileSize;
    private int fileType;
    private int height;
    private String id;
    private int referenceTimes;
    private String statusText;
    private String thumbUrl;
    /**
     * Both timestamps are raw longs that default to 0 when absent. This class does not fix their
     * unit.
     */
    private long updateTime;
    private long uploadTime;
    private String url;
    private int width;

    public String getAuditReason() {
        return auditReason;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getBucketBosKey() {
        return bucketBosKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    @Nullable
    @Override
    public String getPath() {
        // The emptiness test means both a null and an empty base path fall through to url. E.g. a
        // base path of "" with url "a.jpg" returns "a.jpg".
        if (!TextUtils.isEmpty(super.getPath())) {
            return super.getPath();
        }
        // url may itself be null, which is why the method is marked @Nullable.
        return url;
    }

    public int getReferenceTimes() {
        return referenceTimes;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBucketBosKey(String bucketBosKey) {
        this.bucketBosKey = bucketBosKey;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReferenceTimes(int referenceTimes) {
        this.referenceTimes = referenceTimes;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
