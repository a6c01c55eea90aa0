/*
 * Per-item callback that reports integer progress, failure with an ErrorData, or success of one
 * upload.
 */
package com.baidu.newbridge.material.upload;

/**
 * 监听上传信息
 */
public interface OnFileUploadListener {

    void onProgress(int progress);

    void onFail(ErrorData errorData);

    void onSuccess();
}
