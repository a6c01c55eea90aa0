/*
 * Data record for one material file: identity, name, URLs, size, dimensions, timestamps, audit
 * status and reason, plus view state. It implements Serializable, and the selection flag and
 * styled name are transient, so Java serialization drops them and they return as false and null.
 * The raw duration text is never returned directly, because getDuration formats it as clock text.
 */
package com.baidu.newbridge.material.model;

import android.text.SpannableStringBuilder;

import com.baidu.crm.utils.NumberUtils;
import com.baidu.newbridge.utils.KeepAttr;

import java.io.Serializable;

public class MaterialItemModel implements KeepAttr, Serializable {
    private String id;
    private String fileName;
    /**
     * Backs both getUrl and getDownloadUrl, so setting either name changes the same value.
     */
    private String url;
    /**
     * Held as a count of seconds in text form; setDuration writes it raw while getDuration returns
     * it formatted.
     */
    private String duration;
    private int fileType;
    private String fileExt;
    private String fileSize;
    private int height;
    private int width;
    private String thumbUrl;
    private String parentId;

    private int referenceTimes;

    private long uploadTime;
    private long updateTime;

    private int auditStatus;
    private String auditReason;

    private String bucketBosKey;
    private boolean isRecycle;
    /**
     * Selection state for edit mode, toggled by the list adapter and read by MaterialLineModel; it
     * is not part of the serialized form.
     */
    private transient boolean isSelect;
    /**
     * Styled copy of the file name supplied by callers; it is never derived from fileName inside
     * this class.
     */
    private transient SpannableStringBuilder fileNameSp;
    private String statusText;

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
        return url;
    }

    public String getDuration() {
        return getFormatDuration();
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public SpannableStringBuilder getFileNameSp() {
        return fileNameSp;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Splits the whole seconds into hours, minutes and seconds and leaves out the hour field when
     * it is zero: 3725 gives 01:02:05 and 125 gives 02:05. Null or empty input yields an empty
     * string, as does any exception while converting or formatting.
     */
    public String getFormatDuration() {
        if (duration == null || duration.isEmpty()) {
            return "";
        }
        try {
            int dur = NumberUtils.toInt(duration);

            int hours = dur / 3600;
            int minutes = (dur % 3600) / 60;
            int seconds = dur % 60;

            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
            return String.format("%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            return "";
        }
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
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

    public boolean isRecycle() {
        return isRecycle;
    }

    public boolean isSelect() {
        return isSelect;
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

    /**
     * Writes the same url field as setUrl.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.url = downloadUrl;
    }

    /**
     * Takes the raw seconds text, which getDuration later formats.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileNameSp(SpannableStringBuilder fileNameSp) {
        this.fileNameSp = fileNameSp;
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

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public void setReferenceTimes(int referenceTimes) {
        this.referenceTimes = referenceTimes;
    }

    /**
     * Changes only in-memory state; the flag is not carried through Java serialization.
     */
    public void setSelect(boolean select) {
        isSelect = select;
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
