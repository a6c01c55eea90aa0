/*
 * Mutable record for one queued upload: the file, its type ("pic" or "video"), a remark, request
 * parameters, the server's big-file model, the in-flight requests and display state. UploadManager
 * creates one per file and changes it from both pool threads and the main thread. Because hashCode
 * and equals are not overridden, each instance is identified by object identity, both as the
 * listener-map key and when removed from the queue.
 */
package com.baidu.newbridge.material.upload;

import com.baidu.newbridge.material.model.UploadBigModel;
import com.baidu.newbridge.material.request.param.UploadBigParam;
import com.baidu.newbridge.material.request.param.UploadSmallParam;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidubce.services.bos.model.PutObjectRequest;

import java.io.File;

/**
 * 上传文件实体类
 */
public class UploadData {
    /**
     * Starts as the chosen file, but UploadManager swaps in the compressed or copied cache file
     * before upload, so success and discard delete the cache copy.
     */
    public File file;
    public String type;
    public String remark;
    public UploadSmallParam smallParam;   //上传参数
    /**
     * Its object field is filled from the server model by BigFileProcedure before the BOS put.
     */
    public UploadBigParam bigParam;
    /**
     * Set by BigFileProcedure; UploadFileToBosPe reads the STS credentials, bucket and object key
     * from it, so it must be set before that step runs.
     */
    public UploadBigModel bigModel;
    /**
     * Read by getPendingVideos; nothing in UploadManager changes it except through setUploaded.
     */
    public boolean uploaded = false;
    public File thumbnail;
    /**
     * The three request fields are kept so cancelUpload can cancel whichever of them has already
     * been created.
     */
    public BridgeRequest tokenRequest;
    public BridgeRequest uploadRequest;
    public PutObjectRequest putRequest;
    /**
     * Set by handleUploadError or by the cache scan, and cleared to null by retryUpload.
     */
    public String errorMessage;
    /**
     * UploadManager sets 4 when queuing or retrying, 3 on every progress update, 1 on success and
     * 2 on failure or cache restore.
     */
    public int state = 0; //0 初始状态 1上传成功 2上传失败，3上传中, 4 等待上传中
    /**
     * Whole-number percent, truncated from a float; for example 57.9 is stored as 57.
     */
    public int progress;
    /**
     * Time in milliseconds of the last posted BOS progress update; starts at 0, so the first
     * callback always passes the 500 ms throttle.
     */
    public long lastUpdateTime;

    public UploadData(File file, String type) {
        this.file = file;
        this.type = type;
    }

    public void setSmallParam(UploadSmallParam smallParam) {
        this.smallParam = smallParam;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThumbnail(File file) {
        this.thumbnail = file;
    }

    public UploadBigModel getBigModel() {
        return bigModel;
    }

    public UploadBigParam getBigParam() {
        return bigParam;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public File getFile() {
        return file;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getProgress() {
        return progress;
    }

    public BridgeRequest getTokenRequest() {
        return tokenRequest;
    }

    public BridgeRequest getUploadRequest() {
        return uploadRequest;
    }

    public PutObjectRequest getPutRequest() {
        return putRequest;
    }

    public UploadSmallParam getSmallParam() {
        return smallParam;
    }

    public int getState() {
        return state;
    }

    public File getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public boolean getUploaded() {
        return uploaded;
    }

    public void setBigModel(UploadBigModel bigModel) {
        this.bigModel = bigModel;
    }

    public void setBigParam(UploadBigParam bigParam) {
        this.bigParam = bigParam;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTokenRequest(BridgeRequest tokenRequest) {
        this.tokenRequest = tokenRequest;
    }

    public void setUploadRequest(BridgeRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    public void setPutRequest(PutObjectRequest putRequest) {
        this.putRequest = putRequest;
    }
}
