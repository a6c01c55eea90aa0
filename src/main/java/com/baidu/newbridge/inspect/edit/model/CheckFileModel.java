/*
 * Carries the result of a file check: an int mode, a string held in ticket, and a nested FileModel
 * that describes one file record. That record holds audit state, storage key, urls, name,
 * extension, size, type, dimensions, reference count and timestamps. The outer object only groups
 * these three values, and FileModel is a plain holder read through getters.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

public class CheckFileModel implements KeepAttr {

    /**
     * mode defaults to 0 when it is never set.
     */
    private int mode;

    /**
     * The field is named ticket but its accessors are getUploadTicket and setUploadTicket. Any
     * mapping by field name sees ticket, and renaming one does not rename the other.
     */
    private String ticket;

    /**
     * item stays null unless it is set, so callers must check it before reading FileModel fields.
     */
    private FileModel item;

    public FileModel getItem() {
        return item;
    }

    public int getMode() {
        return mode;
    }

    public String getUploadTicket() {
        return ticket;
    }

    public void setItem(FileModel item) {
        this.item = item;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUploadTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Has the same fields as CanonicalImageUpLoadModel except duration. It stores fileSize as a
     * long instead of a String and does not extend BaseUpLoadModel, so it has no getPath fallback
     * to url.
     */
    public static class FileModel implements KeepAttr {
        private String auditReason;

        private int auditStatus;

        private String bucketBosKey;

        private String downloadUrl;

        private String fileExt;

        private String fileName;

        /**
         * As a primitive long, a missing size reads as 0 rather than null.
         */
        private long fileSize;

        private int fileType;

        /**
         * width and height default to 0 when absent, so check them before using them as a divisor
         * in aspect-ratio math.
         */
        private int height;

        private String id;

        private int referenceTimes;

        private String statusText;

        private String thumbUrl;

        /**
         * Both timestamps default to 0 when absent, and this class does not fix their unit.
         */
        private long updateTime;

        private long uploadTime;

        /**
         * url, thumbUrl and downloadUrl are independent fields, and none of them falls back to
         * another here.
         */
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

        public String getFileExt() {
            return fileExt;
        }

        public String getFileName() {
            return fileName;
        }

        public long getFileSize() {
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

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(long fileSize) {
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
}
